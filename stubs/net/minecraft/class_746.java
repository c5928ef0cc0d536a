// Stand-in for Minecraft's class_746 (ClientPlayerEntity).
package net.minecraft;

public final class class_746 {
    public final class_634 field_3944;

    public class_746(class_634 handler) {
        field_3944 = handler;
    }

    /**
     * The overlay flag is ignored; Minecraft shows overlay messages on the action bar.
     */
    public void method_7353(class_2561 message, boolean overlay) {
        System.out.println("[chat] " + message.string());
    }
}
