// Stand-in for blaze3d's render state: there is no GPU here, so every call does nothing.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

public class RenderSystem {

    public static void m_157427_(Supplier<ShaderInstance> shader) {
    }

    public static void m_157456_(int unit, ResourceLocation texture) {
    }

    public static void m_69937_(int target, int name, int value) {
    }

    public static void m_69478_() {
    }

    public static void m_69453_() {
    }

    public static void m_157429_(float red, float green, float blue, float alpha) {
    }

    public static void m_69461_() {
    }
}
