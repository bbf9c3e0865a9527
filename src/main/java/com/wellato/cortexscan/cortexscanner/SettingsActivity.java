package com.wellato.cortexscan.cortexscanner;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.TwoStatePreference;
import android.view.WindowManager;
import android.widget.Toast;

import com.codecorp.camera.CameraType;
import com.codecorp.camera.Focus;
import com.codecorp.internal.Debug;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * @file SettingsActivity.java
 *
 * @details
 *      This class implements the app's settings.
 *
 **/

public class SettingsActivity extends PreferenceActivity implements
        SharedPreferences.OnSharedPreferenceChangeListener,
        Preference.OnPreferenceClickListener {

    //
    // Static, const, and enum
    //
    private final static String TAG = SettingsActivity.class.getSimpleName();

    //
    // Private instance variables
    //

    private MyApplication mApplication;

    private ListPreference mCameraType;
    TwoStatePreference mIllumination;
    private TwoStatePreference mContinuousMode;
    private ListPreference mFocus;
    private ListPreference mResolution;
    private Preference mSymbologies;
    private TwoStatePreference mVibrator;
    private TwoStatePreference mDebugMode;
    private ListPreference mDebugLevel;

    /**
     * Set while this class changes another preference itself, so the change callback that write
     * fires returns early instead of reacting to it.
     */
    boolean noSideEffects = false;

    //
    // Public methods
    //


    /**
     * Override of onCreate() in Activity.
     *
     * @param savedInstanceState
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mApplication = (MyApplication)this.getApplication();

        addPreferencesFromResource(R.xml.preferences);

        // These preferences are taken off the screen but the objects are kept, because their
        // values and summaries are still read and updated below.
        mSymbologies = getPreferenceScreen().findPreference("symbologies");
        getPreferenceScreen().removePreference(mSymbologies);

        mCameraType = (ListPreference)getPreferenceScreen().findPreference("camera_type");
        getPreferenceScreen().removePreference(mCameraType);

        mFocus = (ListPreference)getPreferenceScreen().findPreference("focus");
        getPreferenceScreen().removePreference(mFocus);

        mResolution = (ListPreference)getPreferenceScreen().findPreference("resolution");
        // The summary shows the label for the stored value rather than the raw value.
        mResolution.setSummary(mResolution.getEntry());

        mContinuousMode = (TwoStatePreference)getPreferenceScreen().findPreference("continuous_scan_mode");

        mIllumination = (TwoStatePreference)getPreferenceScreen().findPreference("illumination");

        mVibrator = (TwoStatePreference)getPreferenceScreen().findPreference("vibrate_on_scan");

        mDebugMode = (TwoStatePreference)getPreferenceScreen().findPreference("debug_mode");
        getPreferenceScreen().removePreference(mDebugMode);

        mDebugLevel = (ListPreference)getPreferenceScreen().findPreference("debug_level");
        getPreferenceScreen().removePreference(mDebugLevel);

        mDebugLevel.setSummary(mDebugLevel.getEntry());

        // Must follow the lookups above, since it uses the illumination, vibrate, focus and camera
        // type preferences.
        updateSettings();
        // setStatusBarColor exists only from API 21 onward.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // Let the window draw the system bar backgrounds so the status bar color applies
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.mycolor));
        }

    }

    /**
     * Update the settings.
     */

    private void updateSettings() {

        Debug.debug(TAG, "updateSettings()");

        // Without a torch the switch is greyed out and forced off.
        mIllumination.setEnabled(mApplication.mCortexDecoderLibrary.hasTorch());

        if (!mApplication.mCortexDecoderLibrary.hasTorch()) {
            // In onCreate the change listener is not yet registered, so this write is not copied
            // to a per-camera key. When reached after a camera type change, it is stored as
            // "illumination." plus that camera type.
            mIllumination.setChecked(false);
        }

        Vibrator vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
        mVibrator.setEnabled(vibrator.hasVibrator());

        setupFocusModes();
        setupCameraTypes();
    }

    /**
     * Setup the focus mode entries.
     */

    private void setupFocusModes() {

        final Focus[] focusModes = mApplication.mCortexDecoderLibrary.getSupportedFocusModes();
        ArrayList<CharSequence> entries = new ArrayList<>();
        ArrayList<CharSequence> entryValues = new ArrayList<>();
        HashSet<Focus> modes = new HashSet<>();

        // Get the currently selected focus mode, in case it needs to be reset.

        Focus currentMode = focusStringToMode(mFocus.getValue()), newMode = null;
        // Stays false if the stored mode is not supported now, which triggers the reset below.
        boolean currentSelected = false;

        // Get all supported focus modes.  The string values representing the focus mode must be
        // maintained and cannot be changed.

        for (Focus mode : Focus.values()) {

            // Every mode gets an entry, supported or not, so any stored value still maps to an
            // entry.
            String entryText = focusModeToString(mode);

            if (isFocusModeSupported(focusModes, mode)) {
                entries.add(entryText);
                entryValues.add(entryText);
                if (mode == currentMode) {  // Is the current mode still supported?
                    currentSelected = true;
                }
                modes.add(mode);
                // Ends as the last supported mode in enum declaration order.
                newMode = mode;
            }
            else {
                entries.add(entryText + " (" + getResources().getString(R.string.unsupported) + ")");
                // The value keeps the plain text, so the "(unsupported)" suffix never reaches the
                // stored preference.
                entryValues.add(entryText);
            }
        }

        // Store the entries.

        CharSequence[] array = new CharSequence[0];
        // A zero-length array only supplies the element type; toArray allocates one of the right
        // size.
        mFocus.setEntries(entries.toArray(array));
        mFocus.setEntryValues(entryValues.toArray(array));

        // If current focus mode no longer supported, select automatic if available, or else
        // the last supported mode.

        if (!currentSelected) {
            // If no mode is supported, newMode stays null and the stored value is left as it is.
            if (modes.contains(Focus.Focus_Auto)) {
                mFocus.setValue(focusModeToString(Focus.Focus_Auto));
            }
            else if (newMode != null) {
                mFocus.setValue(focusModeToString(newMode));
            }
        }

        // Set after any reset so the summary matches the final value.
        mFocus.setSummary(mFocus.getEntry());

        mFocus.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {

                String newMode = (String)newValue;

                // Checks against the list fetched when this listener was installed. Each
                // updateSettings call installs a new listener with a fresh list.
                boolean supported = isFocusModeSupported(focusModes, focusStringToMode(newMode));

                if (!supported) {
                    Toast.makeText(SettingsActivity.this, R.string.focus_mode_not_supported, Toast.LENGTH_SHORT).show();
                }

                // Returning false rejects the choice, and the old value stays stored.
                return supported;
            }
        });
    }

    /**
     * Setup the supported camera types entries.
     */

    private void setupCameraTypes() {

        final CameraType[] cameraTypes = mApplication.mCortexDecoderLibrary.getSupportedCameraTypes();
        ArrayList<CharSequence> entries = new ArrayList<>();
        ArrayList<CharSequence> entryValues = new ArrayList<>();

        // Populate an entry for each camera type, marking the unsupported ones.
        // The stored value is the camera type string.

        for (CameraType cameraType : CameraType.values()) {

            String entryText = cameraTypeToString(cameraType);

            if (isCameraTypeSupported(cameraTypes, cameraType)) {
                entries.add(entryText);
                entryValues.add(entryText);
            }
            else {
                entries.add(entryText + " (" + getResources().getString(R.string.unsupported) + ")");
                entryValues.add(entryText);
            }

        }

        CharSequence[] array = new CharSequence[0];
        mCameraType.setEntries(entries.toArray(array));
        mCameraType.setEntryValues(entryValues.toArray(array));
        // Unlike focus, an unsupported stored camera type is not reset here. Only new choices are
        // checked.
        mCameraType.setSummary(mCameraType.getEntry());

        mCameraType.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {

                String newType = (String)newValue;

                boolean supported = isCameraTypeSupported(cameraTypes, cameraTypeStringToEnum(newType));

                if (!supported) {
                    Toast.makeText(SettingsActivity.this, R.string.camera_type_not_supported, Toast.LENGTH_SHORT).show();
                }

                // Returning false rejects the choice, and the old value stays stored.
                return supported;
            }
        });
    }

    /**
     * Check if the focus mode is supported.
     *
     * @param supported The supported focus modes.
     * @param mode Focus mode to check.
     * @return true if supported, false otherwise.
     */

    private boolean isFocusModeSupported(Focus[] supported, Focus mode) {

        // With no list from the library, only Focus_Auto counts as supported.
        if (supported == null) {
            return mode == Focus.Focus_Auto;
        }
        else {
            for (Focus s : supported) {
                if (mode == s) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Check if the camera type is supported.
     *
     * @param supported The supported camera types.
     * @param cameraType Camera type to check.
     * @return true if supported, false otherwise.
     */

    private boolean isCameraTypeSupported(CameraType[] supported, CameraType cameraType) {

        // With no list from the library, only the back-facing camera counts as supported.
        if (supported == null) {
            return cameraType == CameraType.BackFacing;
        }
        else {
            for (CameraType s : supported) {
                if (cameraType == s) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Override of preference click by implements OnPreferenceClickListener.
     *
     * @param preference
     * @return
     */

    @Override
    public boolean onPreferenceClick(Preference preference) {

        if (preference.getKey().equals("symbologies")) {

            Intent intent = new Intent();
            intent.setClass(SettingsActivity.this, SymbologiesActivity.class);
            startActivity(intent);
        }

        // Returning false lets the preference's default click handling still run.
        return false;
    }

    /**
     * Override of onResume() in PreferenceActivity.
     */

    @Override
    protected void onResume() {

        super.onResume();

        // Set up a listener whenever a key changes

        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    /**
     * Override of onPause() in PreferenceActivity.
     */

    @Override
    protected void onPause() {
        super.onPause();

        // Unregister the listener whenever a key changes

        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        // The decoder library's camera is closed whenever this screen leaves the foreground.
        mApplication.mCortexDecoderLibrary.closeCamera();
    }

    /**
     * Override of onSharedPreferenceChangedListener, which is called whenever a key changes.
     *
     * @param preferences
     * @param key
     */

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {

        Debug.debug(TAG, "onSharedPreferenceChanged(" + key + ")");

        // Changes made while the flag is set skip both the summary refresh and the cross-updates.
        if (this.noSideEffects) {
            return;
        }

        // Any change may alter a displayed value, so every summary is refreshed.
        mCameraType.setSummary(mCameraType.getEntry());
        mFocus.setSummary(mFocus.getEntry());
        mResolution.setSummary(mResolution.getEntry());
        mDebugLevel.setSummary(mDebugLevel.getEntry());

        // Debug mode and continuous scan mode exclude each other: turning one on turns the other
        // off.
        if (key.equals("debug_mode")) {
            boolean mode = preferences.getBoolean(key, false);
            if (mode) {
                noSideEffects = true;
                mContinuousMode.setChecked(false);
                noSideEffects = false;
            }

        } else if (key.equals("continuous_scan_mode")) {
            if (this.noSideEffects) {
                return;
            }
            boolean enabled = preferences.getBoolean(key, false);
            if (enabled) {
                noSideEffects = true;
                mDebugMode.setChecked(false);
                noSideEffects = false;
            }
        }
        else if (key.equals("camera_type")) {
            // The new camera type goes to the application before its saved focus and illumination
            // are restored.
            mApplication.pushPreference(preferences, key);
            // Per-camera settings are stored under "focus." or "illumination." plus the camera
            // type value.
            key = "focus." + mCameraType.getValue();
            // Keeps the restored values from being saved back as if the user had changed them.
            noSideEffects = true;
            if (preferences.contains(key)) {
                mFocus.setValue(preferences.getString(key, mFocus.getValue()));
            }
            key = "illumination." + mCameraType.getValue();
            if (preferences.contains(key)) {
                mIllumination.setChecked(preferences.getBoolean(key, false));
            }
            noSideEffects = false;
            // Run with the flag cleared, so the entries and torch state are rebuilt for the new
            // camera.
            updateSettings();
        }
        else if (key.equals("focus")) {
            // Each camera type remembers its own focus mode.
            setPreference(preferences, "focus." + mCameraType.getValue(), mFocus.getValue());
        }
        else if (key.equals("illumination")) {
            // Each camera type remembers its own illumination setting.
            setPreference(preferences, "illumination." + mCameraType.getValue(), mIllumination.isChecked());
        }


    }

    /**
     * Set SharedPreference by camera type.
     *
     * @param key Key, which is "focus.XXX" or "illumination.YYY".
     * @param value Value, which is a Boolean for illumination, or focus mode string.
     */

    private void setPreference(SharedPreferences preferences, String key, Object value) {

        Debug.debug(TAG, "setPreference(" + key + ", " + value + ")");

        SharedPreferences.Editor editor = preferences.edit();
        // Only String and Boolean values are accepted; anything else throws.
        if (value instanceof String) {
            editor.putString(key, (String)value);
        }
        else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean)value);
        }
        else {
            throw new RuntimeException("Programming error!  Unknown value type.");
        }
        // apply() updates memory at once and writes to disk in the background. The new per-camera
        // key fires the change callback again, which only refreshes summaries.
        editor.apply();
    }

    /**
     * Convert focus mode enumeration to string value.
     *
     * @param mode Focus mode.
     * @return See above.
     */

    private String focusModeToString(Focus mode) {

        // The string values representing the focus mode must be maintained and cannot be changed
        // since they are stored in the shared preferences.

        if (mode == Focus.Focus_Auto) {
            return "Auto";
        }
        else if (mode == Focus.Focus_Fix) {
            return "Fix";
        }
        else if (mode == Focus.Focus_Far) {
            return "Far";
        }
        else {
            // The mapped strings are stored in preferences, so changing them would orphan values
            // already saved.
            return "ERROR";
        }
    }

    /**
     * Convert string value to focus mode enumeration.
     *
     * @param mode Mode string.
     * @return See above.
     */

    private Focus focusStringToMode(String mode) {

        // The string values representing the focus mode must be maintained and cannot be changed
        // since they are stored in the shared preferences.

        if (mode.equals("Auto")) {
            return Focus.Focus_Auto;
        }
        else if (mode.equals("Fix")) {
            return Focus.Focus_Fix;
        }
        else if (mode.equals(getString(R.string.focus_far))) {
            return Focus.Focus_Far;
        }
        else {
            // Unrecognized strings fall back to Focus_Auto.
            return Focus.Focus_Auto;
        }
    }

    /**
     * Convert camera type enumeration to string value.
     *
     * @param cameraType Camera type.
     * @return See above.
     */

    private String cameraTypeToString(CameraType cameraType) {

        if (cameraType == CameraType.BackFacing) {
            // Camera type values are resource strings, and they also form the per-camera
            // preference keys.
            return getString(R.string.camera_type_back);
        }
        else if (cameraType == CameraType.FrontFacing) {
            return getString(R.string.camera_type_front);
        }
        else {
            return "ERROR";
        }
    }

    /**
     * Convert string value to camera type enumeration.
     *
     * @param cameraType Camera type string.
     * @return See above.
     */

    private CameraType cameraTypeStringToEnum(String cameraType) {

        if (cameraType.equals(getString(R.string.camera_type_back))) {
            return CameraType.BackFacing;
        }
        else if (cameraType.equals(getString(R.string.camera_type_front))) {
            return CameraType.FrontFacing;
        }
        else {
            // Unrecognized strings fall back to the back-facing camera.
            return CameraType.BackFacing;
        }
    }
}
