/*
 * Builds the mod's single Forge SimpleChannel "jallerix:main" and registers the start and stop
 * messages on it. sendToAllPlayers then broadcasts through that channel. init must be called
 * before any send, since CHANNEL stays null until then.
 */
package ru.jallerix.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * Регистрация сетевого канала и хранение синглтона SimpleChannel.
 */
public class PacketHandler {

    /**
     * Both accepted-version predicates compare with equals, so a peer that reports any other
     * string is refused.
     */
    private static final String PROTOCOL_VERSION = "1";

    private static SimpleChannel CHANNEL;
    /**
     * Ids are handed out in registration order: StartVideoPacket gets 0 and StopVideoPacket gets
     * 1. Client and server must register in the same order, because the id identifies the message
     * type on the wire.
     */
    private static int packetId = 0;

    public static void init() {
        CHANNEL = NetworkRegistry.ChannelBuilder
                .named(new ResourceLocation("jallerix", "main"))
                .networkProtocolVersion(() -> PROTOCOL_VERSION)
                .clientAcceptedVersions(PROTOCOL_VERSION::equals)
                .serverAcceptedVersions(PROTOCOL_VERSION::equals)
                .simpleChannel();

        CHANNEL.registerMessage(
                packetId++,
                StartVideoPacket.class,
                StartVideoPacket::encode,
                StartVideoPacket::decode,
                StartVideoPacket::handle
        );
        CHANNEL.registerMessage(
                packetId++,
                StopVideoPacket.class,
                StopVideoPacket::encode,
                StopVideoPacket::decode,
                StopVideoPacket::handle
        );
    }

    /** Отправить пакет всем подключённым игрокам. */
    public static <MSG> void sendToAllPlayers(MSG message) {
        // PacketDistributor.ALL sends the message to every player connected to the server.
        CHANNEL.send(PacketDistributor.ALL.noArg(), message);
    }
}
