// Replacement for the barcode decoder SDK, which can't be had here: the decoding resolutions.
package com.codecorp.camera;

public enum Resolution {
    Resolution_3840x2160,
    Resolution_1920x1080,
    Resolution_1280x720,
    Resolution_640x480
}
