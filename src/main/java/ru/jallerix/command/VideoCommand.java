/*
 * Registers the operator-only /video command tree and turns each run into a network broadcast. The
 * start branch takes a path, then an optional time, then an optional volume. Each missing value is
 * filled from the defaults, and all three variants meet in executeStart, which checks the
 * extension and sends a StartVideoPacket through PacketHandler. The stop branch sends a
 * StopVideoPacket the same way. PacketHandler.init must already have run, because both branches
 * rely on the channel it creates.
 */
package ru.jallerix.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;

import ru.jallerix.JalleRixMod;
import ru.jallerix.network.PacketHandler;
import ru.jallerix.network.StartVideoPacket;
import ru.jallerix.network.StopVideoPacket;
import ru.jallerix.util.FileManager;

/**
 * Реализация команды /video
 *  Синтаксис:
 *   /video start <путь> [время] [громкость]
 *   /video stop
 */
public class VideoCommand {

    /**
     * executeStart prints any value above zero as seconds and shows any other value as playing to
     * the end of the file.
     */
    private static final int DEFAULT_DURATION = 0;   // 0 = до конца файла
    /**
     * This is the top of the 0–100 range that the volume argument accepts, so the default and any
     * typed volume stay inside the same range.
     */
    private static final int DEFAULT_VOLUME   = 100; // 0–100

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Volume is a child of the time node, so a volume cannot be given without a time. For
        // example, "start intro.mp4 30" runs with (30, 100), and "start intro.mp4" runs with (0,
        // 100).
        dispatcher.register(
                Commands.m_82127_("video")
                        .requires(src -> src.m_6761_(2)) // только операторам
                        .then(Commands.m_82127_("start")
                                .then(Commands.m_82129_("path", StringArgumentType.string())
                                        .suggests((ctx, builder) -> {
                                            FileManager fm = JalleRixMod.getFileManager();
                                            // A null manager gives an empty list, which only
                                            // removes the suggestions. Any typed path is still
                                            // accepted, because suggestions never restrict the
                                            // input.
                                            String[] names = fm != null ? fm.getFileNames() : new String[0];
                                            return SharedSuggestionProvider.m_82967_(names, builder);
                                        })
                                        .executes(ctx -> executeStart(ctx, DEFAULT_DURATION, DEFAULT_VOLUME))
                                        .then(Commands.m_82129_("time", IntegerArgumentType.integer(0))
                                                .executes(ctx -> {
                                                    // Only the time is read here; the volume falls back
                                                    // to the default.
                                                    int time = IntegerArgumentType.getInteger(ctx, "time");
                                                    return executeStart(ctx, time, DEFAULT_VOLUME);
                                                })
                                                .then(Commands.m_82129_("volume", IntegerArgumentType.integer(0, 100))
                                                        .executes(ctx -> executeStart(ctx,
                                                                IntegerArgumentType.getInteger(ctx, "time"),
                                                                IntegerArgumentType.getInteger(ctx, "volume")))
                                                )
                                        )
                                )
                        )
                        .then(Commands.m_82127_("stop")
                                .executes(VideoCommand::executeStop)
                        )
        );
    }

    // ── /video start ────────────────────────────────────────────────────────────

    private static int executeStart(CommandContext<CommandSourceStack> ctx,
                                    int durationSeconds, int volume) {
        // StringArgumentType.string() reads one unquoted word or one quoted string. Brigadier does
        // not allow "/" in unquoted words, so a subfolder path such as tutorial/part1.mp4 has to
        // be typed in quotes.
        String relativePath = StringArgumentType.getString(ctx, "path");

        // The check ignores case, so "Intro.MP4" passes. Nothing checks that the file exists; the
        // string is sent to players exactly as typed.
        if (!relativePath.toLowerCase().endsWith(".mp4")) {
            ctx.getSource().m_81352_(
                    Component.m_237113_("Поддерживается только формат .mp4: " + relativePath));
            // A zero result ends the command before anything is logged or sent.
            return 0;
        }

        JalleRixMod.LOGGER.info("[JalleRix] /video start {} {} {} — рассылаю всем игрокам",
                relativePath, durationSeconds, volume);

        // Шлём всем онлайн-игрокам
        PacketHandler.sendToAllPlayers(new StartVideoPacket(relativePath, durationSeconds, volume));

        // For example, 30 becomes "30 сек.", and 0 becomes "до конца файла".
        String durationText = durationSeconds > 0 ? durationSeconds + " сек." : "до конца файла";
        ctx.getSource().m_81354_(
                Component.m_237113_("Видео запущено для всех игроков: " + relativePath
                        + " (" + durationText + ", громкость " + volume + ")"),
                true);
        // The result is 1 no matter how many players are online, including when nobody is
        // connected.
        return 1;
    }

    // ── /video stop ──────────────────────────────────────────────────────────────

    private static int executeStop(CommandContext<CommandSourceStack> ctx) {
        JalleRixMod.LOGGER.info("[JalleRix] /video stop — рассылаю всем игрокам");

        // The stop packet carries no fields, so every client receives the same instruction.
        PacketHandler.sendToAllPlayers(new StopVideoPacket());

        ctx.getSource().m_81354_(
                Component.m_237113_("Видео остановлено у всех игроков."),
                true);
        return 1;
    }
}
