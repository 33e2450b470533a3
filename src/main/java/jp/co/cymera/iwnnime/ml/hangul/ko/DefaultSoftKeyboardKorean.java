/*
 * Korean soft keyboard that extends the Hangul keyboard with Korean tables for key-mode toggling,
 * slide key tops and their skin-specific drawable names. The constructor sets the starting
 * language, keyboard type, shift state and key mode. createKeyboards fills the keyboard factory
 * table only when the hardware keyboard is hidden, then requests a mode change. The table getters
 * choose between voice and non-voice tables through mEnableVoiceInput. Every name getSlideKeyTop
 * can return is a key of the map that convertSlideKeyTopSkinKey reads.
 */
package jp.co.cymera.iwnnime.ml.hangul.ko;

import java.util.HashMap;
import java.util.Locale;

import jp.co.cymera.iwnnime.ml.OpenWnn;
import jp.co.cymera.iwnnime.ml.OpenWnnEvent;
import jp.co.cymera.iwnnime.ml.WnnKeyboardFactory;
import jp.co.cymera.iwnnime.ml.hangul.DefaultSoftKeyboardHangul;
import jp.co.cymera.iwnnime.ml.standardcommon.IWnnLanguageSwitcher;

public class DefaultSoftKeyboardKorean extends DefaultSoftKeyboardHangul {
	/**
	 * Indexed by key mode in the order of the entry comments: the first three modes allow toggling
	 * and the last two do not. getAllowToggleTable always returns this table, and
	 * getAllowSlideCycleTable returns it when voice input is off.
	 */
	private static final boolean[] ALLOW_TOGGLE_TABLE = {
		true, // KEYMODE_KANA (HANGUL)
		true, // KEYMODE_DIRECT_INPUT (EN)
		true, // KEYMODE_DIRECT_NUMBER_INPUT
		false, // KEYMODE_MUSHROOM
		false, // KEYMODE_TENKEY
	};
	
	/**
	 * Read by getAllowSlideCycleTable only when mEnableVoiceInput is true. Its entries match
	 * ALLOW_TOGGLE_TABLE element for element.
	 */
	private static final boolean[] ALLOW_TOGGLE_TABLE_VOICE = {
		true, // KEYMODE_KANA (HANGUL)
		true, // KEYMODE_DIRECT_INPUT (EN)
		true, // KEYMODE_DIRECT_NUMBER_INPUT
		false, // KEYMODE_MUSHROOM
		false, // KEYMODE_TENKEY
	};
	
    /** Toggle target table of key mode(KO) */
    private static final int[] KO_MODE_CYCLE_TABLE = {
        1,
        2,
    };
    
    /** Toggle target table of key mode(KO - Voice input type)*/
    private static final int[] KO_MODE_CYCLE_TABLE_VOICE = {
        1,
        2,
        4,
    };
    
    /** Toggle next key mode of key mode(KO) */
    private static final int[] KO_MODE_DEFAULT_TABLE = {
        0,
    };
    
    /** List of drawable id -1(flick key top) */
    private static final String[][][] SLIDE_DRAWABLE_ID_TABLE = {
        { // Voice input enabled
            { // Mode key enabled
                "key_mode_change_effective_on_org_b",  // KEYMODE_KANA
                "key_mode_change_effective_on_eng_b",  // KEYMODE_DIRECT_ALPHABET_INPUT
                "key_mode_change_effective_on_num_b",  // KEYMODE_DIRECT_NUMBER_INPUT
                "key_mode_change_effective_on_voice_b",  // KEYMODE_VOICE_INPUT
            },
            { // Mode key disabled
                "key_mode_change_effective_off_org_b",  // KEYMODE_KANA
                "key_mode_change_effective_off_eng_b",  // KEYMODE_DIRECT_ALPHABET_INPUT
                "key_mode_change_effective_off_num_b",  // KEYMODE_DIRECT_NUMBER_INPUT
                "key_mode_change_effective_on_voice_b",  // KEYMODE_VOICE_INPUT
            }
        },
        { // Voice input disabled
            { // Mode key enabled
                "key_mode_change_effective_on_org_b",  // KEYMODE_KANA
                "key_mode_change_effective_on_eng_b",  // KEYMODE_DIRECT_ALPHABET_INPUT
                "key_mode_change_effective_on_num_b",  // KEYMODE_DIRECT_NUMBER_INPUT
                "key_mode_change_effective_on_voice_b",  // KEYMODE_VOICE_INPUT
            },
            { // Mode key disabled
                "key_mode_change_effective_off_org_b",  // KEYMODE_KANA
                "key_mode_change_effective_off_eng_b",  // KEYMODE_DIRECT_ALPHABET_INPUT
                "key_mode_change_effective_off_num_b",  // KEYMODE_DIRECT_NUMBER_INPUT
                "key_mode_change_effective_on_voice_b",  // KEYMODE_VOICE_INPUT
            }
        },
    };
    
    /** List of drawable id-2(flick key top) */
    private static final HashMap<String, String> SLIDE_DRAWABLE_ID_SKINKEY_TABLE = new HashMap<String, String>() {
        {
            // An anonymous HashMap subclass filled by an instance initializer. Its keys are
            // exactly the seven distinct names in SLIDE_DRAWABLE_ID_TABLE, and each maps to a name
            // ending in _ko.
            put("key_mode_change_effective_off_org_b", "key_mode_change_effective_off_hangul_b_ko");
            put("key_mode_change_effective_off_eng_b", "key_mode_change_effective_off_eng_b_ko");
            put("key_mode_change_effective_off_num_b", "key_mode_change_effective_off_num_b_ko");
            put("key_mode_change_effective_on_org_b", "key_mode_change_effective_on_hangul_b_ko");
            put("key_mode_change_effective_on_eng_b", "key_mode_change_effective_on_eng_b_ko");
            put("key_mode_change_effective_on_num_b", "key_mode_change_effective_on_num_b_ko");
            put("key_mode_change_effective_on_voice_b", "key_mode_change_effective_on_voice_b_ko");
        }
    };
    
	/**
     * Constructor
     */
    public DefaultSoftKeyboardKorean(IWnnLanguageSwitcher wnnlanguageswitcher) {
        // The superclass constructor runs first, and the four assignments below then overwrite
        // whatever it set for these fields.
        super(wnnlanguageswitcher);

        mCurrentLanguage = 3;
        mCurrentKeyboardType = 0;
        mShiftOn = 0;
        mCurrentKeyMode = 0;
	}
    
    /**
     * Create keyboard factory.
     *
     * @param parent  Parent class
     */
    @Override
    protected void createKeyboards(OpenWnn parent) {
        // Every level is allocated, giving 4*2*4*2*2*8*2 = 2048 slots, all null.
        // Only the 32 slots set below are filled; the rest stay null.
        mKeyboard = new WnnKeyboardFactory[4][2][4][2][2][8][2];

        // Only this case builds factories. Otherwise mKeyboard stays entirely null and only the
        // mode-change event is sent.
        if (mHardKeyboardHidden) {
            // Portrait keyboards
            WnnKeyboardFactory[][] keyList = mKeyboard[3][0][0][0][0];
            // Thirteen factories are created in all, one for each id from 0 to 12. The one made
            // with id 12 is reused in slot [3][0] of every group.
            keyList[0][0] = new WnnKeyboardFactory(parent, 8);
            keyList[1][0] = new WnnKeyboardFactory(parent, 0);
            keyList[2][0] = new WnnKeyboardFactory(parent, 4);
            keyList[3][0] = new WnnKeyboardFactory(parent, 12);

            keyList = mKeyboard[3][0][0][1][0];
            keyList[0][0] = new WnnKeyboardFactory(parent, 9);
            keyList[1][0] = new WnnKeyboardFactory(parent, 1);
            keyList[2][0] = new WnnKeyboardFactory(parent, 5);
            // This is the same object as slot 3 of the first portrait group, not a new factory.
            // The four portrait groups and their landscape copies therefore share one instance in
            // this slot.
            keyList[3][0] = mKeyboard[3][0][0][0][0][3][0];

            keyList = mKeyboard[3][0][0][0][1];
            keyList[0][0] = new WnnKeyboardFactory(parent, 10);
            keyList[1][0] = new WnnKeyboardFactory(parent, 2);
            keyList[2][0] = new WnnKeyboardFactory(parent, 6);
            keyList[3][0] = mKeyboard[3][0][0][0][0][3][0];

            keyList = mKeyboard[3][0][0][1][1];
            keyList[0][0] = new WnnKeyboardFactory(parent, 11);
            keyList[1][0] = new WnnKeyboardFactory(parent, 3);
            keyList[2][0] = new WnnKeyboardFactory(parent, 7);
            keyList[3][0] = mKeyboard[3][0][0][0][0][3][0];

            // Landscape shares the portrait keyboards
            keyList = mKeyboard[3][1][0][0][0];
            // Landscape slots copy references rather than creating factories, so landscape and
            // portrait use the same objects. Any state held in a factory shows up in both
            // orientations.
            WnnKeyboardFactory[][] keyListPortrait = mKeyboard[3][0][0][0][0];
            keyList[0][0] = keyListPortrait[0][0];
            keyList[1][0] = keyListPortrait[1][0];
            keyList[2][0] = keyListPortrait[2][0];
            keyList[3][0] = keyListPortrait[3][0];

            keyList = mKeyboard[3][1][0][1][0];
            keyListPortrait = mKeyboard[3][0][0][1][0];
            keyList[0][0] = keyListPortrait[0][0];
            keyList[1][0] = keyListPortrait[1][0];
            keyList[2][0] = keyListPortrait[2][0];
            keyList[3][0] = keyListPortrait[3][0];

            keyList = mKeyboard[3][1][0][0][1];
            keyListPortrait = mKeyboard[3][0][0][0][1];
            keyList[0][0] = keyListPortrait[0][0];
            keyList[1][0] = keyListPortrait[1][0];
            keyList[2][0] = keyListPortrait[2][0];
            keyList[3][0] = keyListPortrait[3][0];

            keyList = mKeyboard[3][1][0][1][1];
            keyListPortrait = mKeyboard[3][0][0][1][1];
            keyList[0][0] = keyListPortrait[0][0];
            keyList[1][0] = keyListPortrait[1][0];
            keyList[2][0] = keyListPortrait[2][0];
            keyList[3][0] = keyListPortrait[3][0];

            // Sent after the table is filled. The else branch sends the same event, so the mode
            // change is requested whether or not any factories exist.
            mWnn.onEvent(new OpenWnnEvent(OpenWnnEvent.CHANGE_MODE, 105));
        } else {
            mWnn.onEvent(new OpenWnnEvent(OpenWnnEvent.CHANGE_MODE, 105));
        }
    }
    

    /**
     * {@inheritDoc} 
     */
    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        // For key code -302 the key mode changes to 6 first. The key is still passed to the
        // superclass afterwards, as it is for every other code.
        if (primaryCode == -302) {
        	changeKeyMode(6);
        }
    	super.onKey(primaryCode, keyCodes);
    }

    /**
     * {@inheritDoc} 
     */
    @Override
    protected boolean[] getAllowSlideCycleTable() {
    	// The table is chosen from the current voice setting on each call, so a change to
    	// mEnableVoiceInput takes effect at the next lookup.
    	return (mEnableVoiceInput ? ALLOW_TOGGLE_TABLE_VOICE : ALLOW_TOGGLE_TABLE);
    }

    /**
     * {@inheritDoc} 
     */
    @Override
    protected boolean[] getAllowToggleTable() {
    	// Unlike getAllowSlideCycleTable, this ignores mEnableVoiceInput and always returns the
    	// non-voice table.
    	return ALLOW_TOGGLE_TABLE;
    }

    /**
     * {@inheritDoc} 
     */
    @Override
    protected Locale getCurrentLocal(){
    	return Locale.KOREA;
    }

    /**
     * {@inheritDoc} 
     */
    @Override
    protected int[] getModeCycleTable() {
    	// With voice input the cycle is 1, 2, 4; without it the cycle is 1, 2. Mode 0, the default
    	// key mode, appears in neither cycle; KO_MODE_DEFAULT_TABLE holds it instead.
    	return (mEnableVoiceInput ? KO_MODE_CYCLE_TABLE_VOICE : KO_MODE_CYCLE_TABLE);
    }

    /**
     * {@inheritDoc} 
     */
    @Override
    protected int[] getModeDefaultTable() {
    	return KO_MODE_DEFAULT_TABLE;
    }

    /**
     * {@inheritDoc} 
     */
    @Override
    protected int getDefaultKeymode(){
    	// Matches the single entry of KO_MODE_DEFAULT_TABLE and the KEYMODE_KANA (HANGUL) position
    	// in the toggle tables.
    	return 0;
    }

    /**
     * {@inheritDoc} 
     */
    @Override
    protected int getAlphabetKeymode(){
    	// This is position 1 in the toggle tables, KEYMODE_DIRECT_INPUT (EN). IWnnImeKorean
    	// switches to language 1 when the key mode is 1.
    	return 1;
    }

    /**
     * {@inheritDoc} 
     */
    @Override
    protected String getSlideKeyTop(int position,boolean enableModeKey) {
        // Index 0 means the mode key is enabled, 1 means disabled. Both halves of the table are
        // currently identical.
        int enableModeKeyIndex = 0;
        if (enableModeKey == false) {
            enableModeKeyIndex = 1;
        }
        // The index runs opposite to the flag: voice on gives 0 and voice off gives 1. For
        // example, voice off, mode key on and position 2 read [1][0][2], which is
        // "key_mode_change_effective_on_num_b".
        int enableVoiceIndex = (mEnableVoiceInput ? 0 : 1);

        // position must be 0 to 3, or the lookup throws ArrayIndexOutOfBoundsException. Example:
        // mode key off and voice on reads row [0][1].
        return SLIDE_DRAWABLE_ID_TABLE[enableVoiceIndex][enableModeKeyIndex][position];
    }

    /**
     * Maps a name from getSlideKeyTop to its Korean variant, so
     * "key_mode_change_effective_on_num_b" becomes "key_mode_change_effective_on_num_b_ko". A
     * string that is not a key yields null from HashMap.get.
     */
    @Override
    protected String convertSlideKeyTopSkinKey(String langkey) {
        return SLIDE_DRAWABLE_ID_SKINKEY_TABLE.get(langkey);
    }
    
}
