// Stand-in for Forge 43's side-only runner: here the side is the client once the game's client exists.
package net.minecraftforge.fml;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;

public class DistExecutor {

    public static void unsafeRunWhenOn(Dist dist, Supplier<Runnable> toRun) {
        Dist current = Minecraft.m_91087_() != null ? Dist.CLIENT : Dist.DEDICATED_SERVER;
        if (dist == current) {
            toRun.get().run();
        }
    }
}
