// Stand-in for Minecraft's class_642 (ServerInfo).
package net.minecraft;

public final class class_642 {
    public final String field_3761;

    public class_642(String address) {
        field_3761 = address;
    }
}
