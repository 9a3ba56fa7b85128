/*
 * Opens and closes the client's video screen. handleStart resolves the requested path through the
 * mod's FileManager, logging and returning if the manager is not set up yet or the file is absent;
 * otherwise it closes any running video and opens a new VideoScreen, handing both screen changes
 * to the client thread in that order.
 */
package ru.jallerix.client;

import java.io.File;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

import ru.jallerix.JalleRixMod;
import ru.jallerix.client.render.VideoScreen;
import ru.jallerix.util.FileManager;

/**
 * Клиентская часть обработки воспроизведения: открывает и закрывает экран с видео.
 */
public class ClientVideoHandler {

    public static void handleStart(String path, int durationSeconds, int volume) {
        FileManager fileManager = JalleRixMod.getFileManager();
        if (fileManager == null) {
            JalleRixMod.LOGGER.error("[JalleRix] FileManager ещё не инициализирован.");
            return;
        }

        // A null result ends the start without touching the screen already shown.
        File file = fileManager.resolve(path);
        if (file == null) {
            JalleRixMod.LOGGER.error("[JalleRix] Файл не найден локально: {} (ожидался в {})",
                    path, fileManager.getVideoDir().getAbsolutePath());
            return;
        }

        // Видео, которое уже идёт, сначала закрываем — иначе звук игры останется заглушённым.
        handleStop();
        Minecraft.m_91087_().execute(() ->
            Minecraft.m_91087_().m_91152_(new VideoScreen(file, durationSeconds, volume)));
    }

    public static void handleStop() {
        Minecraft.m_91087_().execute(() -> {
            Screen currentScreen = Minecraft.m_91087_().f_91080_;
            // Only a VideoScreen is closed, so any other open menu stays as it is.
            if (currentScreen instanceof VideoScreen videoScreen) {
                videoScreen.m_7379_();
            }
        });
    }
}
