// Stand-in for Minecraft 1.19.2's packet buffer: real VarInt and UTF-8 bytes.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class FriendlyByteBuf {

    private byte[] bytes = new byte[64];
    private int writerIndex;
    private int readerIndex;

    private void writeByte(int value) {
        if (writerIndex == bytes.length) {
            bytes = Arrays.copyOf(bytes, bytes.length * 2);
        }
        bytes[writerIndex++] = (byte) value;
    }

    private void checkReadable(int length) {
        if (length < 0 || length > writerIndex - readerIndex) {
            throw new IndexOutOfBoundsException("Not enough bytes: " + length);
        }
    }

    public FriendlyByteBuf m_130130_(int value) {
        while ((value & ~0x7F) != 0) {
            writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        writeByte(value);
        return this;
    }

    public int m_130242_() {
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            checkReadable(1);
            byte b = bytes[readerIndex++];
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
        throw new IllegalStateException("VarInt too big");
    }

    /**
     * This stub writes a string of any length, while Minecraft's buffer throws for strings over
     * 32767 characters.
     */
    public FriendlyByteBuf m_130070_(String text) {
        byte[] utf8 = text.getBytes(StandardCharsets.UTF_8);
        m_130130_(utf8.length);
        for (byte b : utf8) {
            writeByte(b);
        }
        return this;
    }

    /**
     * This stub reads any length, while Minecraft's buffer also rejects over-long strings.
     */
    public String m_130277_() {
        int length = m_130242_();
        checkReadable(length);
        String text = new String(bytes, readerIndex, length, StandardCharsets.UTF_8);
        readerIndex += length;
        return text;
    }
}
