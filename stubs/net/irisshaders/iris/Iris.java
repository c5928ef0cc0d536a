// Stand-in for Iris's Iris class: its config and the shaderpacks folder; it queues no pack options.
package net.irisshaders.iris;

import java.nio.file.Path;

import net.irisshaders.iris.api.v0.IrisApi;

public final class Iris {
    public static IrisApi getIrisConfig() {
        return IrisApi.getInstance();
    }

    public static void clearShaderPackOptionQueue() {
    }

    // The game directory is the working directory
    public static Path getShaderpacksDirectory() {
        return Path.of("shaderpacks").toAbsolutePath();
    }
}
