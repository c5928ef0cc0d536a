// Stand-in for Minecraft's class_6880 (RegistryEntry).
package net.minecraft;

public record class_6880<T>(class_2960 id, T comp_349) {
}
