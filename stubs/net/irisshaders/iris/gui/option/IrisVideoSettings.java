// Stand-in for Iris's IrisVideoSettings.
package net.irisshaders.iris.gui.option;

import net.irisshaders.iris.pathways.colorspace.ColorSpace;

public final class IrisVideoSettings {
    public static int shadowDistance = 32;
    public static ColorSpace colorSpace = ColorSpace.SRGB;
}
