// Stand-in for Minecraft's class_437 (Screen).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_437 {
    public final class_2561 field_22785;
    /**
     * Minecraft's Screen keeps no public list of buttons.
     */
    public final List<class_4185> buttons = new ArrayList<>();

    protected class_437(class_2561 title) {
        field_22785 = title;
    }
}
