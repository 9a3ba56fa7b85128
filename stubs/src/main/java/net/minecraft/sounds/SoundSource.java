// Stand-in for Minecraft 1.19.2's sound sources.
package net.minecraft.sounds;

public enum SoundSource {
    MASTER
}
