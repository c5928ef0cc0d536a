/*
 * A server-to-client payload with one flag that CODEC writes and reads as a single boolean.
 * CampusShaderClient registers it under ID and passes the flag to setRecords, where true forces
 * the volume to 0.5 and false restores it.
 */
package hdu.story;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record RecordVolume(boolean backstage) implements class_8710 {
    public static final class_8710.class_9154<RecordVolume> ID =
            new class_8710.class_9154<>(class_2960.method_60655("hdu_campus", "record_volume"));

    public static final class_9139<class_9129, RecordVolume> CODEC = class_9139.method_56437(
            (buffer, value) -> buffer.writeBoolean(value.backstage()),
            buffer -> new RecordVolume(buffer.readBoolean()));

    @Override
    public class_8710.class_9154<RecordVolume> method_56479() {
        return ID;
    }
}
