/*
 * Lets JS ask for runtime permissions and learn the outcome. A static start method stores the JS
 * callback and the permission list in static fields and opens this activity from the current
 * KonyMain activity. onCreate then requests exactly those permissions, and the result answers the
 * callback with a single flag before the activity finishes. Because this state is static, a second
 * start before the first answer replaces the first callback and permission list.
 */
package com.wellato.ffi.permission;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.solvavo.android.KonyMain;
import com.solvavo.vm.Function;

/**
 * Asks for runtime permissions on behalf of JS and answers its callback with whether all of
 * them were granted.
 */
public class PermissionActivity extends Activity {

    /**
     * Written by each start call and read by the instance in onCreate and in the permission
     * result.
     */
    private static Function permissionCallback;
    private static String[] requestedPermissions;

    /** Asks for camera and write-storage, the pair that AllPermissionsGranted checks. */
    public static void startPermissionActivity(Function callback) {
        start(callback, PermissionUtils.PER_CAMERA, PermissionUtils.PER_W_EXT_STORAGE);
    }

    public static void startPermissionActivity(Function callback, String permissionName) {
        start(callback, permissionName);
    }

    private static void start(Function callback, String... permissions) {
        permissionCallback = callback;
        requestedPermissions = permissions;
        Activity activity = KonyMain.getActContext();
        activity.startActivity(new Intent(activity, PermissionActivity.class));
    }

    /**
     * Only reads the current grant state and never shows a prompt.
     */
    public static boolean getRequestedPermissionStatus(String permissionName) {
        return PermissionUtils.checkPermission(KonyMain.getAppContext(), permissionName);
    }

    /**
     * Runtime permission prompts exist from API level 23 (M) onward.
     */
    public static boolean isMarshmallowOrGreater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PermissionUtils.RequestPermissions(this, PermissionUtils.FEEDBACK_PERMISSION_REQUEST_CODE, requestedPermissions);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for any other request code are ignored, and the activity stays open.
        if (requestCode == PermissionUtils.FEEDBACK_PERMISSION_REQUEST_CODE) {
            if (permissionCallback != null) {
                // One flag covers every grant result, so the tests expect false as soon as one
                // entry is denied.
                permissionCallback.execute(new Object[]{PermissionUtils.PermissionsGranted(grantResults)});
            }
            finish();
        }
    }
}
