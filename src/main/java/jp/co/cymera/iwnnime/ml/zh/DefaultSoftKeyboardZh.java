package jp.co.cymera.iwnnime.ml.zh;

import jp.co.cymera.iwnnime.ml.DefaultSoftKeyboard;
import jp.co.cymera.iwnnime.ml.standardcommon.IWnnLanguageSwitcher;

/**
 * Soft keyboard with the Bopomofo layout as its own letters.
 */
public abstract class DefaultSoftKeyboardZh extends DefaultSoftKeyboard {

    /**
     * Constructor
     *
     * @param wnn  The input method service
     */
    public DefaultSoftKeyboardZh(IWnnLanguageSwitcher wnn) {
        super(wnn, layoutTable("keyboard_qwerty_tw", "keyboard_qwerty_shift", "keyboard_bopomofo", "keyboard_bopomofo_shift"));
    }
}
