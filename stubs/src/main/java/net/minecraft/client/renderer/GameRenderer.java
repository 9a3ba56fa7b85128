// Stand-in for Minecraft 1.19.2's game renderer: there is no GPU here, so no shader.
package net.minecraft.client.renderer;

public class GameRenderer {

    public static ShaderInstance m_172817_() {
        return null;
    }
}
