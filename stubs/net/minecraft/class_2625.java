// Stand-in for Minecraft's class_2625 (SignBlockEntity).
package net.minecraft;

public record class_2625(class_2338 method_11016) {
}
