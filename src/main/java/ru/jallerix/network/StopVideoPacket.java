/*
 * Tells a client to stop its video and carries no payload: encode writes nothing and decode
 * returns a new empty packet. handle queues the stop onto the game thread through enqueueWork and
 * marks the packet handled at once.
 */
package ru.jallerix.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

import ru.jallerix.client.ClientVideoHandler;

/**
 * Пакет сервер → клиент: остановить воспроизведение видео.
 *
 * Полей нет.
 */
public class StopVideoPacket {

    public StopVideoPacket() {
    }

    // ── сериализация ──────────────────────────────────────────────────────────

    public static void encode(StopVideoPacket msg, FriendlyByteBuf buf) {
    }

    public static StopVideoPacket decode(FriendlyByteBuf buf) {
        return new StopVideoPacket();
    }

    // ── обработка (выполняется на клиентском потоке) ──────────────────────────

    public static void handle(StopVideoPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // The nested supplier means ClientVideoHandler is only referenced when running on the
        // client.
        ctx.enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> ClientVideoHandler::handleStop)
        );
        ctx.setPacketHandled(true);
    }
}
