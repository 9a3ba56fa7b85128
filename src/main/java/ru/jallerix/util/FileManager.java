package ru.jallerix.util;

import java.io.File;
import java.nio.file.InvalidPathException;
import java.util.ArrayList;
import java.util.List;

import ru.jallerix.JalleRixMod;

/**
 * Управляет папкой с видеофайлами.
 *
 * Путь к файлу задаётся относительно этой папки:
 *   /video start intro.mp4
 *   /video start tutorial/part1.mp4   ← поддержка подпапок
 */
public class FileManager {

    private final File videoDir;

    /**
     * A failed mkdirs is not reported; later listing then yields no files.
     */
    public FileManager(File videoDir) {
        this.videoDir = videoDir;
        if (!videoDir.exists()) {
            boolean created = videoDir.mkdirs();
            if (created) {
                JalleRixMod.LOGGER.info("[JalleRix] Создана папка для видео: {}",
                        videoDir.getAbsolutePath());
            }
        }
    }

    /** Папка с видео. */
    public File getVideoDir() {
        return videoDir;
    }

    /**
     * Разрешает относительный путь (от папки видео) в абсолютный {@link File}.
     * Возвращает {@code null}, если файл не существует или выходит за пределы папки
     * (защита от path traversal).
     */
    public File resolve(String relativePath) {
        // Null, blank or non-.mp4 paths give null without touching the disk.
        if (relativePath == null || relativePath.isBlank()) return null;

        // Только mp4
        if (!relativePath.toLowerCase().endsWith(".mp4")) return null;

        File candidate;
        File base;
        try {
            // normalize collapses ".." so the containment check below compares the actual target.
            candidate = new File(videoDir, relativePath).toPath().toAbsolutePath().normalize().toFile();
            base = videoDir.toPath().toAbsolutePath().normalize().toFile();
        } catch (InvalidPathException e) {
            return null;
        }

        // Защита от выхода за пределы папки (напр. "../../etc/passwd")
        if (!candidate.getPath().startsWith(base.getPath() + File.separator)
                && !candidate.getPath().equals(base.getPath())) {
            // The separator is appended so a sibling such as "videos2" cannot pass as a prefix of
            // "videos"; the folder itself is then rejected by isFile.
            return null;
        }

        // Missing files and directories both give null.
        return candidate.isFile() ? candidate : null;
    }

    /**
     * Возвращает имена всех видеофайлов в папке (рекурсивно),
     * задаваемые относительным путём — для tab-complete.
     */
    public String[] getFileNames() {
        // Order follows listFiles and is not sorted.
        List<String> names = new ArrayList<>();
        collect(videoDir, "", names);
        return names.toArray(new String[0]);
    }

    private void collect(File dir, String prefix, List<String> out) {
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File f : children) {
            // Subfolders are always joined with "/", whatever the OS separator.
            String rel = prefix + f.getName();
            if (f.isDirectory()) {
                collect(f, rel + "/", out);
            } else if (f.getName().toLowerCase().endsWith(".mp4")) {
                out.add(rel);
            }
        }
    }
}
