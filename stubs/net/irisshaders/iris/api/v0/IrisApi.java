// Stand-in for Iris's IrisApi, which here is also its IrisApiConfig and Iris's IrisConfig: the pack name, whether
// shaders are on, and whether the pack loaded when they were last applied.
package net.irisshaders.iris.api.v0;

import java.io.IOException;
import java.util.Optional;
import java.util.zip.ZipFile;

import net.irisshaders.iris.Iris;

public final class IrisApi {
    private static final IrisApi INSTANCE = new IrisApi();
    private String shaderPackName;
    private boolean enableShaders;
    private boolean shaderPackInUse;

    public static IrisApi getInstance() {
        return INSTANCE;
    }

    public IrisApi getConfig() {
        return this;
    }

    public Optional<String> getShaderPackName() {
        return Optional.ofNullable(shaderPackName);
    }

    public void setShaderPackName(String name) {
        shaderPackName = name;
    }

    public boolean areShadersEnabled() {
        return enableShaders;
    }

    public void setShadersEnabledAndApply(boolean enabled) {
        enableShaders = enabled;
        shaderPackInUse = enabled && getShaderPackName().filter(IrisApi::loads).isPresent();
    }

    public boolean isShaderPackInUse() {
        return shaderPackInUse;
    }

    // A pack loads when it is a readable zip holding a shaders folder
    private static boolean loads(String pack) {
        try (var zip = new ZipFile(Iris.getShaderpacksDirectory().resolve(pack).toFile())) {
            return zip.stream().anyMatch(entry -> entry.getName().startsWith("shaders/"));
        } catch (IOException exception) {
            return false;
        }
    }
}
