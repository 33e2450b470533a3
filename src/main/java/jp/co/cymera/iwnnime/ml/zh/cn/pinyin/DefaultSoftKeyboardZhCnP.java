/*
 * Simplified Chinese Pinyin soft keyboard built on the shared Chinese keyboard class. The
 * constructor fixes the starting language, 12-key layout, shift state and key mode;
 * createKeyboards then fills a seven-level array of keyboard factories and sends a mode-change
 * event to the IME. The remaining overrides hand the parent its lookup tables: which modes a flick
 * may toggle or cycle through, the default and alphabet key modes, and the slide key-top drawable
 * names. When mEnableVoiceInput is set, the cycle and slide tables include one extra voice mode.
 */
package jp.co.cymera.iwnnime.ml.zh.cn.pinyin;

import java.util.HashMap;
import java.util.Locale;

import jp.co.cymera.iwnnime.ml.OpenWnn;
import jp.co.cymera.iwnnime.ml.OpenWnnEvent;
import jp.co.cymera.iwnnime.ml.WnnKeyboardFactory;
import jp.co.cymera.iwnnime.ml.standardcommon.IWnnLanguageSwitcher;
import jp.co.cymera.iwnnime.ml.zh.DefaultSoftKeyboardZh;

/**
 * The standard keyboard for Simplified Chinese (Pinyin) IME.
 */

public class DefaultSoftKeyboardZhCnP extends DefaultSoftKeyboardZh {

    // constructor
    public DefaultSoftKeyboardZhCnP(IWnnLanguageSwitcher wnn) {
        // The fields below are assigned after super returns, so they replace any values the parent
        // constructor set.
        super(wnn);
        mCurrentLanguage  = 2;              	// Simple Chinese (Pinyin)
        mCurrentKeyboardType = 0;   // 12 key
        mShiftOn   = 0;                         // Shift off
        mCurrentKeyMode = 0;                 // Keymode Simple Chinese
    }

    // Allow flick to change input modes following the transition in the table
    private static final boolean[] ALLOW_TOGGLE_TABLE = { // Allow flick's input mode change
        true,  false,
        true,  false,
        true,  false,
        false,
    };

    /**
     * Differs from ALLOW_TOGGLE_TABLE only at index 5, which becomes true so a slide can reach the
     * voice mode.
     */
    private static final boolean[] ALLOW_TOGGLE_TABLE_VOICE = { // Allow flick's input mode change (voice input is enabled)
        true,  false,
        true,  false,
        true,  true,
        false,
    };
    /**
     * Key modes a slide cycles through; with voice input the cycle runs 2, 4, 5 and then wraps.
     */
    private static final int[] CN_MODE_CYCLE_TABLE = { 2, 4 };
    private static final int[] CN_MODE_CYCLE_TABLE_VOICE = { 2, 4, 5 };
    /**
     * Single default mode 0, the same value getDefaultKeymode returns.
     */
    private static final int[] CN_MODE_DEFAULT_TABLE = { 0 };

    // Drawable ID table for slide keyboard key top on the symbol (ex. key_mode_change_effective_off_org_b)
    private static final String SLIDE_DRAWABLE_ID_TABLE[][][] = {
    // enable = true
    {
        // voice input enabled
        { "key_mode_change_effective_on_org_b", "key_mode_change_effective_on_eng_b", "key_mode_change_effective_on_num_b", "key_mode_change_effective_on_voice_b" },
        // voice input disabled
        { "key_mode_change_effective_off_org_b", "key_mode_change_effective_off_eng_b", "key_mode_change_effective_off_num_b", "key_mode_change_effective_on_voice_b" },
    },
    // enable = false
    {
        // voice input enabled
        { "key_mode_change_effective_on_org_b", "key_mode_change_effective_on_eng_b", "key_mode_change_effective_on_num_b", "key_mode_change_effective_on_voice_b" },
        // voice input disabled
        { "key_mode_change_effective_off_org_b", "key_mode_change_effective_off_eng_b", "key_mode_change_effective_off_num_b", "key_mode_change_effective_on_voice_b" },
    } };
    
    /**
     * Maps the generic key-top names from SLIDE_DRAWABLE_ID_TABLE to Chinese skin keys; a name
     * missing from the map yields null in convertSlideKeyTopSkinKey.
     */
    private static final HashMap<String, String> SLIDE_DRAWABLE_ID_SKINKEY_TABLE = new HashMap<String, String>() {
        {
            put("key_mode_change_effective_off_org_b", "key_mode_change_effective_off_pin_b_cn");
            put("key_mode_change_effective_off_eng_b", "key_mode_change_effective_off_eng_b_cn");
            put("key_mode_change_effective_off_num_b", "key_mode_change_effective_off_num_b_cn");
            put("key_mode_change_effective_on_org_b", "key_mode_change_effective_on_pin_b_cn");
            put("key_mode_change_effective_on_eng_b", "key_mode_change_effective_on_eng_b_cn");
            put("key_mode_change_effective_on_num_b", "key_mode_change_effective_on_num_b_cn");
            put("key_mode_change_effective_on_voice_b", "key_mode_change_effective_on_voice_b_cn");
        }
    };

    /**
     * Keyboard creation
     * 
     * @param parent Instance of OpenWnn
     */
    @Override
    protected void createKeyboards(OpenWnn parent) {
        // Create keyboards
        mKeyboard = new WnnKeyboardFactory[3][2][4][2][2][8][2];

        // Factories are built only while the hardware keyboard is hidden; otherwise every slot of
        // mKeyboard stays null and only the mode-change event is sent.
        if (mHardKeyboardHidden) {
            // Portrait keyboards
            WnnKeyboardFactory[][] keyList = mKeyboard[2][0][0][0][0];
            // Each of the four portrait grids fills slots 0, 4, 2 and 3; for example [0][0] gets
            // layouts 8, 4, 0, 12 and [1][1] gets 11, 7, 3.
            keyList[0][0] = new WnnKeyboardFactory(parent, 8);
            keyList[4][0] = new WnnKeyboardFactory(parent, 4);
            keyList[2][0] = new WnnKeyboardFactory(parent, 0);
            keyList[3][0] = new WnnKeyboardFactory(parent, 12);
            keyList = mKeyboard[2][0][0][1][0];
            keyList[0][0] = new WnnKeyboardFactory(parent, 9);
            keyList[4][0] = new WnnKeyboardFactory(parent, 5);
            keyList[2][0] = new WnnKeyboardFactory(parent, 1);
            // Slot 3 is not rebuilt: the layout-12 factory from the [0][0] grid is shared by all
            // four grids.
            keyList[3][0] = mKeyboard[2][0][0][0][0][3][0];
            keyList = mKeyboard[2][0][0][0][1];
            keyList[0][0] = new WnnKeyboardFactory(parent, 10);
            keyList[4][0] = new WnnKeyboardFactory(parent, 6);
            keyList[2][0] = new WnnKeyboardFactory(parent, 2);
            keyList[3][0] = mKeyboard[2][0][0][0][0][3][0];
            keyList = mKeyboard[2][0][0][1][1];
            keyList[0][0] = new WnnKeyboardFactory(parent, 11);
            keyList[4][0] = new WnnKeyboardFactory(parent, 7);
            keyList[2][0] = new WnnKeyboardFactory(parent, 3);
            keyList[3][0] = mKeyboard[2][0][0][0][0][3][0];

            // Landscape keyboards share the portrait ones
            keyList = mKeyboard[2][1][0][0][0];
            // Landscape entries at index 1 hold references to the portrait factory objects, so
            // both orientations use the same instances.
            WnnKeyboardFactory[][] keyListPortrait = mKeyboard[2][0][0][0][0];
            keyList[0][0] = keyListPortrait[0][0];
            keyList[4][0] = keyListPortrait[4][0];
            keyList[2][0] = keyListPortrait[2][0];
            keyList[3][0] = keyListPortrait[3][0];
            keyList = mKeyboard[2][1][0][1][0];
            keyListPortrait = mKeyboard[2][0][0][1][0];
            keyList[0][0] = keyListPortrait[0][0];
            keyList[4][0] = keyListPortrait[4][0];
            keyList[2][0] = keyListPortrait[2][0];
            keyList[3][0] = keyListPortrait[3][0];
            keyList = mKeyboard[2][1][0][0][1];
            keyListPortrait = mKeyboard[2][0][0][0][1];
            keyList[0][0] = keyListPortrait[0][0];
            keyList[4][0] = keyListPortrait[4][0];
            keyList[2][0] = keyListPortrait[2][0];
            keyList[3][0] = keyListPortrait[3][0];
            keyList = mKeyboard[2][1][0][1][1];
            keyListPortrait = mKeyboard[2][0][0][1][1];
            keyList[0][0] = keyListPortrait[0][0];
            keyList[4][0] = keyListPortrait[4][0];
            keyList[2][0] = keyListPortrait[2][0];
            keyList[3][0] = keyListPortrait[3][0];

            // The mode-change event follows the keyboard setup; both branches send the same event.
            mWnn.onEvent(new OpenWnnEvent(OpenWnnEvent.CHANGE_MODE, 105));
        } else {
            mWnn.onEvent(new OpenWnnEvent(OpenWnnEvent.CHANGE_MODE, 105));
        }
    }

    /**
     * Key operation
     * 
     * @param primaryCode Input key code
     * @param keyCodes    Array of input possible key code
     */
    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        // Key code -301 resets the key mode to 0 before the parent handles the key, so the parent
        // already sees the reset mode.
        if (primaryCode == -301) {
            changeKeyMode(0);
        }
        super.onKey(primaryCode, keyCodes);
    }

    @Override
    protected boolean[] getAllowSlideCycleTable() {
        // Slides use the voice-aware table, while getAllowToggleTable below always returns the
        // non-voice table.
        return (mEnableVoiceInput) ? ALLOW_TOGGLE_TABLE_VOICE : ALLOW_TOGGLE_TABLE;
    }
    
    @Override
    protected boolean[] getAllowToggleTable() {
        return ALLOW_TOGGLE_TABLE;
    }
    
    @Override
    protected Locale getCurrentLocal() {
        return Locale.SIMPLIFIED_CHINESE;
    }

    @Override
    protected int[] getModeCycleTable() {
        return (mEnableVoiceInput) ? CN_MODE_CYCLE_TABLE_VOICE : CN_MODE_CYCLE_TABLE;
    }

    @Override
    protected int[] getModeDefaultTable() {
        return CN_MODE_DEFAULT_TABLE;
    }

    @Override
    protected int getDefaultKeymode() {
        return 0;
    }

    @Override
    protected int getAlphabetKeymode() {
        return 2;
    }

    @Override
    protected String getSlideKeyTop(int index, boolean enableModeKey) {
        // Row 0 is chosen when the mode key is enabled and row 1 when it is not; as the table
        // stands, both rows hold identical names, so only the voice flag and index change the
        // result.
        int enableModeKeyIndex = (enableModeKey) ? 0 : 1;
        int voiceIndex = (mEnableVoiceInput) ? 0 : 1;
        return SLIDE_DRAWABLE_ID_TABLE[enableModeKeyIndex][voiceIndex][index];
    }

    @Override
    protected String convertSlideKeyTopSkinKey(String langkey) {
        // Returns null for names that have no Chinese skin key entry.
        return SLIDE_DRAWABLE_ID_SKINKEY_TABLE.get(langkey);
    }
}
