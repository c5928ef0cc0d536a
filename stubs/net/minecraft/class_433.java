// Stand-in for Minecraft's class_433 (GameMenuScreen): the pause screen, with a button for the server's pause-screen dialogs.
package net.minecraft;

import java.util.List;

public class class_433 extends class_437 {
    public class_433(class_310 client) {
        super(class_2561.method_43470("Game Menu"));
        var entries = client.field_1724.field_3944.method_29091().<class_11419>method_30530(class_7924.field_60818)
                .method_46733(class_11455.field_60663).map(class_6885::entries).orElse(List.of());
        if (entries.isEmpty()) return;
        // Several dialogs are listed in one plain dialog
        var dialog = entries.size() == 1 ? entries.get(0) : new class_6880<>(class_11455.field_60663,
                new class_11419(new class_11419.Common(class_2561.method_43470("Additions"))));
        var rows = new class_7845.class_7939();
        method_71841(client, dialog, rows);
        buttons.addAll(rows);
    }

    private void method_71841(class_310 client, class_6880<class_11419> dialog, class_7845.class_7939 rows) {
        rows.method_47613(class_4185.method_46430(dialog.comp_349().comp_4305().method_71695(),
                button -> client.field_1724.field_3944.method_72154(dialog, this)).method_46431(), 2);
    }
}
