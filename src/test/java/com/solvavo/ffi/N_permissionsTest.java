/*
 * Calls the permissions FFI by method number, as the JS runtime does. Method 0 asks for camera and
 * write-storage, method 2 asks for one named permission, method 1 reads a permission's status, and
 * method 3 reports a flag with no arguments. The request tests bring up the PermissionActivity
 * that the FFI opened, feed it grant results by hand and check what the JS callback received and
 * that the activity closed.
 */
package com.solvavo.ffi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;

import com.solvavo.android.KonyMain;
import com.solvavo.vm.Function;
import com.wellato.ffi.permission.PermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class N_permissionsTest {

    private static final int GRANTED = PackageManager.PERMISSION_GRANTED;
    private static final int DENIED = PackageManager.PERMISSION_DENIED;

    /**
     * Records the first argument of every callback call, so the order of answers can be checked.
     */
    private final List<Object> answers = new ArrayList<>();
    private final Function callback = args -> {
        answers.add(args[0]);
        return null;
    };

    /** Calls the FFI as the JS runtime does and brings up the activity that it opened. */
    private Activity request(int methodnum, Object... params) {
        // KonyMain must be up first, because PermissionActivity is started from
        // KonyMain.getActContext.
        Activity main = Robolectric.buildActivity(KonyMain.class).setup().get();
        assertEquals(0.0, new N_permissions().execute(methodnum, params)[1]);
        // Building the opened intent runs onCreate, which sends the permission request that the
        // shadow then records.
        return Robolectric.buildActivity(PermissionActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void grantedAndDeniedRequestsAnswerTheCallback() {
        Activity granted = request(0, callback);
        PermissionsRequest asked = shadowOf(granted).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                asked.requestedPermissions);
        // Answers with the request code that was actually used, so the activity reaches the
        // callback.
        granted.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{GRANTED, GRANTED});

        Activity denied = request(0, callback);
        // This answer only reaches the callback if 1001 equals the code PermissionActivity checks,
        // because it ignores any other code.
        denied.onRequestPermissionsResult(1001, asked.requestedPermissions, new int[]{GRANTED, DENIED});

        // Both requests reuse one callback, so the answers arrive in order: all granted, then one
        // denied.
        assertEquals(List.of(true, false), answers);
        assertTrue(granted.isFinishing() && denied.isFinishing());
    }

    @Test
    public void onePermissionFormAsksForThatPermissionAlone() {
        Activity activity = request(2, callback, Manifest.permission.READ_PHONE_STATE);
        PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();

        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE}, asked.requestedPermissions);
        // A single granted result is enough for a true answer when only one permission was asked
        // for.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{GRANTED});
        assertEquals(List.of(true), answers);
    }

    @Test
    public void statusFollowsGrantAndVersionIsReported() {
        Robolectric.buildActivity(KonyMain.class).setup();
        N_permissions ffi = new N_permissions();

        // Method 1 only reads the status, so it is false until the test grants the permission on
        // the shadow application.
        assertEquals(false, ffi.execute(1, new Object[]{Manifest.permission.CAMERA})[0]);
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertEquals(true, ffi.execute(1, new Object[]{Manifest.permission.CAMERA})[0]);
        // Method 3 takes no arguments and is expected to answer true at the SDK level this test
        // runs with.
        assertEquals(true, ffi.execute(3, new Object[0])[0]);
    }

    @Test
    public void wrongArgumentCountIsRefused() {
        // Method 2 needs a callback and a permission name, so one argument is refused.
        assertArrayEquals(new Object[]{100.0, "Invalid Params"}, new N_permissions().execute(2, new Object[]{callback}));
    }
}
