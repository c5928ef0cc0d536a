/*
 * Alters what class_433.method_71841 builds on the campus server. At its start, the dialog
 * argument is swapped for hdu_story:menu when the tag class_11455.field_60663 holds exactly that
 * dialog and hdu_story:shaders. At its end, a button opening the shaders dialog is added to rows
 * when the dialog being shown is the menu. Both steps get the registry from hdu$dialogs and do
 * nothing when it returns null.
 */
package hdu.story.mixin;

import hdu.story.CampusShaderClient;

import net.minecraft.class_11419;
import net.minecraft.class_11455;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4185;
import net.minecraft.class_433;
import net.minecraft.class_437;
import net.minecraft.class_6880;
import net.minecraft.class_7845;
import net.minecraft.class_7924;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = class_433.class, remap = false)
abstract class CampusPauseMenu {
    private static class_2378<class_11419> hdu$dialogs(class_310 client) {
        // This returns null off the campus server or when client.field_1724 is null, and both
        // injections take null to mean the screen stays unchanged.
        if (!CampusShaderClient.isCampusServer(client) || client.field_1724 == null) return null;
        return client.field_1724.field_3944.method_29091().method_30530(class_7924.field_60818);
    }

    // Shows the campus menu instead of the pause-screen dialog list when the tag holds exactly the two campus dialogs
    @ModifyVariable(method = "method_71841", at = @At("HEAD"), argsOnly = true, remap = false)
    private class_6880<class_11419> hdu$useCampusDialog(class_6880<class_11419> defaultDialog) {
        var dialogs = hdu$dialogs(class_310.method_1551());
        if (dialogs == null) return defaultDialog;
        var pauseTag = dialogs.method_46733(class_11455.field_60663);
        var menu = dialogs.method_10223(class_2960.method_60655("hdu_story", "menu"));
        var shaders = dialogs.method_10223(class_2960.method_60655("hdu_story", "shaders"));
        // If either dialog or the tag is missing, the dialog the caller passed is kept. A tag with
        // three entries, or with two entries where one is not shaders, also keeps defaultDialog.
        if (menu.isEmpty() || shaders.isEmpty() || pauseTag.isEmpty()) return defaultDialog;
        var tag = pauseTag.get();
        return tag.method_40247() == 2 && tag.method_40241(menu.get()) && tag.method_40241(shaders.get())
                ? menu.get() : defaultDialog;
    }

    @Inject(method = "method_71841", at = @At("TAIL"), remap = false)
    private void hdu$addShaderButton(class_310 client, class_6880<class_11419> dialog,
            class_7845.class_7939 rows, CallbackInfo ci) {
        var dialogs = hdu$dialogs(client);
        if (dialogs == null) return;
        var menu = dialogs.method_10223(class_2960.method_60655("hdu_story", "menu"));
        var shaders = dialogs.method_10223(class_2960.method_60655("hdu_story", "shaders"));
        // The HEAD change rewrites the argument slot, so dialog here is already the menu when the
        // swap happened. Other dialogs get no button.
        if (menu.isEmpty() || shaders.isEmpty() || !dialog.equals(menu.get())) return;

        // The label is taken from the shaders dialog. A click calls method_72154 with that dialog
        // and this screen, which needs the cast through Object because the mixin class is not
        // declared as a class_437.
        rows.method_47613(class_4185.method_46430(shaders.get().comp_349().comp_4305().method_71695(),
                ignored -> client.field_1724.field_3944.method_72154(shaders.get(), (class_437) (Object) this)).method_46432(204).method_46431(), 2);
    }
}
