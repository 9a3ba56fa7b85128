// Stand-in for blaze3d's game window: a hidden GLFW window on GLFW's null platform, so no display is needed.
package com.mojang.blaze3d.platform;

import static org.lwjgl.glfw.GLFW.*;

import org.lwjgl.system.MemoryUtil;

public class Window {

    private final long handle;

    public Window() {
        glfwInitHint(GLFW_PLATFORM, GLFW_PLATFORM_NULL);
        if (!glfwInit()) {
            throw new IllegalStateException("GLFW init failed");
        }
        glfwWindowHint(GLFW_VISIBLE, GLFW_FALSE);
        glfwWindowHint(GLFW_CLIENT_API, GLFW_NO_API);
        handle = glfwCreateWindow(854, 480, "Minecraft", MemoryUtil.NULL, MemoryUtil.NULL);
    }

    public long m_85439_() {
        return handle;
    }
}
