/*
 * Carries a start request (path, duration, volume) from the server to each client. encode writes
 * the three fields in a fixed order, and decode reads them back in that order. handle defers the
 * call to ClientVideoHandler until it runs on the main thread of a client.
 */
package ru.jallerix.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

import ru.jallerix.client.ClientVideoHandler;

/**
 * Пакет сервер → клиент: запустить воспроизведение видео.
 *
 * Поля:
 *   relativePath    — путь от папки видео, напр. "intro.mp4"
 *   durationSeconds — длина воспроизведения в секундах; 0 = до конца файла
 *   volume          — громкость 0–100
 */
public class StartVideoPacket {

    private final String relativePath;
    private final int    durationSeconds;
    private final int    volume;

    public StartVideoPacket(String relativePath, int durationSeconds, int volume) {
        this.relativePath    = relativePath;
        this.durationSeconds = durationSeconds;
        this.volume          = volume;
    }

    // ── сериализация ──────────────────────────────────────────────────────────

    public static void encode(StartVideoPacket msg, FriendlyByteBuf buf) {
        buf.m_130070_(msg.relativePath);
        buf.m_130130_(msg.durationSeconds);
        buf.m_130130_(msg.volume);
    }

    public static StartVideoPacket decode(FriendlyByteBuf buf) {
        // Java evaluates constructor arguments left to right, so the three reads match the order
        // of the writes in encode.
        return new StartVideoPacket(
                buf.m_130277_(),
                buf.m_130242_(),
                buf.m_130242_()
        );
    }

    // ── обработка (выполняется на клиентском потоке) ──────────────────────────

    public static void handle(StartVideoPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // enqueueWork moves the call off the network thread. unsafeRunWhenOn runs the inner
        // runnable only on a client distribution, so a dedicated server never touches
        // ClientVideoHandler.
        ctx.enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () ->
                        () -> ClientVideoHandler.handleStart(
                                msg.relativePath,
                                msg.durationSeconds,
                                msg.volume
                        )
                )
        );
        // Marking the packet handled tells Forge it was consumed, even though the queued work runs
        // later.
        ctx.setPacketHandled(true);
    }
}
