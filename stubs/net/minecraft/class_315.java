// Stand-in for Minecraft's class_315 (GameOptions): the records volume, the one sound category here.
package net.minecraft;

public final class class_315 {
    private final class_7172<Double> records = new class_7172<>(1.0D);

    public class_7172<Double> method_45578(class_3419 category) {
        return records;
    }
}
