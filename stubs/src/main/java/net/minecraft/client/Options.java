// Stand-in for Minecraft 1.19.2's options: the volume of each sound source.
package net.minecraft.client;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.sounds.SoundSource;

public class Options {

    private final Map<SoundSource, Float> volumes = new EnumMap<>(SoundSource.class);

    public float m_92147_(SoundSource source) {
        return volumes.getOrDefault(source, 1.0f);
    }

    public void m_92149_(SoundSource source, float volume) {
        volumes.put(source, volume);
    }
}
