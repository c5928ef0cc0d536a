/*
 * On the campus server, a confirm key finishes editing signs within one block range. It does this
 * by calling the target's method_45662 through an invoker and reporting the key as handled. Any
 * other key, modifier state, server or position falls through to the original method_25404.
 */
package hdu.story.mixin;

import hdu.story.CampusShaderClient;

import net.minecraft.class_11908;
import net.minecraft.class_2625;
import net.minecraft.class_310;
import net.minecraft.class_7743;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.gen.Invoker;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = class_7743.class, remap = false)
abstract class GuestbookSignInput {
    @Shadow
    @Final
    protected class_2625 field_40424;

    @Invoker("method_45662")
    abstract void hdu$finishGuestbookSign();

    // Enter (or keypad Enter) without modifiers finishes editing on the guestbook signs
    @Inject(method = "method_25404", at = @At("HEAD"), cancellable = true)
    private void hdu$confirmGuestbookSign(class_11908 event, CallbackInfoReturnable<Boolean> info) {
        if (event.comp_4795() != GLFW.GLFW_KEY_ENTER && event.comp_4795() != GLFW.GLFW_KEY_KP_ENTER) return;
        if (event.comp_4797() != 0 || !CampusShaderClient.isCampusServer(class_310.method_1551())) return;
        // Example: a sign at 943, 45, 680 passes every check, while one at 943, 48, 680 or 944,
        // 45, 680 returns and is handled normally.
        var pos = field_40424.method_11016();
        // Area of the guestbook wall
        if (pos.method_10263() != 943 || pos.method_10264() < 42 || pos.method_10264() > 47
                || pos.method_10260() < 669 || pos.method_10260() > 686) return;
        hdu$finishGuestbookSign();
        // Setting the return value cancels the rest of method_25404, so the original handler does
        // not also process the key.
        info.setReturnValue(true);
    }
}
