// Stand-in for Minecraft's class_6885 (RegistryEntryList).
package net.minecraft;

import java.util.List;

public record class_6885<T>(List<class_6880<T>> entries) {
    public int method_40247() {
        return entries.size();
    }

    public boolean method_40241(class_6880<T> entry) {
        return entries.contains(entry);
    }
}
