// Stand-in for Minecraft's class_4185 (ButtonWidget), which here is also its own builder.
package net.minecraft;

import java.util.function.Consumer;

public record class_4185(class_2561 message, Consumer<class_4185> onPress, int width) {
    public static class_4185 method_46430(class_2561 message, Consumer<class_4185> onPress) {
        return new class_4185(message, onPress, 150);
    }

    public class_4185 method_46432(int width) {
        return new class_4185(message, onPress, width);
    }

    public class_4185 method_46431() {
        return this;
    }
}
