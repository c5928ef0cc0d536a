/*
 * A server-to-client payload with one flag that CODEC writes and reads as a single boolean under
 * ID. CampusShaderClient passes it to apply, where true installs and applies the campus preset and
 * false turns shaders off.
 */
package hdu.story;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record ShaderChoice(boolean enabled) implements class_8710 {
    public static final class_8710.class_9154<ShaderChoice> ID =
            new class_8710.class_9154<>(class_2960.method_60655("hdu_campus", "shaders"));

    public static final class_9139<class_9129, ShaderChoice> CODEC = class_9139.method_56437(
            (buffer, value) -> buffer.writeBoolean(value.enabled()),
            buffer -> new ShaderChoice(buffer.readBoolean()));

    @Override
    public class_8710.class_9154<ShaderChoice> method_56479() {
        return ID;
    }
}
