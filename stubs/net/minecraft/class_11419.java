// Stand-in for Minecraft's class_11419 (Dialog).
package net.minecraft;

public record class_11419(class_11419.Common comp_4305) {
    public record Common(class_2561 method_71695) {
    }
}
