// Stand-in for Minecraft's class_2378 (Registry).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public final class class_2378<T> {
    public final Map<class_2960, class_6880<T>> entries = new HashMap<>();
    public final Map<class_2960, class_6885<T>> tags = new HashMap<>();

    public Optional<class_6880<T>> method_10223(class_2960 id) {
        return Optional.ofNullable(entries.get(id));
    }

    /**
     * Takes a bare id here; Minecraft looks tags up by a tag key.
     */
    public Optional<class_6885<T>> method_46733(class_2960 tag) {
        return Optional.ofNullable(tags.get(tag));
    }
}
