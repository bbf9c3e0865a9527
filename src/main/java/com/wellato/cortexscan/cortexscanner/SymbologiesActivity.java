/*
 * Shows the symbology settings and lets the user switch every symbology toggle on or off at once.
 * onCreate must run first: it loads the layout, keeps the nested screen that holds the toggles,
 * and registers this activity as the click listener for the enable-all and disable-all entries.
 * onPreferenceClick matches the clicked entry by identity against those two and sets each toggle
 * in the nested screen.
 */
package com.wellato.cortexscan.cortexscanner;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.preference.TwoStatePreference;

/**
 * @file SymbologiesActivity.java
 *
 * @details
 *      This class implements the symbologies activity.
 *
 **/

public class SymbologiesActivity extends PreferenceActivity implements
        Preference.OnPreferenceClickListener  {

    //
    // Private instance variables
    //

    private PreferenceScreen mSymbologies;
    private Preference mEnableAll;
    private Preference mDisableAll;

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

        addPreferencesFromResource(R.xml.symbologies);

        // The cast requires the "symbologies" key to name a PreferenceScreen, and both click loops
        // walk only this screen.
        mSymbologies = (PreferenceScreen)getPreferenceScreen().findPreference("symbologies");

        mEnableAll = getPreferenceScreen().findPreference("enable_all");
        mEnableAll.setOnPreferenceClickListener(this);

        mDisableAll = getPreferenceScreen().findPreference("disable_all");
        mDisableAll.setOnPreferenceClickListener(this);
    }

    //
    // Public methods over ride
    //

    /**
     * Override of preferenceClick, required by implementing OnPreferenceClickListener.
     *
     * @param preference
     * @return
     */

    @Override
    public boolean onPreferenceClick(Preference preference) {

        if (preference == mEnableAll) {
            int count = mSymbologies.getPreferenceCount();
            // Only direct children are visited, so toggles inside a further nested group are not
            // changed.
            for (int i = 0; i < count; i++) {
                Preference pref = mSymbologies.getPreference(i);
                // The instanceof check skips children that are not toggles, such as plain entries
                // or categories.
                if (pref instanceof TwoStatePreference) {
                    TwoStatePreference stateful = (TwoStatePreference)pref;
                    stateful.setChecked(true);
                }
            }
            // Returning true marks the click as handled.
            return true;
        }
        else if (preference == mDisableAll) {
            int count = mSymbologies.getPreferenceCount();
            for (int i = 0; i < count; i++) {
                Preference pref = mSymbologies.getPreference(i);
                if (pref instanceof TwoStatePreference) {
                    TwoStatePreference stateful = (TwoStatePreference)pref;
                    stateful.setChecked(false);
                }
            }
            return true;
        }

        // Any other preference returns false, so its default click handling still runs.
        return false;
    }
}
