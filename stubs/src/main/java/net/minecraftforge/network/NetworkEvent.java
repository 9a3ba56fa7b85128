// Stand-in for Forge 43's network event: the context a packet handler gets.
package net.minecraftforge.network;

import net.minecraft.client.Minecraft;

public class NetworkEvent {

    public static class Context {

        public void enqueueWork(Runnable work) {
            Minecraft.m_91087_().execute(work);
        }

        public void setPacketHandled(boolean handled) {
        }
    }
}
