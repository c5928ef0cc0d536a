/*
 * Runs the command-driven client in a separate JVM for each script typed on its standard input,
 * and compares everything it prints. Every run starts with fresh in-memory state. The temporary
 * game directory is the working directory, and it keeps packs, settings and copied files between
 * runs within one test. Most scripts first connect to the campus address; campusRule picks its own
 * addresses and hdu.clientTest value.
 */
package hdu.story;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.*;
import java.util.zip.*;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Each test types commands into the client that the loader stand-in starts in a new game directory
class CampusJobsTest {
    /**
     * ON and FORCE send the single byte 01 on the shaders and record_volume channels. OFF is the
     * iris report with no pack applied and default video settings, and HDU is the start of a
     * report naming the copied pack.
     */
    static final String CAMPUS = "connect campus-server.example:32457\n", ON = "payload hdu_campus:shaders 01\n",
            FORCE = "payload hdu_campus:record_volume 01\n", PACK = "shaderpacks/Derivative Main d24.4.14",
            OFF = "[iris] pack= enabled=false inUse=false shadowDistance=32 colorSpace=SRGB\n",
            HDU = "[iris] pack=Derivative Main d24.4.14 (HDU).zip enabled=";

    @TempDir
    Path dir;

    /**
     * Puts dir first on the class path and merges stderr into the output, so error lines and stack
     * traces land in the compared text.
     */
    String run(String input, boolean clientTest) throws Exception {
        var process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Dhdu.clientTest=" + clientTest, "-Dfile.encoding=UTF-8", "-cp",
                dir + File.pathSeparator + System.getProperty("java.class.path"), "net.fabricmc.loader.impl.launch.knot.KnotClient")
                .directory(dir.toFile()).redirectErrorStream(true).start();
        process.getOutputStream().write(input.getBytes(UTF_8));
        // Closing stdin ends the client's command loop; without it the child would wait for input
        // and readAllBytes would never return.
        process.getOutputStream().close();
        return new String(process.getInputStream().readAllBytes(), UTF_8);
    }

    String run(String input) throws Exception {
        return run(CAMPUS + input, false);
    }

    /**
     * Writes the pack as a zip with one empty entry: shaders/ makes the Iris class treat it as
     * loadable, and any other name does not.
     */
    void pack(String entry) throws Exception {
        Files.createDirectories(dir.resolve("shaderpacks"));
        try (var zip = new ZipOutputStream(Files.newOutputStream(dir.resolve(PACK + ".zip")))) {
            zip.putNextEntry(new ZipEntry(entry));
        }
    }

    @Test
    void startRegistersPayloadsReceiversAndDisconnect() throws Exception {
        assertEquals("[records] 0.5\n[records] 1.0\n", run("payload hdu_campus:shaders 00\n" + FORCE + "volume\ndisconnect\nvolume\n"));
    }

    @Test
    void campusRule() throws Exception {
        var probe = FORCE + "volume\ndisconnect\n";
        assertEquals("[records] 0.5\n[records] 1.0\n[records] 1.0\n[sign] line 2\n", run("connect Campus-Server.EXAMPLE:32457\n" + probe
                + "connect localhost:1\n" + probe + "connect x.example:32457\n" + probe + "sign 943 45 680\nkey 257\n", false));
        assertEquals("[records] 0.5\n[records] 0.5\n[records] 1.0\n",
                run("connect 127.0.0.1:1\n" + probe + "connect localhost:1\n" + probe + "connect x:1\n" + probe, true));
    }

    @Test
    void shadersOnInstallsPackAndPreset() throws Exception {
        pack("shaders/");
        assertEquals(HDU + "true inUse=true shadowDistance=16 colorSpace=DISPLAY_P3\n", run(ON + "iris\n"));
        assertEquals(-1, Files.mismatch(dir.resolve(PACK + ".zip"), dir.resolve(PACK + " (HDU).zip")));
        assertArrayEquals(getClass().getResourceAsStream("/hdu-derivative-preset.txt").readAllBytes(),
                Files.readAllBytes(dir.resolve(PACK + " (HDU).zip.txt")));
    }

    @Test
    void shaderErrorsEndInNotices() throws Exception {
        var output = run(ON + "iris\n");
        assertTrue(output.startsWith("[chat] 缺少 ") && output.endsWith("。\n" + OFF), output);
        pack("x");
        assertTrue(run(ON).startsWith("[chat] 光影未能启用"));
        pack("shaders/");
        Files.writeString(dir.resolve("hdu-iris-settings.properties"), "maxShadowRenderDistance=far\n");
        output = run(ON + "iris\n");
        assertTrue(output.startsWith("[chat] 未能加载校园光影") && output.endsWith("。\n" + OFF), output);
    }

    @Test
    void shadersOffKeepsPackAndSettings() throws Exception {
        pack("shaders/");
        assertEquals(HDU + "false inUse=false shadowDistance=16 colorSpace=DISPLAY_P3\n", run(ON + "payload hdu_campus:shaders 00\niris\n"));
    }

    @Test
    void recordsRestoredOnlyWhenStillHalf() throws Exception {
        var restore = "payload hdu_campus:record_volume 00\nvolume\n";
        // Trace: 0.8 is saved, the second force keeps it, and restore gives 0.8; a change to 0.3
        // after forcing is left alone.
        assertEquals("[records] 0.8\n[records] 0.5\n[records] 0.8\n[records] 0.3\n[records] 0.3\n",
                run("volume 0.8\n" + FORCE + FORCE + "volume\n" + restore + FORCE + "volume 0.3\n" + restore));
    }

    @Test
    void disconnectRestoresIrisStateSavedOnce() throws Exception {
        pack("shaders/");
        // Two ON payloads and then a disconnect give OFF, so the state saved before the first ON
        // is the one restored.
        assertEquals(OFF, run(ON + ON + "disconnect\niris\n"));
    }

    @Test
    void pauseMenuOnlyForBothCampusDialogsOnCampus() throws Exception {
        var dialogs = "dialog hdu_story:menu M\ndialog hdu_story:shaders S\ndialog hdu_story:x X\n";
        // Only a tag of exactly menu and shaders, on campus, splits into M at width 150 and S at
        // 204, each opening over the Game Menu; the other three pauses show one Additions button.
        assertEquals("[screen] Game Menu\n[button] M width=150\n[button] S width=204\n[dialog] hdu_story:menu parent=Game Menu\n"
                + "[dialog] hdu_story:shaders parent=Game Menu\n" + "[screen] Game Menu\n[button] Additions width=150\n".repeat(3),
                run(dialogs + "tag hdu_story:shaders hdu_story:menu\npause\nclick M\nclick S\ntag hdu_story:menu hdu_story:shaders"
                + " hdu_story:x\npause\ntag hdu_story:menu hdu_story:x\npause\ndisconnect\nconnect x:1\n" + dialogs
                + "tag hdu_story:menu hdu_story:shaders\npause\n"));
    }

    @Test
    void signFinishesOnPlainEnterWithinTheWall() throws Exception {
        var input = "";
        // Each entry is x y z, a key and optional modifiers. At x 943, y 42 and 47 and z 669 and
        // 686 finish with Enter 257 or keypad 335. y 41 and 48, z 668 and 687, x 944 or modifier 2
        // only move a line, and key 65 is not handled.
        for (var sign : ("943 42 669 257|943 47 686 257|943 45 680 335|943 41 680 257|943 48 680 257|943 45 668 257|943 45 687 257|"
                + "944 45 680 257|943 45 680 257 2|943 45 680 65").split("\\|")) {
            input += "sign " + sign.substring(0, 10) + "\nkey" + sign.substring(10) + "\n";
        }
        assertEquals("[sign] finished\n".repeat(3) + "[sign] line 2\n".repeat(6) + "[key] not handled\n", run(input));
    }
}
