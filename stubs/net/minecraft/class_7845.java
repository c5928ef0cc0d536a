// Stand-in for Minecraft's class_7845 (GridWidget) and its class_7939 (Adder).
package net.minecraft;

import java.util.ArrayList;

public final class class_7845 {
    public static final class class_7939 extends ArrayList<class_4185> {
        public class_4185 method_47613(class_4185 widget, int occupiedColumns) {
            add(widget);
            return widget;
        }
    }
}
