/*
 * Holds share texts in static fields and opens ShareOnAndroidActivity, which reads them when it is
 * created; the constructor must therefore run before onJSClickActivity.
 */
package com.wellato.share;

import android.content.Context;
import android.content.Intent;

import com.solvavo.android.KonyMain;

public class ShareOnAndroid {

    static String emailSubject;
    static String emailMessage;
    static String shareMessage;
    static String mmsMessage;
    static String img;
    static String text;
    static String url;

    public void onJSClickActivity() {
        try {
            Context context = KonyMain.getAppContext();
            Intent in = new Intent(context, ShareOnAndroidActivity.class);
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The activity is started from the application context rather than from an activity,
            // hence FLAG_ACTIVITY_NEW_TASK; any failure is only printed.
            context.startActivity(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Constructor
     */
    public ShareOnAndroid(String emailSubject, String emailMessage, String shareMessage, String mmsMessage) {
        // The fields are static, so each new instance replaces the texts used by the next share.
        ShareOnAndroid.emailSubject = emailSubject;
        ShareOnAndroid.emailMessage = emailMessage;
        ShareOnAndroid.shareMessage = shareMessage;
        ShareOnAndroid.mmsMessage = mmsMessage;
    }
}
