// Stand-in for Minecraft 1.19.2's client (net.minecraft.client.Minecraft): a game folder, a task queue and one screen.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;

import java.io.File;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.sounds.SoundManager;

public class Minecraft {

    private static Minecraft instance;

    public final File f_91069_;
    public final Options f_91066_ = new Options();
    public Screen f_91080_;

    private final Window window = new Window();
    private final SoundManager soundManager = new SoundManager();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public Minecraft(File gameDirectory) {
        this.f_91069_ = gameDirectory;
        instance = this;
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    /**
     * Unlike Minecraft, this neither calls removed() on the old screen nor replaces null with the
     * title screen when no world is loaded.
     */
    public void m_91152_(Screen screen) {
        f_91080_ = screen;
        if (screen != null) {
            screen.m_6575_(this, 854, 480);
        }
    }

    public Window m_91268_() {
        return window;
    }

    public SoundManager m_91106_() {
        return soundManager;
    }

    /** One frame: the queued tasks (and those they queue), then the current screen. */
    public void runTick() {
        Runnable task;
        while ((task = tasks.poll()) != null) {
            task.run();
        }
        if (f_91080_ != null) {
            f_91080_.m_6305_(new PoseStack(), 0, 0, 0f);
        }
    }
}
