// Stand-in for Minecraft's class_634 (ClientPlayNetworkHandler), also its registry manager: registries, payloads, dialogs.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import io.netty.buffer.Unpooled;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;

public final class class_634 {
    private final class_310 client;
    private final Map<class_2960, class_2378<?>> registries = new HashMap<>();

    public class_634(class_310 client) {
        this.client = client;
    }

    public class_634 method_29091() {
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> class_2378<T> method_30530(class_2960 key) {
        return (class_2378<T>) registries.computeIfAbsent(key, ignored -> new class_2378<>());
    }

    public void method_72154(class_6880<class_11419> dialog, class_437 parent) {
        System.out.println("[dialog] " + dialog.id() + " parent=" + parent.field_22785.string());
    }

    // Decodes a payload with its registered codec and hands it to the receiver for its type, if any
    @SuppressWarnings("unchecked")
    void receive(class_2960 id, byte[] bytes) {
        var type = new class_8710.class_9154<>(id);
        var payload = PayloadTypeRegistry.playS2C().codecs.get(type).decode(new class_9129(Unpooled.wrappedBuffer(bytes)));
        var receiver = (ClientPlayNetworking.PlayPayloadHandler<class_8710>) ClientPlayNetworking.RECEIVERS.get(type);
        if (receiver != null) receiver.receive(payload, new ClientPlayNetworking.Context(client));
    }
}
