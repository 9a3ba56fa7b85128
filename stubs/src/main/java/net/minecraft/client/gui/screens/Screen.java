// Stand-in for Minecraft 1.19.2's GUI screen: size, init, keys and close; nothing is drawn.
package net.minecraft.client.gui.screens;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public abstract class Screen {

    public int f_96543_;
    public int f_96544_;

    /**
     * The title is dropped in this stub, while Minecraft's Screen keeps it.
     */
    protected Screen(Component title) {
    }

    public void m_6575_(Minecraft minecraft, int width, int height) {
        this.f_96543_ = width;
        this.f_96544_ = height;
        m_7856_();
    }

    protected void m_7856_() {
    }

    /**
     * This stub draws nothing, while Minecraft's Screen draws its widgets here.
     */
    public void m_6305_(PoseStack poseStack, int mouseX, int mouseY, float partialTick) {
    }

    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256 && m_6913_()) {
            m_7379_();
            return true;
        }
        return false;
    }

    public boolean m_6913_() {
        return true;
    }

    public boolean m_7043_() {
        return true;
    }

    public void m_7379_() {
        Minecraft.m_91087_().m_91152_(null);
    }

    public static void m_93172_(PoseStack poseStack, int x1, int y1, int x2, int y2, int color) {
    }

    public static void m_93133_(PoseStack poseStack, int x, int y, float u, float v, int width, int height,
                                int textureWidth, int textureHeight) {
    }
}
