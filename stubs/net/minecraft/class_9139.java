// Stand-in for Minecraft's class_9139 (PacketCodec).
package net.minecraft;

import java.util.function.BiConsumer;
import java.util.function.Function;

public interface class_9139<B, V> {
    V decode(B buffer);

    static <B, V> class_9139<B, V> method_56437(BiConsumer<B, V> encoder, Function<B, V> decoder) {
        // The encoder is dropped; Minecraft's codecs also encode.
        return decoder::apply;
    }
}
