package com.wellato.CortexScanner;

import android.app.Activity;
import android.content.Intent;

import com.solvavo.android.KonyMain;
import com.solvavo.vm.Function;
import com.wellato.cortexscan.cortexscanner.CortexScan;

/**
 * Entry of the scan FFI: keeps the JS callback for the scan screen and opens it.
 */
public class CortexScannerFFI {

    private static Function scanCallback;

    public static Function getScanCallback() {
        return scanCallback;
    }

    public static void startScan(Function callback, String summary) {
        scanCallback = callback;
        Activity activity = KonyMain.getActContext();
        Intent intent = new Intent(activity, CortexScan.class);
        intent.putExtra(CortexScan.EXTRA_SUMMARY, summary);
        activity.startActivity(intent);
    }
}
