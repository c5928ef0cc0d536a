// Stand-in for Minecraft's class_7743 (SignEditScreen).
package net.minecraft;

public class class_7743 extends class_437 {
    protected final class_2625 field_40424;
    private int row;

    public class_7743(class_2625 sign) {
        super(class_2561.method_43470("Edit Sign Message"));
        field_40424 = sign;
    }

    // Enter and keypad Enter move to the next line; other keys are left to typing
    public boolean method_25404(class_11908 input) {
        if (input.comp_4795() != 257 && input.comp_4795() != 335) return false;
        row = (row + 1) % 4;
        System.out.println("[sign] line " + (row + 1));
        return true;
    }

    private void method_45662() {
        class_310.method_1551().method_1507(null);
        System.out.println("[sign] finished");
    }
}
