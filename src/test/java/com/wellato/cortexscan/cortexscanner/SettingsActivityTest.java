/*
 * Tests the settings screens against the shared decoder and the static lists of modes that
 * StandInCamera reports. Unsupported focus modes and camera types stay listed with a marker, are
 * refused with a toast and fall back to Auto when stored. Switching cameras restores the focus and
 * illumination stored for that camera. Debug mode and continuous mode exclude each other, pausing
 * the settings screen closes a camera that decoding opened, and enable all or disable all on the
 * symbologies screen stores every switch.
 */
package com.wellato.cortexscan.cortexscanner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.preference.TwoStatePreference;

import com.codecorp.camera.CameraType;
import com.codecorp.camera.Focus;
import com.codecorp.camera.StandInCamera;
import com.google.zxing.BarcodeFormat;
import com.solvavo.android.KonyMain;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * The same default preferences that the settings screens write and CortexScan reads.
     */
    private final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @After
    public void restoreCamera() {
        // The supported-mode lists are static, so each test that narrows them must have them
        // restored before the next test runs.
        StandInCamera.focusModes = Focus.values();
        StandInCamera.cameraTypes = CameraType.values();
    }

    /** The settings screen, opened by intent straight after the start, with no scan before it. */
    private ActivityController<SettingsActivity> openSettings() {
        Robolectric.buildActivity(KonyMain.class).setup();
        return Robolectric.buildActivity(SettingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class)).setup();
    }

    /**
     * Reads a private field by name via reflection, so a renamed field in SettingsActivity makes
     * these tests fail.
     */
    private static <T> T field(SettingsActivity activity, String name) {
        return ReflectionHelpers.getField(activity, name);
    }

    /** What the list does with the user's choice before it stores it. */
    private static boolean choose(ListPreference list, String value) {
        // Calls the list's change listener directly. A false return means the choice is refused
        // and not stored.
        return list.getOnPreferenceChangeListener().onPreferenceChange(list, value);
    }

    @Test
    public void unsupportedModesAreMarkedAndRefused() {
        // The lists are narrowed before the screen opens, because the screen reads the supported
        // modes while it is created.
        StandInCamera.focusModes = new Focus[]{Focus.Focus_Auto, Focus.Focus_Far};
        StandInCamera.cameraTypes = new CameraType[]{CameraType.BackFacing};
        SettingsActivity settings = openSettings().get();
        ListPreference focus = field(settings, "mFocus");
        ListPreference cameraType = field(settings, "mCameraType");

        // Every mode stays listed in enum order, and the ones the camera lacks get an
        // "(unsupported)" suffix on the entry only.
        assertArrayEquals(new CharSequence[]{"Auto", "Fix (unsupported)", "Far"}, focus.getEntries());
        assertArrayEquals(new CharSequence[]{"Back-Facing", "Front-Facing (unsupported)"}, cameraType.getEntries());
        assertFalse(choose(focus, "Fix"));
        assertEquals(settings.getString(R.string.focus_mode_not_supported), ShadowToast.getTextOfLatestToast());
        // A supported choice passes, so the refusal comes from the support check alone.
        assertTrue(choose(focus, "Far"));
        assertFalse(choose(cameraType, "Front-Facing"));
        assertEquals(settings.getString(R.string.camera_type_not_supported), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unsupportedStoredFocusFallsBackToAuto() {
        // A stored Fix that the camera cannot do is shown as Auto when the screen opens.
        sp.edit().putString("focus", "Fix").commit();
        StandInCamera.focusModes = new Focus[]{Focus.Focus_Auto, Focus.Focus_Far};

        ListPreference focus = field(openSettings().get(), "mFocus");

        assertEquals("Auto", focus.getValue());
    }

    @Test
    public void cameraTypeChangeRestoresThatCamerasFocusAndIllumination() {
        // Focus and illumination are stored per camera under keys with a "." plus the camera type.
        sp.edit().putString("focus.Front-Facing", "Far").putBoolean("illumination.Front-Facing", true)
                .putBoolean("illumination.Back-Facing", false).commit();
        SettingsActivity settings = openSettings().get();
        MyApplication app = (MyApplication) settings.getApplication();
        ListPreference cameraType = field(settings, "mCameraType");
        ListPreference focus = field(settings, "mFocus");
        TwoStatePreference illumination = field(settings, "mIllumination");

        focus.setValue("Fix");
        // Choosing the front camera applies it to the decoder and loads that camera's stored focus
        // and illumination.
        cameraType.setValue("Front-Facing");

        assertEquals(CameraType.FrontFacing, app.mCortexDecoderLibrary.getCameraType());
        assertEquals("Far", focus.getValue());
        assertTrue(illumination.isChecked());
        cameraType.setValue("Back-Facing");
        // Switching back brings Fix again, so the focus set before the first switch was kept for
        // the back camera.
        assertEquals("Fix", focus.getValue());
        assertFalse(illumination.isChecked());
    }

    @Test
    public void debugModeAndContinuousModeExcludeEachOther() {
        SettingsActivity settings = openSettings().get();
        TwoStatePreference debug = field(settings, "mDebugMode");
        TwoStatePreference continuous = field(settings, "mContinuousMode");

        continuous.setChecked(true);
        debug.setChecked(true);
        // Defaults of true make the check fail unless false was actually stored when the other
        // switch went on.
        assertFalse(sp.getBoolean("continuous_scan_mode", true));
        continuous.setChecked(true);
        assertFalse(sp.getBoolean("debug_mode", true));
    }

    @Test
    public void settingsOpenBeforeAnyScanCloseTheCameraOnPauseAndALaterScanReturnsItsCode() throws Exception {
        ActivityController<SettingsActivity> settings = openSettings();
        PreferenceScreen screen = settings.get().getPreferenceScreen();
        assertEquals("Vibrate on scan", screen.findPreference("vibrate_on_scan").getTitle());
        assertEquals("Resolution", screen.findPreference("resolution").getTitle());
        ((MyApplication) settings.get().getApplication()).mCortexDecoderLibrary.startDecoding();
        assertTrue(StandInCamera.isOpen());

        // Pausing the settings screen must release the camera that decoding opened.
        settings.pause();

        assertFalse(StandInCamera.isOpen());
        List<Object> scanned = new ArrayList<>();
        // A scan started afterwards must still reach its callback, because its resume sets the
        // callback and restarts decoding.
        CortexScanTest.startScan(args -> {
            scanned.add(args[0]);
            return null;
        });
        CortexScanTest.showCode(BarcodeFormat.QR_CODE, "LOT-4711");
        assertEquals(List.of("LOT-4711"), scanned);
    }

    @Test
    public void enableAllAndDisableAllStoreEverySwitch() {
        SymbologiesActivity symbologies = Robolectric.buildActivity(SymbologiesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SymbologiesActivity.class)).setup().get();
        PreferenceScreen screen = symbologies.getPreferenceScreen();
        Preference disableAll = screen.findPreference("disable_all");
        Preference enableAll = screen.findPreference("enable_all");

        // A true return means the click was handled. After it, 26 switches on the screen must be
        // stored as false.
        assertTrue(disableAll.getOnPreferenceClickListener().onPreferenceClick(disableAll));
        assertEquals(26, countStored(screen, false));
        enableAll.getOnPreferenceClickListener().onPreferenceClick(enableAll);
        assertEquals(26, countStored(screen, true));
    }

    /**
     * Counts the top-level switches whose stored value equals the given one. The default is the
     * opposite value, so a key that was never stored does not count.
     */
    private int countStored(PreferenceScreen screen, boolean value) {
        int count = 0;
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            Preference pref = screen.getPreference(i);
            if (pref instanceof TwoStatePreference && sp.getBoolean(pref.getKey(), !value) == value) {
                count++;
            }
        }
        return count;
    }
}
