/*
 * Drives the share FFI as the JS runtime would. The FFI builds an instance from four texts and
 * runs it. That opens ShareOnAndroidActivity, which starts a chooser. The chooser's main intent is
 * the mail app, and its extra choices, in order, are a web share link, the second installed app
 * and SMS. A second test checks that a call with the wrong argument count is refused with code
 * 100.0 and a message.
 */
package com.solvavo.ffi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Parcelable;

import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.wellato.share.ShareOnAndroidActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class N_androidshareactivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Registers a fake activity for the package that handles the action with text/plain, so
     * package-manager queries made by the share code can find it.
     */
    private void install(String packageName, String action) throws Exception {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        ComponentName component = new ComponentName(packageName, packageName + ".Share");
        pm.addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(action, "text/plain");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(component, filter);
    }

    @Test
    public void shareOpensChooserWithOneIntentPerApp() throws Exception {
        install("com.google.android.gm", "android.intent.action.SEND_MULTIPLE");
        install("com.twitter.android", Intent.ACTION_SEND);
        Robolectric.buildActivity(KonyMain.class).setup();
        // The first class is the JS library object. createInstance takes subject, mail body, post
        // text and SMS text, in that order.
        JSLibrary share = (JSLibrary) new N_androidshareactivity().getClasses()[0];

        Object instance = share.createInstance(new Object[]{"Subject", "Mail body", "Post text", "SMS text"});
        // Index 1 of the result is the status, and 0.0 means the call went through.
        assertEquals(0.0, share.execute(0, new Object[]{instance})[1]);

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ShareOnAndroidActivity.class.getName(), opened.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(ShareOnAndroidActivity.class, opened).setup().get();
        // During setup the share activity starts the chooser from itself, so the chooser is read
        // from the activity's own shadow rather than from the application's.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The mail intent is the chooser's main intent. It targets the first installed package and
        // carries the mail body, not the subject.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.google.android.gm", mail.getPackage());
        assertEquals("Mail body", mail.getStringExtra(Intent.EXTRA_TEXT));
        Parcelable[] others = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        // The three extra choices are the web share link with the post text appended to its data,
        // the second package's send intent with the post text, and an SMS intent with the SMS
        // text.
        assertEquals(3, others.length);
        assertEquals("https://www.facebook.com/sharer/sharer.php?u=Post text", ((Intent) others[0]).getDataString());
        assertEquals("com.twitter.android", ((Intent) others[1]).getPackage());
        assertEquals("Post text", ((Intent) others[1]).getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("SMS text", ((Intent) others[2]).getStringExtra("sms_body"));
        // The share activity closes itself once the chooser is started.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareWithTooManyArgumentsIsRefused() {
        JSLibrary share = (JSLibrary) new N_androidshareactivity().getClasses()[0];

        // Two arguments are passed where the method takes one instance, so the call is refused
        // without running.
        assertArrayEquals(new Object[]{100.0, "Invalid Params"}, share.execute(0, new Object[]{"a", "b"}));
    }
}
