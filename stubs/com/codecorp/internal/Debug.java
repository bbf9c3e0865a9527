// Replacement for the barcode decoder SDK, which can't be had here: its debug log, whose
// messages show from level 4 up.
package com.codecorp.internal;

import android.util.Log;

public final class Debug {

    public static int debugLevel = 4;

    private Debug() {
    }

    public static void debug(String tag, String message) {
        if (debugLevel >= 4) {
            Log.d(tag, message);
        }
    }
}
