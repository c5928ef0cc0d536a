/*
 * Switches the client's Iris shader setup and one volume option when the server sends one of two
 * payloads, and only while connected to the campus address, or to a loopback address when the
 * hdu.clientTest system property is set. A ShaderChoice goes to apply, which installs the pack
 * copy and preset, saves the player's settings once into previous, and then applies the preset. A
 * RecordVolume goes to setRecords. On disconnect both changes are undone on the client thread, and
 * previous is cleared so that the next session captures fresh settings.
 */
package hdu.story;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Locale;
import java.util.Properties;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.irisshaders.iris.Iris;
import net.irisshaders.iris.api.v0.IrisApi;
import net.irisshaders.iris.gui.option.IrisVideoSettings;
import net.irisshaders.iris.pathways.colorspace.ColorSpace;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3419;

public final class CampusShaderClient implements ClientModInitializer {
    private static final String ORIGINAL = "Derivative Main d24.4.14.zip";
    private static final String CAMPUS = "Derivative Main d24.4.14 (HDU).zip";
    private static final String CAMPUS_SERVER = "campus-server.example:32457";

    /**
     * The player's Iris state, saved before the first campus change, or null when there is nothing
     * to restore. It is set once in apply and cleared on disconnect, so repeated ShaderChoice
     * payloads never overwrite the original settings.
     */
    private Previous previous;
    /**
     * The volume held before setRecords first forced 0.5, or null when no override is active. This
     * keeps a second backstage payload from saving 0.5 as the original.
     */
    private Double previousRecords;

    @Override
    public void onInitializeClient() {
        PayloadTypeRegistry.playS2C().register(ShaderChoice.ID, ShaderChoice.CODEC);
        PayloadTypeRegistry.playS2C().register(RecordVolume.ID, RecordVolume.CODEC);
        ClientPlayNetworking.registerGlobalReceiver(RecordVolume.ID, (record, context) -> {
            if (isCampusServer(context.client())) {
                setRecords(context.client(), record.backstage());
            }
        });
        ClientPlayNetworking.registerGlobalReceiver(ShaderChoice.ID, (choice, context) -> {
            class_310 client = context.client();
            if (!isCampusServer(client)) return;
            // An IOException from the pack copy, or a runtime error from parsing the settings
            // resource or from Iris, ends in the notice below and does not escape the receiver.
            try {
                apply(client, choice.enabled());
            } catch (IOException | RuntimeException exception) {
                notify(client, "未能加载校园光影。你可以继续游览，或在 Iris 的光影设置中检查安装。");
            }
        });
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            // The volume override is reset on every disconnect, even when no shader state was
            // saved.
            client.execute(() -> setRecords(client, false));
            if (previous == null) return;
            // previous is cleared before the restore is queued, and the queued lambda works from
            // the captured copy.
            var saved = previous;
            previous = null;
            // Restore the player's own shader settings once they leave the campus server
            client.execute(() -> {
                var config = Iris.getIrisConfig();
                // Pending pack option changes are dropped before switching back to the saved pack
                // name.
                Iris.clearShaderPackOptionQueue();
                config.setShaderPackName(saved.pack());
                IrisVideoSettings.shadowDistance = saved.shadowDistance();
                IrisVideoSettings.colorSpace = saved.colorSpace();
                IrisApi.getInstance().getConfig().setShadersEnabledAndApply(saved.enabled());
            });
        });
    }

    private void setRecords(class_310 client, boolean backstage) {
        var volume = client.field_1690.method_45578(class_3419.field_15247);
        if (backstage) {
            if (previousRecords == null) previousRecords = volume.method_41753();
            volume.method_41748(0.5D);
            return;
        }
        // Example: the volume was 0.8, backstage forced 0.5, and the player then set 0.3. On
        // leaving, 0.3 is kept and the saved 0.8 is discarded. The saved value is cleared either
        // way, so a repeated false payload does nothing.
        if (previousRecords != null) {
            // Only restore if the player has not changed the volume in the meantime
            if (volume.method_41753() == 0.5D) volume.method_41748(previousRecords);
            previousRecords = null;
        }
    }

    public static boolean isCampusServer(class_310 client) {
        var server = client.method_1558();
        if (server == null) return false;
        var address = server.field_3761.toLowerCase(Locale.ROOT);
        return address.equals(CAMPUS_SERVER)
                || Boolean.getBoolean("hdu.clientTest")
                && (address.startsWith("127.0.0.1:") || address.startsWith("localhost:"));
    }

    private void apply(class_310 client, boolean enabled) throws IOException {
        var config = Iris.getIrisConfig();
        // When enabling and the source pack is missing, the method returns before previous is
        // captured, so nothing is saved or changed.
        if (enabled && !installPreset()) {
            notify(client, "缺少 Derivative Main d24.4.14.zip。请把光影包放到 shaderpacks 文件夹，再在 Esc → 校园光影中开启。");
            return;
        }
        // The preset is read before previous is captured and before any Iris setting changes, so a
        // malformed resource throws while the player's config is untouched. A disable payload
        // leaves preset null: the pack name and video settings stay as they are, and only shaders
        // are turned off.
        var preset = enabled ? readVideoPreset() : null;
        if (previous == null) {
            previous = new Previous(config.getShaderPackName().orElse(""), config.areShadersEnabled(),
                    IrisVideoSettings.shadowDistance, IrisVideoSettings.colorSpace);
        }
        Iris.clearShaderPackOptionQueue();
        if (preset != null) {
            config.setShaderPackName(CAMPUS);
            IrisVideoSettings.shadowDistance = preset.shadowDistance();
            IrisVideoSettings.colorSpace = preset.colorSpace();
        }
        var api = IrisApi.getInstance();
        api.getConfig().setShadersEnabledAndApply(enabled);
        // The check runs after applying. When no pack is in use despite enabling, the player is
        // told shaders could not be turned on.
        if (enabled && !api.isShaderPackInUse()) {
            notify(client, "光影未能启用，请检查显卡驱动或使用关闭光影继续游览。");
        }
    }

    // Copies the original pack under the campus name and writes the bundled preset next to it
    private static boolean installPreset() throws IOException {
        var packs = Iris.getShaderpacksDirectory();
        var source = packs.resolve(ORIGINAL);
        if (!Files.isRegularFile(source)) return false;
        var target = packs.resolve(CAMPUS);
        // Files.mismatch returns -1 for identical contents, so the copy is skipped only when the
        // campus file already matches the source byte for byte.
        if (!Files.isRegularFile(target) || Files.mismatch(source, target) != -1L) {
            Files.copy(source, target, StandardCopyOption.REPLACE_EXISTING);
        }
        // The preset text next to the campus pack is rewritten on every call that gets this far,
        // so it follows the bundled resource.
        try (var preset = CampusShaderClient.class.getResourceAsStream("/hdu-derivative-preset.txt")) {
            if (preset == null) throw new IOException("Missing campus shader preset");
            Files.copy(preset, packs.resolve(CAMPUS + ".txt"), StandardCopyOption.REPLACE_EXISTING);
        }
        return true;
    }

    /**
     * The text is passed as a literal to class_2561.method_43470 and is dropped when
     * client.field_1724 is null.
     */
    private static void notify(class_310 client, String text) {
        if (client.field_1724 != null) client.field_1724.method_7353(class_2561.method_43470(text), false);
    }

    private static VideoPreset readVideoPreset() throws IOException {
        var properties = new Properties();
        try (var input = CampusShaderClient.class.getResourceAsStream("/hdu-iris-settings.properties")) {
            if (input == null) throw new IOException("Missing campus Iris settings");
            properties.load(input);
        }
        // A missing or non-numeric maxShadowRenderDistance throws NumberFormatException, and a
        // missing or unknown colorSpace throws from ColorSpace.valueOf. The ShaderChoice receiver
        // catches both as runtime errors.
        return new VideoPreset(Integer.parseInt(properties.getProperty("maxShadowRenderDistance")),
                ColorSpace.valueOf(properties.getProperty("colorSpace")));
    }

    private record VideoPreset(int shadowDistance, ColorSpace colorSpace) {
    }

    /**
     * The snapshot restored on disconnect. pack is the empty string when Iris had no pack name
     * set.
     */
    private record Previous(String pack, boolean enabled, int shadowDistance, ColorSpace colorSpace) {
    }
}
