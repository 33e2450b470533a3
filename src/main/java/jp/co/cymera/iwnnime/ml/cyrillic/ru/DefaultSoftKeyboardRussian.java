package jp.co.cymera.iwnnime.ml.cyrillic.ru;

import jp.co.cymera.iwnnime.ml.latin.DefaultSoftKeyboardLatin;
import jp.co.cymera.iwnnime.ml.standardcommon.IWnnLanguageSwitcher;

/**
 * Russian soft keyboard: Cyrillic letters in key mode 0, and the Latin alphabet in key mode 1.
 */
public class DefaultSoftKeyboardRussian extends DefaultSoftKeyboardLatin {
    /** Key modes a swipe may go to */
    private static final boolean[] ALLOW_TOGGLE_TABLE = {true, true, true, false, false};

    /** Key modes a swipe may go to while voice input is enabled */
    private static final boolean[] ALLOW_TOGGLE_TABLE_VOICE = {true, true, true, false, true};

    /** Toggle target table of key mode */
    private static final int[] RU_MODE_CYCLE_TABLE = {1, 2};

    /** Toggle target table of key mode (voice input enabled) */
    private static final int[] RU_MODE_CYCLE_TABLE_VOICE = {1, 2, 4};

    /**
     * Constructor
     *
     * @param wnn  The input method service
     */
    public DefaultSoftKeyboardRussian(IWnnLanguageSwitcher wnn) {
        super(wnn, layoutTable("keyboard_qwerty", "keyboard_qwerty_shift", "keyboard_cyrillic", "keyboard_cyrillic_shift"));
    }

    /** {@inheritDoc} */
    @Override
    protected boolean[] getAllowSlideCycleTable() {
        return (mEnableVoiceInput ? ALLOW_TOGGLE_TABLE_VOICE : ALLOW_TOGGLE_TABLE);
    }

    /** {@inheritDoc} */
    @Override
    protected boolean[] getAllowToggleTable() {
        return ALLOW_TOGGLE_TABLE;
    }

    /** {@inheritDoc} */
    @Override
    protected int[] getModeCycleTable() {
        return (mEnableVoiceInput ? RU_MODE_CYCLE_TABLE_VOICE : RU_MODE_CYCLE_TABLE);
    }

    /** {@inheritDoc} */
    @Override
    protected int getAlphabetKeymode() {
        return 1;
    }
}
