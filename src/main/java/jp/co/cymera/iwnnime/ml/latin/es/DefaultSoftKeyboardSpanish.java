package jp.co.cymera.iwnnime.ml.latin.es;

import jp.co.cymera.iwnnime.ml.latin.DefaultSoftKeyboardLatin;
import jp.co.cymera.iwnnime.ml.standardcommon.IWnnLanguageSwitcher;

/**
 * Spanish soft keyboard: the Latin keyboard whose own letters have ñ.
 */
public class DefaultSoftKeyboardSpanish extends DefaultSoftKeyboardLatin {

    /**
     * Constructor
     *
     * @param wnn  The input method service
     */
    public DefaultSoftKeyboardSpanish(IWnnLanguageSwitcher wnn) {
        super(wnn, layoutTable("keyboard_qwerty", "keyboard_qwerty_shift", "keyboard_qwerty_es", "keyboard_qwerty_es_shift"));
    }
}
