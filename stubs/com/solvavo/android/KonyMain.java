// Stand-in for the JS app runtime's main screen, which is a host program that can't be had here:
// the activity that the launcher forwards to and that the FFI modules start their screens from.
package com.solvavo.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class KonyMain extends Activity {

    static Context appContext;
    private static Activity actContext;

    public static String getMainActivityClassName() {
        return KonyMain.class.getName();
    }

    /** The application. */
    public static Context getAppContext() {
        return appContext;
    }

    /** The runtime's current main screen. */
    public static Activity getActContext() {
        return actContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actContext = this;
    }
}
