/*
 * Shows the settings screen by filling a preference activity from an XML resource when it is
 * created.
 */
package jp.co.cymera.iwnnime.ml.standardcommon;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import jp.co.cymera.iwnnime.ml.R;

/**
 * The settings screen: language, dictionary and voice input.
 */
public class ControlPanelStandard extends PreferenceActivity {

    /** {@inheritDoc} */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base activity has to be created before any preferences are added to it.
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.iwnnime_pref_input);
    }
}
