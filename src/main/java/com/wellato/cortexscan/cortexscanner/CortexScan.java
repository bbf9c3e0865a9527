/*
 * Shows the summary text from the starting intent and runs the application's shared decoder only
 * while this screen is resumed. Each resume applies every stored preference to the decoder, makes
 * this screen its callback and starts decoding, and each pause stops it. Each decoded text goes to
 * the JS function that CortexScannerFFI.startScan stored, and the screen closes after the first
 * result unless continuous scan mode is on.
 */
package com.wellato.cortexscan.cortexscanner;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.codecorp.decoder.CortexDecoderLibrary;
import com.solvavo.vm.Function;
import com.wellato.CortexScanner.CortexScannerFFI;

/**
 * The scan screen: shows the summary, decodes while it is in front and hands each decoded text
 * to the JS callback that CortexScannerFFI kept.
 */
public class CortexScan extends Activity implements CortexDecoderLibrary.CortexDecoderLibraryCallback {

    public static final String TAG = "CortexScan";
    public static final String EXTRA_SUMMARY = "summary";

    private MyApplication mApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The decoder lives on the application object, so the settings screen uses the same
        // instance.
        mApplication = (MyApplication) getApplication();
        TextView summary = new TextView(this);
        summary.setText(getIntent().getStringExtra(EXTRA_SUMMARY));
        setContentView(summary);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        for (String key : sp.getAll().keySet()) {
            mApplication.pushPreference(sp, key);
        }
        // The callback is set again on every resume because the decoder instance is shared.
        mApplication.mCortexDecoderLibrary.setCallback(this);
        mApplication.mCortexDecoderLibrary.startDecoding();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mApplication.mCortexDecoderLibrary.stopDecoding();
    }

    @Override
    public void receivedDecodedData(String data, String symbology) {
        Function callback = CortexScannerFFI.getScanCallback();
        if (callback != null) {
            // Only the text reaches JS; the symbology is dropped. The callback is null if this
            // screen was opened without startScan.
            callback.execute(new Object[]{data});
        }
        if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("continuous_scan_mode", false)) {
            finish();
        }
    }
}
