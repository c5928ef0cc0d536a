// Stand-in for Minecraft's class_310 (MinecraftClient): the client, driven by commands typed on standard input.
package net.minecraft;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.Queue;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.irisshaders.iris.api.v0.IrisApi;
import net.irisshaders.iris.gui.option.IrisVideoSettings;

public final class class_310 {
    private static final class_310 INSTANCE = new class_310();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    public final class_315 field_1690 = new class_315();
    public class_746 field_1724;
    private class_642 server;
    private class_437 screen;

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public class_642 method_1558() {
        return server;
    }

    // Queues the task for the client thread, which runs it after the current command
    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void method_1507(class_437 screen) {
        this.screen = screen;
    }

    public static void main(String[] args) throws Exception {
        var input = new BufferedReader(new InputStreamReader(System.in));
        // Runs one command per input line until end of input or quit; a command that throws prints
        // an [error] line and the loop goes on.
        for (String line; (line = input.readLine()) != null && !line.equals("quit"); ) {
            try {
                INSTANCE.run(line.trim().split(" +"));
            } catch (RuntimeException exception) {
                System.out.println("[error] " + exception);
            }
            while (!INSTANCE.tasks.isEmpty()) INSTANCE.tasks.remove().run();
        }
    }

    private void run(String[] words) {
        var rest = String.join(" ", Arrays.asList(words).subList(Math.min(2, words.length), words.length));
        switch (words[0]) {
            case "connect" -> {
                server = new class_642(words[1]);
                field_1724 = new class_746(new class_634(this));
            }
            case "disconnect" -> {
                ClientPlayConnectionEvents.DISCONNECT.listeners.forEach(listener -> listener.onPlayDisconnect(field_1724.field_3944, this));
                server = null;
                field_1724 = null;
                screen = null;
            }
            case "payload" -> field_1724.field_3944.receive(id(words[1]), HexFormat.of().parseHex(rest.replace(" ", "")));
            case "volume" -> {
                var records = field_1690.method_45578(class_3419.field_15247);
                if (words.length > 1) records.method_41748(Double.parseDouble(words[1]));
                System.out.println("[records] " + records.method_41753());
            }
            case "dialog" -> dialogs().entries.put(id(words[1]),
                    new class_6880<>(id(words[1]), new class_11419(new class_11419.Common(class_2561.method_43470(rest)))));
            case "tag" -> dialogs().tags.put(class_11455.field_60663, new class_6885<>(Arrays.stream(words, 1, words.length)
                    .map(word -> dialogs().method_10223(id(word)).orElseThrow()).toList()));
            case "pause" -> {
                method_1507(new class_433(this));
                System.out.println("[screen] " + screen.field_22785.string());
                screen.buttons.forEach(button -> System.out.println("[button] " + button.message().string() + " width=" + button.width()));
            }
            case "click" -> {
                var label = (words[1] + " " + rest).trim();
                var button = screen.buttons.stream().filter(each -> each.message().string().equals(label)).findFirst().orElseThrow();
                button.onPress().accept(button);
            }
            case "sign" -> method_1507(new class_7743(new class_2625(new class_2338(
                    Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3])))));
            case "key" -> {
                if (!((class_7743) screen).method_25404(new class_11908(Integer.parseInt(words[1]), words.length > 2 ? Integer.parseInt(words[2]) : 0))) {
                    System.out.println("[key] not handled");
                }
            }
            case "iris" -> System.out.println("[iris] pack=" + IrisApi.getInstance().getShaderPackName().orElse("")
                    + " enabled=" + IrisApi.getInstance().areShadersEnabled() + " inUse=" + IrisApi.getInstance().isShaderPackInUse()
                    + " shadowDistance=" + IrisVideoSettings.shadowDistance + " colorSpace=" + IrisVideoSettings.colorSpace);
            default -> throw new IllegalArgumentException(words[0]);
        }
    }

    private class_2378<class_11419> dialogs() {
        return field_1724.field_3944.method_29091().method_30530(class_7924.field_60818);
    }

    private static class_2960 id(String text) {
        var parts = text.split(":", 2);
        return class_2960.method_60655(parts[0], parts[1]);
    }
}
