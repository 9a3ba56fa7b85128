// Stand-in for Minecraft 1.19.2's sound manager: only whether game sounds are paused.
package net.minecraft.client.sounds;

public class SoundManager {

    public boolean paused;

    public void m_120391_() {
        paused = true;
    }

    public void m_120407_() {
        paused = false;
    }
}
