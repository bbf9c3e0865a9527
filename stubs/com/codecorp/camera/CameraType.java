// Replacement for the barcode decoder SDK, which can't be had here: the camera types.
package com.codecorp.camera;

public enum CameraType {
    BackFacing,
    FrontFacing
}
