// Stand-in for Minecraft's class_7924 (RegistryKeys).
package net.minecraft;

public final class class_7924 {
    public static final class_2960 field_60818 = class_2960.method_60655("minecraft", "dialog");
}
