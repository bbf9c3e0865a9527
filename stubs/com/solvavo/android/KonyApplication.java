// Stand-in for the JS app runtime's application class, which is a host program that can't be
// had here: it keeps the application for KonyMain.getAppContext() and gives the runtime's log.
package com.solvavo.android;

import android.app.Application;
import android.util.Log;

public class KonyApplication extends Application {

    private static final Logger LOGGER = new Logger();

    @Override
    public void onCreate() {
        super.onCreate();
        KonyMain.appContext = this;
    }

    /** The runtime's logger. */
    public static Logger F() {
        return LOGGER;
    }

    public static final class Logger {
        /** Logs message under tag; level is the runtime's log level, 0 the most detailed. */
        public void b(int level, String tag, String message) {
            Log.d(tag, "[" + level + "] " + message);
        }
    }
}
