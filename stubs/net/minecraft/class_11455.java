// Stand-in for Minecraft's class_11455 (DialogTags).
package net.minecraft;

public final class class_11455 {
    public static final class_2960 field_60663 = class_2960.method_60655("minecraft", "pause_screen_additions");
}
