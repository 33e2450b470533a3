package jp.co.cymera.iwnnime.ml;

import android.content.SharedPreferences;
import android.view.View;
import android.view.inputmethod.EditorInfo;

/**
 * The interface through which an IME drives its soft keyboard.
 */
public interface InputViewManager {

    /**
     * Creates the input view.
     *
     * @param parent  The input method service
     * @return  The input view
     */
    View initView(OpenWnn parent);

    /**
     * Hands the settings and the editor to the soft keyboard at the start of input.
     *
     * @param pref    The settings
     * @param editor  The editor's information
     */
    void setPreferences(SharedPreferences pref, EditorInfo editor);
}
