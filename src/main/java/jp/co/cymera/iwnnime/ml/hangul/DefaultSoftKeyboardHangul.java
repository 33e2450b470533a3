package jp.co.cymera.iwnnime.ml.hangul;

import jp.co.cymera.iwnnime.ml.DefaultSoftKeyboard;
import jp.co.cymera.iwnnime.ml.standardcommon.IWnnLanguageSwitcher;

/**
 * Soft keyboard with the two-set Hangul layout as its own letters.
 */
public abstract class DefaultSoftKeyboardHangul extends DefaultSoftKeyboard {

    /**
     * Constructor
     *
     * @param wnn  The input method service
     */
    public DefaultSoftKeyboardHangul(IWnnLanguageSwitcher wnn) {
        super(wnn, layoutTable("keyboard_qwerty", "keyboard_qwerty_shift", "keyboard_hangul", "keyboard_hangul_shift"));
    }
}
