package jp.co.cymera.iwnnime.ml.latin;

import java.util.Locale;

import android.preference.PreferenceManager;

import jp.co.cymera.iwnnime.ml.DefaultSoftKeyboard;
import jp.co.cymera.iwnnime.ml.OpenWnn;
import jp.co.cymera.iwnnime.ml.OpenWnnEvent;
import jp.co.cymera.iwnnime.ml.WnnKeyboardFactory;
import jp.co.cymera.iwnnime.ml.standardcommon.IWnnLanguageSwitcher;

/**
 * Soft keyboard of the languages written with Latin letters: key mode 0 the language's letters,
 * 1 the alphabet, 2 numbers, 3 symbols and 4 voice input.
 */
public class DefaultSoftKeyboardLatin extends DefaultSoftKeyboard {
    /** Key modes a swipe may go to */
    private static final boolean[] ALLOW_TOGGLE_TABLE = {true, false, true, false, false};

    /** Key modes a swipe may go to while voice input is enabled */
    private static final boolean[] ALLOW_TOGGLE_TABLE_VOICE = {true, false, true, false, true};

    /** Toggle target table of key mode */
    private static final int[] MODE_CYCLE_TABLE = {2};

    /** Toggle target table of key mode (voice input enabled) */
    private static final int[] MODE_CYCLE_TABLE_VOICE = {2, 4};

    /** Toggle next key mode of key mode */
    private static final int[] MODE_DEFAULT_TABLE = {0};

    /** Mode key faces by key mode */
    private static final String[] SLIDE_DRAWABLE_ID_TABLE = {
        "key_mode_change_effective_on_org_b",  // the language's letters
        "key_mode_change_effective_on_eng_b",  // alphabet
        "key_mode_change_effective_on_num_b",  // numbers
        null,                                  // symbols
        "key_mode_change_effective_on_voice_b",  // voice input
    };

    /** Language tags of voice input by the "language" setting */
    private static final String[] LANGUAGE_TAGS = {
        "", "en", "de", "", "", "it", "fr", "es", "nl", "pl", "ru", "sv", "nb", "cs", "", "", "pt",
    };

    /**
     * Constructor
     *
     * @param wnn  The input method service
     */
    public DefaultSoftKeyboardLatin(IWnnLanguageSwitcher wnn) {
        this(wnn, layoutTable("keyboard_qwerty", "keyboard_qwerty_shift", "keyboard_qwerty", "keyboard_qwerty_shift"));
    }

    /**
     * Constructor
     *
     * @param wnn      The input method service
     * @param layouts  The layout table
     */
    protected DefaultSoftKeyboardLatin(IWnnLanguageSwitcher wnn, String[] layouts) {
        super(wnn, layouts);
        mCurrentLanguage = 0;
        mCurrentKeyboardType = 0;
        mShiftOn = 0;
        mCurrentKeyMode = 0;
    }

    /** {@inheritDoc} */
    @Override
    protected void createKeyboards(OpenWnn parent) {
        mKeyboard = new WnnKeyboardFactory[1][2][1][1][2][5][1];
        if (mHardKeyboardHidden) {
            WnnKeyboardFactory symbols = new WnnKeyboardFactory(parent, 12);
            for (int shift = 0; shift < 2; shift++) {
                WnnKeyboardFactory[][] keyList = mKeyboard[0][0][0][0][shift];
                keyList[0][0] = new WnnKeyboardFactory(parent, 8 + shift * 2);
                keyList[1][0] = new WnnKeyboardFactory(parent, shift * 2);
                keyList[2][0] = new WnnKeyboardFactory(parent, 4 + shift * 2);
                keyList[3][0] = symbols;
                // Landscape shares the portrait keyboards
                mKeyboard[0][1][0][0][shift] = keyList;
            }
        }
        mWnn.onEvent(new OpenWnnEvent(OpenWnnEvent.CHANGE_MODE, 105));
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
    protected Locale getCurrentLocal() {
        String language = PreferenceManager.getDefaultSharedPreferences(mWnn).getString("language", "2");
        return Locale.forLanguageTag(LANGUAGE_TAGS[Integer.parseInt(language)]);
    }

    /** {@inheritDoc} */
    @Override
    protected int[] getModeCycleTable() {
        return (mEnableVoiceInput ? MODE_CYCLE_TABLE_VOICE : MODE_CYCLE_TABLE);
    }

    /** {@inheritDoc} */
    @Override
    protected int[] getModeDefaultTable() {
        return MODE_DEFAULT_TABLE;
    }

    /** {@inheritDoc} */
    @Override
    protected int getDefaultKeymode() {
        return 0;
    }

    /** {@inheritDoc} */
    @Override
    protected int getAlphabetKeymode() {
        return 0;
    }

    /** {@inheritDoc} */
    @Override
    protected String getSlideKeyTop(int position, boolean enableModeKey) {
        return SLIDE_DRAWABLE_ID_TABLE[getModeList()[position]];
    }

    /** {@inheritDoc} */
    @Override
    protected String convertSlideKeyTopSkinKey(String key) {
        return null;
    }
}
