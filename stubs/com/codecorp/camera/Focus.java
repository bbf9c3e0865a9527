// Replacement for the barcode decoder SDK, which can't be had here: the focus modes.
package com.codecorp.camera;

public enum Focus {
    Focus_Auto,
    Focus_Fix,
    Focus_Far
}
