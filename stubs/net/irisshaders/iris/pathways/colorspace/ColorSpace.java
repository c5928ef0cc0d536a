// Stand-in for Iris's ColorSpace.
package net.irisshaders.iris.pathways.colorspace;

public enum ColorSpace {
    SRGB, DCI_P3, DISPLAY_P3, REC2020, ADOBE_RGB
}
