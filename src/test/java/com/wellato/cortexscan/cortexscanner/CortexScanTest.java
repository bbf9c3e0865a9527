/*
 * Tests the scan flow from the JS call to the callback. startScan calls the cortex FFI with a
 * callback and a summary and then builds the CortexScan screen that the FFI opened. showCode turns
 * a text into a grayscale barcode frame and hands it to StandInCamera. Preferences written before
 * the screen resumes must reach the shared decoder, and symbology switches and continuous mode
 * must shape which texts arrive and whether the screen closes. Helper tests push single
 * preferences and read the decoder back, to pin down how stored strings and booleans map to
 * decoder settings.
 */
package com.wellato.cortexscan.cortexscanner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.codecorp.camera.CameraType;
import com.codecorp.camera.Focus;
import com.codecorp.camera.Resolution;
import com.codecorp.camera.StandInCamera;
import com.codecorp.decoder.CortexDecoderLibrary;
import com.codecorp.decoder.CortexDecoderLibrary.CD_DPMType;
import com.codecorp.decoder.CortexDecoderLibrary.CD_DataParsingType;
import com.codecorp.internal.Debug;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.solvavo.android.KonyMain;
import com.solvavo.ffi.NDD_com_cortex_ffi;
import com.solvavo.vm.Function;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CortexScanTest {

    /**
     * Each decoded text the callback receives, in the order it arrived.
     */
    private final List<Object> scanned = new ArrayList<>();
    private final Function callback = args -> {
        scanned.add(args[0]);
        return null;
    };
    private MyApplication app;
    private SharedPreferences sp;

    @Before
    public void setUp() {
        // Reads and writes the same default preferences that CortexScan reads on resume.
        app = (MyApplication) RuntimeEnvironment.getApplication();
        sp = PreferenceManager.getDefaultSharedPreferences(app);
    }

    /** Starts the scan as the JS runtime does and brings up the screen that it opened. */
    static Activity startScan(Function callback) {
        // KonyMain has to be running first, because the FFI starts the scan screen from the
        // current activity context.
        Activity main = Robolectric.buildActivity(KonyMain.class).setup().get();
        // The FFI takes the callback and the summary text; index 1 of the result is the status,
        // and 0.0 means success.
        Object[] ret = new NDD_com_cortex_ffi().execute(0, new Object[]{callback, "Scan the label"});
        assertEquals(0.0, ret[1]);
        // setup runs resume, which pushes the preferences and starts decoding before any frame is
        // shown.
        return Robolectric.buildActivity(CortexScan.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    static void showCode(BarcodeFormat format, String text) throws Exception {
        // A 300 by 300 size is requested, but the loops use the matrix's own width and height in
        // case they differ.
        BitMatrix matrix = new MultiFormatWriter().encode(text, format, 300, 300);
        byte[] frame = new byte[matrix.getWidth() * matrix.getHeight()];
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                // Builds one luminance byte per pixel, row by row: dark modules become 0 and light
                // ones 255. In a 300-wide matrix, pixel x=2, y=1 lands at index 302.
                frame[y * matrix.getWidth() + x] = matrix.get(x, y) ? 0 : (byte) 255;
            }
        }
        // The tests expect a frame shown while decoding runs to be decoded and handed to the
        // callback before this call returns.
        StandInCamera.frame(frame, matrix.getWidth(), matrix.getHeight());
    }

    @Test
    public void scanFromJsPushesPreferencesAndReturnsTheCode() throws Exception {
        // These are stored before the screen opens, so only the push in onResume can have applied
        // them.
        sp.edit().putString("focus", "Fix").putString("resolution", "640 x 480").commit();

        Activity scan = startScan(callback);

        assertEquals(Focus.Focus_Fix, app.mCortexDecoderLibrary.getFocus());
        assertEquals(Resolution.Resolution_640x480, app.mCortexDecoderLibrary.getDecoderResolution());
        showCode(BarcodeFormat.QR_CODE, "LOT-4711");
        assertEquals(List.of("LOT-4711"), scanned);
        // Continuous mode is off by default, so the first result closes the screen.
        assertTrue(scan.isFinishing());
    }

    @Test
    public void scanWithWrongArgumentCountIsRefused() {
        // Only the callback is passed; the summary is missing, so the call is refused.
        assertArrayEquals(new Object[]{100.0, "Invalid Params"},
                new NDD_com_cortex_ffi().execute(0, new Object[]{callback}));
    }

    @Test
    public void continuousScanSkipsDisabledSymbology() throws Exception {
        // Turning qr_code off disables that symbology through the preference push, and continuous
        // mode keeps the screen open.
        sp.edit().putBoolean("continuous_scan_mode", true).putBoolean("qr_code", false).commit();

        Activity scan = startScan(callback);
        showCode(BarcodeFormat.QR_CODE, "LOT-4711");
        showCode(BarcodeFormat.CODE_128, "PART-1");
        showCode(BarcodeFormat.CODE_128, "PART-2");

        // The QR frame gives nothing, and both Code 128 texts arrive while the screen stays open.
        assertEquals(List.of("PART-1", "PART-2"), scanned);
        assertFalse(scan.isFinishing());
    }

    /**
     * Stores a single value and pushes only that key, then returns the shared decoder so a test
     * can read the result.
     */
    private CortexDecoderLibrary push(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, (String) value);
        }
        editor.commit();
        app.pushPreference(sp, key);
        return app.mCortexDecoderLibrary;
    }

    @Test
    public void pushPreferenceMapsChoiceStrings() {
        assertEquals(Focus.Focus_Fix, push("focus", "Fix").getFocus());
        assertEquals(Focus.Focus_Far, push("focus", "Far").getFocus());
        // A per-camera key does not change the current focus, so Far from the line above remains.
        assertEquals(Focus.Focus_Far, push("focus.Front-Facing", "Auto").getFocus());
        assertEquals(Focus.Focus_Auto, push("focus", "Auto").getFocus());
        assertEquals(CameraType.FrontFacing, push("camera_type", "Front-Facing").getCameraType());
        // The lowercase value is expected to read FrontFacing, the same as the push before it.
        assertEquals(CameraType.FrontFacing, push("camera_type", "front").getCameraType());
        assertEquals(CameraType.BackFacing, push("camera_type", "Back-Facing").getCameraType());
        assertEquals(Resolution.Resolution_3840x2160, push("resolution", "3840 x 2160").getDecoderResolution());
        // The value without spaces is expected to read 3840x2160, the same as the push before it.
        assertEquals(Resolution.Resolution_3840x2160, push("resolution", "1280x720").getDecoderResolution());
        assertEquals(Resolution.Resolution_1280x720, push("resolution", "1280 x 720").getDecoderResolution());
    }

    @Test
    public void pushPreferenceMapsCodedValues() {
        assertEquals(CD_DataParsingType.CD_DataParsing_GS1Parsing, push("decode_data_parsing", "3").getDataParsingType());
        // A code outside the listed ones is expected to read GS1 parsing, the same as the push
        // before it.
        assertEquals(CD_DataParsingType.CD_DataParsing_GS1Parsing, push("decode_data_parsing", "9").getDataParsingType());
        assertEquals(CD_DPMType.CD_DPM_LightOnDark, push("direct_part_marking", "2").getDPMProperty());
        // Code 7 is expected to read DPM disabled.
        assertEquals(CD_DPMType.CD_DPM_Disabled, push("direct_part_marking", "7").getDPMProperty());
        // Picklist on sets the tolerance level to 0, and off sets it to 10.
        assertEquals(0, push("picklist_mode", true).getDecoderToleranceLevel());
        assertEquals(10, push("picklist_mode", false).getDecoderToleranceLevel());
        assertTrue(push("debug_mode", true).isScannedImageCaptureEnabled());
        assertFalse(push("debug_mode", false).isScannedImageCaptureEnabled());
        push("debug_level", "2");
        // The debug level is a static field, so its value carries over into later tests in the
        // same JVM.
        assertEquals(2, Debug.debugLevel);
        push("debug_level", "4");
    }
}
