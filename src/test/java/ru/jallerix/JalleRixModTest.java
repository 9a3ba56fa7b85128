/*
 * Tests the mod end to end through the console game's own start. Commands go through the real
 * dispatcher, and their effects are checked by running client frames and reading the current
 * screen, sound options and cursor. All tests share one game, started once in startGame over a
 * JUnit temp folder, so an open screen carries into the next test unless a test waits for it to
 * close. tickUntil is the clock: it runs frames until a condition holds and returns how long that
 * took.
 */
package ru.jallerix;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import nick1st.fancyvideo.api.MediaPlayerHandler;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

import example.Game;
import ru.jallerix.client.FancyVideoBridge;
import ru.jallerix.client.render.VideoScreen;

/** The game is set up once, as the start does, on a folder holding the 2-second 160x90 test clip. */
class JalleRixModTest {

    /**
     * The field is static, so JUnit makes one folder for the whole class and has it ready before
     * startGame runs.
     */
    @TempDir
    static File gameDir;
    static CommandDispatcher<CommandSourceStack> dispatcher;
    static Minecraft mc;

    @BeforeAll
    static void startGame() throws Exception {
        // Must run before the copies below. Files.copy does not create parent folders, so copying
        // into video relies on the mod having made that folder during start.
        dispatcher = Game.start(gameDir);
        mc = Minecraft.m_91087_();
        Path clip = Path.of(JalleRixModTest.class.getResource("/clip.mp4").toURI());
        // The layout feeds the path tests: clip.mp4 and sub/part1.mp4 inside video, a folder named
        // dir.mp4, and copies outside video in the game folder and in video2 for the ../ cases.
        Files.copy(clip, gameDir.toPath().resolve("video/clip.mp4"));
        Files.createDirectories(gameDir.toPath().resolve("video/sub"));
        Files.copy(clip, gameDir.toPath().resolve("video/sub/part1.mp4"));
        Files.createDirectories(gameDir.toPath().resolve("video/dir.mp4"));
        Files.copy(clip, gameDir.toPath().resolve("clip.mp4"));
        Files.createDirectories(gameDir.toPath().resolve("video2"));
        Files.copy(clip, gameDir.toPath().resolve("video2/clip.mp4"));
    }

    /**
     * Joins every reply into one string, with failures prefixed by FAIL. A parse error is thrown,
     * not returned.
     */
    static String run(String command) throws CommandSyntaxException {
        StringBuilder replies = new StringBuilder();
        dispatcher.execute(command, new CommandSourceStack(4,
                reply -> replies.append(reply.getString()), reply -> replies.append("FAIL ").append(reply.getString())));
        return replies.toString();
    }

    /** Runs client frames until done; returns the milliseconds it took. */
    static long tickUntil(BooleanSupplier done, long timeoutMillis) throws InterruptedException {
        // Frames are about 20 ms apart plus tick time, so the measured times are only that
        // precise.
        long start = System.currentTimeMillis();
        while (!done.getAsBoolean()) {
            assertTrue(System.currentTimeMillis() - start < timeoutMillis, "timed out");
            mc.runTick();
            Thread.sleep(20);
        }
        return System.currentTimeMillis() - start;
    }

    static void assertNothingOpens(String command) throws Exception {
        run(command);
        // Two frames give queued work time to open a screen before the check that none did.
        mc.runTick();
        mc.runTick();
        assertNull(mc.f_91080_, command);
    }

    @Test
    void loadingMakesTheFolderAndTakesThePlayerSlot() {
        assertEquals(new File(gameDir, "video"), JalleRixMod.getFileManager().getVideoDir());
        assertTrue(MediaPlayerHandler.getInstance().getMediaPlayer(FancyVideoBridge.getResourceLocation()).providesAPI());
    }

    @Test
    void startWithTimePlaysMutedWithHiddenCursorThenRestores() throws Exception {
        // A master volume of 0.7 lets the test see that the value is restored rather than reset.
        mc.f_91066_.m_92149_(SoundSource.MASTER, 0.7f);
        assertEquals("Видео запущено для всех игроков: clip.mp4 (1 сек., громкость 50)", run("video start clip.mp4 1 50"));
        tickUntil(() -> mc.f_91080_ instanceof VideoScreen, 2000);
        long window = mc.m_91268_().m_85439_();
        // One frame runs with the screen open before the muted, paused and hidden-cursor state is
        // checked.
        mc.runTick();
        assertEquals(0.0f, mc.f_91066_.m_92147_(SoundSource.MASTER));
        assertTrue(mc.m_91106_().paused);
        assertEquals(GLFW.GLFW_CURSOR_HIDDEN, GLFW.glfwGetInputMode(window, GLFW.GLFW_CURSOR));

        long shown = tickUntil(() -> mc.f_91080_ == null, 5000);
        // The clip lasts 2 seconds, so closing between 0.9 and 1.8 seconds shows that the 1-second
        // limit ended it, with slack for frame steps.
        assertTrue(shown > 900 && shown < 1800, "shown for " + shown + " ms");
        assertEquals(0.7f, mc.f_91066_.m_92147_(SoundSource.MASTER));
        assertFalse(mc.m_91106_().paused);
        assertEquals(GLFW.GLFW_CURSOR_NORMAL, GLFW.glfwGetInputMode(window, GLFW.GLFW_CURSOR));

        // A start while one plays replaces it; the sound comes back once the second ends.
        run("video start clip.mp4 1 50");
        tickUntil(() -> mc.f_91080_ instanceof VideoScreen, 2000);
        Screen first = mc.f_91080_;
        run("video start clip.mp4 1 50");
        // Waits for a different VideoScreen, which shows the first one was replaced rather than
        // still showing.
        tickUntil(() -> mc.f_91080_ instanceof VideoScreen && mc.f_91080_ != first, 2000);
        tickUntil(() -> mc.f_91080_ == null, 5000);
        assertEquals(0.7f, mc.f_91066_.m_92147_(SoundSource.MASTER));
        assertFalse(mc.m_91106_().paused);
    }

    @Test
    void startWithoutTimePlaysTheWholeClip() throws Exception {
        assertEquals("Видео запущено для всех игроков: clip.mp4 (до конца файла, громкость 100)",
                run("video start clip.mp4"));
        tickUntil(() -> mc.f_91080_ instanceof VideoScreen, 2000);
        long shown = tickUntil(() -> mc.f_91080_ == null, 8000);
        // More than 1.8 seconds means the full 2-second clip played.
        assertTrue(shown > 1800, "shown for " + shown + " ms");
    }

    @Test
    void stopClosesOnlyAVideoScreen() throws Exception {
        run("video start clip.mp4");
        tickUntil(() -> mc.f_91080_ instanceof VideoScreen, 2000);
        assertEquals("Видео остановлено у всех игроков.", run("video stop"));
        long closed = tickUntil(() -> mc.f_91080_ == null, 1000);
        assertTrue(closed < 1000);

        Screen menu = new Screen(Component.m_237113_("menu")) { };
        // A plain screen set directly must survive video stop. It is cleared afterwards so later
        // tests start with no screen.
        mc.m_91152_(menu);
        run("video stop");
        mc.runTick();
        assertSame(menu, mc.f_91080_);
        mc.m_91152_(null);
    }

    @Test
    void refusals() throws Exception {
        assertEquals("FAIL Поддерживается только формат .mp4: clip.avi", run("video start clip.avi"));
        assertNothingOpens("video start clip.avi");
        // A level 0 source fails the stop command's requirement, so the dispatcher skips that node
        // and parsing fails.
        CommandSourceStack player = new CommandSourceStack(0, reply -> { }, reply -> { });
        assertThrows(CommandSyntaxException.class, () -> dispatcher.execute("video stop", player));
        // Out-of-range numbers fail while parsing, before the command runs, so they throw rather
        // than reply with FAIL.
        assertThrows(CommandSyntaxException.class, () -> run("video start clip.mp4 -1"));
        assertThrows(CommandSyntaxException.class, () -> run("video start clip.mp4 0 150"));
    }

    @Test
    void clientOpensOnlyExistingMp4FilesInsideTheFolder() throws Exception {
        // These commands parse without error, yet the client must open nothing: a missing file,
        // paths that leave video through .., and a folder with an .mp4 name.
        assertNothingOpens("video start missing.mp4");
        // Quotes are needed because / is not allowed in an unquoted word.
        assertNothingOpens("video start \"../clip.mp4\"");
        assertNothingOpens("video start \"../video2/clip.mp4\"");
        assertNothingOpens("video start dir.mp4");
    }

    @Test
    void pathCompletionListsClipsWithSubfolders() throws Exception {
        CommandSourceStack console = new CommandSourceStack(4, reply -> { }, reply -> { });
        List<String> all = dispatcher.getCompletionSuggestions("video start ", console).join().getList();
        // containsAll allows other names in the list; sub/part1.mp4 shows that subfolders are
        // searched.
        assertTrue(all.containsAll(List.of("clip.mp4", "sub/part1.mp4")), all.toString());
        assertEquals(List.of("sub/part1.mp4"), dispatcher.getCompletionSuggestions("video start su", console).join().getList());
    }

    @Test
    void endClosesEscDoesNotAndGameIsNotPaused() throws Exception {
        run("video start \"sub/part1.mp4\"");
        tickUntil(() -> mc.f_91080_ instanceof VideoScreen, 2000);
        Screen screen = mc.f_91080_;
        assertFalse(screen.m_7043_());
        // Escape sent through m_7933_ leaves the same screen open, while End closes it with no
        // frame in between.
        screen.m_7933_(GLFW.GLFW_KEY_ESCAPE, 0, 0);
        assertSame(screen, mc.f_91080_);
        screen.m_7933_(GLFW.GLFW_KEY_END, 0, 0);
        assertNull(mc.f_91080_);
    }
}
