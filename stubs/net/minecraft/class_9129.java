// Stand-in for Minecraft's class_9129 (RegistryByteBuf).
package net.minecraft;

import io.netty.buffer.ByteBuf;

/**
 * Reads and writes only booleans, unlike Minecraft's buffer.
 */
public final class class_9129 {
    private final ByteBuf buffer;

    public class_9129(ByteBuf buffer) {
        this.buffer = buffer;
    }

    public boolean readBoolean() {
        return buffer.readBoolean();
    }

    public class_9129 writeBoolean(boolean value) {
        buffer.writeBoolean(value);
        return this;
    }
}
