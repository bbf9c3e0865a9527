/*
 * Wraps AndroidX permission calls: checks compare ContextCompat.checkSelfPermission with
 * PERMISSION_GRANTED, and requests go through ActivityCompat. Result arrays from a permission
 * callback are judged all-or-nothing. Named helpers cover the camera, external-storage write and
 * phone-state permissions, and AllPermissionsGranted combines the first two.
 */
package com.wellato.ffi.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public final class PermissionUtils {
    private PermissionUtils() {
    }

    public static boolean checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The outcome arrives in the activity's permission callback tagged with requestCode;
     * FEEDBACK_PERMISSION_REQUEST_CODE is a code callers can pass here.
     */
    public static void RequestPermissions(Activity activity, int requestCode, @NonNull String... permissions) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * Stops at the first denied permission; an empty list returns true because the loop never
     * runs.
     */
    public static boolean checkPermissions(Context context, @NonNull String... permissions) {
        for (String p : permissions) {
            if (!checkPermission(context, p)) {
                return false;
            }
        }
        return true;
    }

    public static final int FEEDBACK_PERMISSION_REQUEST_CODE = 1001;
    public static final String PER_CAMERA = Manifest.permission.CAMERA;
    public static boolean IsCameraGranted(Context context) {
        return checkPermission(context, PER_CAMERA);
    }

    public static final String PER_W_EXT_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public static boolean IsWriteExtStorageGranted(Context context) {
        return checkPermission(context, PER_W_EXT_STORAGE);
    }

    public static final String PER_READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE;
    public static boolean IsDeviceInfoGranted(Context context) {
        return checkPermission(context, PER_READ_PHONE_STATE);
    }

    /**
     * The phone-state permission is not part of this check, so this can be true while
     * IsDeviceInfoGranted is false.
     */
    public static boolean AllPermissionsGranted(Context context) {
        return IsCameraGranted(context) && IsWriteExtStorageGranted(context);
    }

    /**
     * An empty array yields false, so a request that returned no results counts as not granted;
     * otherwise every entry must be PERMISSION_GRANTED.
     */
    public static boolean PermissionsGranted(@NonNull int[] grantResults) {
        if (grantResults.length > 0) {
            for (int r : grantResults) {
                if (r != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }
}
