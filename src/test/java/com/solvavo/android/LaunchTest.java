/*
 * Checks the start path under Robolectric. The application must be MyApplication, and the
 * package's launch intent opens KonyHeadlessLauncherActivity, which forwards to KonyMain and
 * finishes. The KonyMain built from the forwarded intent must then be what KonyMain.getActContext
 * returns, which is the activity the FFI classes start their screens from.
 */
package com.solvavo.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.wellato.cortexscan.cortexscanner.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherForwardsToMainActivityAndFinishes() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());

        // setup runs create, start and resume, so the forward has already happened when this call
        // returns.
        Activity launcher = Robolectric.buildActivity(KonyHeadlessLauncherActivity.class, launch).setup().get();

        Intent forwarded = shadowOf(launcher).getNextStartedActivity();
        assertEquals(KonyMain.class.getName(), forwarded.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
        Activity main = Robolectric.buildActivity(KonyMain.class, forwarded).setup().get();
        assertEquals(main, KonyMain.getActContext());
        System.out.println("Main activity up: " + main.getComponentName().getClassName());
    }
}
