// Stand-in for Minecraft 1.19.2's server: only its folder.
package net.minecraft.server;

import java.io.File;

public class MinecraftServer {

    private final File directory;

    public MinecraftServer(File directory) {
        this.directory = directory;
    }

    public File m_6237_() {
        return directory;
    }
}
