// Plain stand-in for the camera, a device that can't be had here: a run sets its capabilities
// and feeds it frames, which go to the decoder that has it open.
package com.codecorp.camera;

import com.codecorp.decoder.CortexDecoderLibrary;

public final class StandInCamera {

    public static Focus[] focusModes = Focus.values();
    public static CameraType[] cameraTypes = CameraType.values();
    public static boolean torch = true;

    private static CortexDecoderLibrary openBy;

    private StandInCamera() {
    }

    public static void open(CortexDecoderLibrary decoder) {
        openBy = decoder;
    }

    public static void close() {
        openBy = null;
    }

    public static boolean isOpen() {
        return openBy != null;
    }

    /** Delivers a preview frame: width x height luminance bytes, as a camera's Y plane. */
    public static void frame(byte[] luminance, int width, int height) {
        if (openBy != null) {
            openBy.decodeFrame(luminance, width, height);
        }
    }
}
