/*
 * Sets up a traditional Chinese soft keyboard on top of DefaultSoftKeyboardZh by filling in the
 * tables and hooks that the base class reads. The constructor fixes language 2 and key mode 6.
 * createKeyboards fills only the language-2 part of the keyboard factory array, then sends a
 * CHANGE_MODE event. The table getters choose between voice and non-voice variants from
 * mEnableVoiceInput. Slide key-top names from getSlideKeyTop can be turned into skin keys through
 * convertSlideKeyTopSkinKey.
 */
package jp.co.cymera.iwnnime.ml.zh.tw.bopomofo;

import java.util.HashMap;
import java.util.Locale;

import jp.co.cymera.iwnnime.ml.OpenWnn;
import jp.co.cymera.iwnnime.ml.OpenWnnEvent;
import jp.co.cymera.iwnnime.ml.WnnKeyboardFactory;
import jp.co.cymera.iwnnime.ml.standardcommon.IWnnLanguageSwitcher;
import jp.co.cymera.iwnnime.ml.zh.DefaultSoftKeyboardZh;

public class DefaultSoftKeyboardChineseTw extends DefaultSoftKeyboardZh {

	/**
	 * Seven flags that are true at indexes 2, 4 and 6; the voice table below also sets index 5,
	 * which matches the extra mode 5 in CN_MODE_CYCLE_TABLE_VOICE.
	 */
	private static final boolean[] ALLOW_TOGGLE_TABLE = {
		false, false, true, false, true, false, true
	};

	private static final boolean[] ALLOW_TOGGLE_TABLE_VOICE = {
		false, false, true, false, true, true, true
	};

	/**
	 * Modes 2 and 4 only; default mode 6 is kept apart in CN_MODE_DEFAULT_TABLE.
	 */
	private static final int[] CN_MODE_CYCLE_TABLE = {
		2
	,	4
	};

	private static final int[] CN_MODE_CYCLE_TABLE_VOICE = {
		2
	,	4
	,	5
	};

	private static final int[] CN_MODE_DEFAULT_TABLE = {
		6
	};

	/**
	 * Indexed as [voice][enable][idx]: voice is 0 when voice input is enabled, and enable is 0 when
	 * the key is enabled. Both voice halves hold the same names. idx must be 0 to 3.
	 */
	private static final String[][][] SLIDE_DRAWABLE_ID_TABLE = {
		{
			{
				"key_mode_change_effective_on_org_b",
				"key_mode_change_effective_on_eng_b",
				"key_mode_change_effective_on_num_b",
				"key_mode_change_effective_on_voice_b"
			},
			{
				"key_mode_change_effective_off_org_b",
				"key_mode_change_effective_off_eng_b",
				"key_mode_change_effective_off_num_b",
				"key_mode_change_effective_on_voice_b"
			}
		},
		{
			{
				"key_mode_change_effective_on_org_b",
				"key_mode_change_effective_on_eng_b",
				"key_mode_change_effective_on_num_b",
				"key_mode_change_effective_on_voice_b"
			},
			{
				"key_mode_change_effective_off_org_b",
				"key_mode_change_effective_off_eng_b",
				"key_mode_change_effective_off_num_b",
				"key_mode_change_effective_on_voice_b"
			}
		}
	};
	/**
	 * Each name in SLIDE_DRAWABLE_ID_TABLE has an entry here, so a lookup with a name from
	 * getSlideKeyTop finds a value; the off and on org names map to bopo skin keys.
	 */
	private static final HashMap<String, String> SLIDE_DRAWABLE_ID_SKINKEY_TABLE =
			new HashMap<String, String>() {
				{
					put("key_mode_change_effective_off_org_b", "key_mode_change_effective_off_bopo_b_tw");
					put("key_mode_change_effective_off_eng_b", "key_mode_change_effective_off_eng_b_tw");
					put("key_mode_change_effective_off_num_b", "key_mode_change_effective_off_num_b_tw");
					put("key_mode_change_effective_on_org_b", "key_mode_change_effective_on_bopo_b_tw");
					put("key_mode_change_effective_on_eng_b", "key_mode_change_effective_on_eng_b_tw");
					put("key_mode_change_effective_on_num_b", "key_mode_change_effective_on_num_b_tw");
					put("key_mode_change_effective_on_voice_b", "key_mode_change_effective_on_voice_b_tw");
				}
			};

	public DefaultSoftKeyboardChineseTw(IWnnLanguageSwitcher wnnLanguageSwitcher) {
		super(wnnLanguageSwitcher);
		// Key mode 6 here is the same value getDefaultKeymode returns.
		mCurrentLanguage = 2;
		mCurrentKeyboardType = 0;
		mShiftOn = 0;
		mCurrentKeyMode = 6;
	}

	@Override
	protected void createKeyboards(OpenWnn parent) {
		// Only language index 2 is populated, and unset slots stay null.
		mKeyboard = new WnnKeyboardFactory[3][2][4][2][2][8][2];
		// If mHardKeyboardHidden is false, no factories are built and every slot of mKeyboard
		// stays null, yet the same CHANGE_MODE event is still sent.
		if (mHardKeyboardHidden) {
			WnnKeyboardFactory[][] keyList;
			/* Portrait, normal */
			keyList = mKeyboard[2][0][0][0][0];
			// Slot 6 is filled only for the normal and shifted layouts; the vario layouts leave it
			// null.
			keyList[6][0] = new WnnKeyboardFactory(parent, 8);
			keyList[4][0] = new WnnKeyboardFactory(parent, 4);
			keyList[2][0] = new WnnKeyboardFactory(parent, 0);
			keyList[3][0] = new WnnKeyboardFactory(parent, 12);

			/* Portrait, vario */
			keyList = mKeyboard[2][0][0][1][0];
			keyList[4][0] = new WnnKeyboardFactory(parent, 5);
			keyList[2][0] = new WnnKeyboardFactory(parent, 1);
			// Slot 3 holds one factory object, built once for portrait normal and reused by the
			// vario, shifted and shifted vario layouts.
			keyList[3][0] = mKeyboard[2][0][0][0][0][3][0];

			/* Portrait, shifted */
			keyList = mKeyboard[2][0][0][0][1];
			keyList[6][0] = new WnnKeyboardFactory(parent, 10);
			keyList[4][0] = new WnnKeyboardFactory(parent, 6);
			keyList[2][0] = new WnnKeyboardFactory(parent, 2);
			keyList[3][0] = mKeyboard[2][0][0][0][0][3][0];

			/* Portrait, shifted vario */
			keyList = mKeyboard[2][0][0][1][1];
			keyList[4][0] = new WnnKeyboardFactory(parent, 7);
			keyList[2][0] = new WnnKeyboardFactory(parent, 3);
			keyList[3][0] = mKeyboard[2][0][0][0][0][3][0];

			/* Landscape keyboards share the portrait ones */
			WnnKeyboardFactory[][] keyListPortrait;
			// Landscape slots point to the same factory objects as portrait, so a change to one
			// also shows in the other.
			keyList = mKeyboard[2][1][0][0][0];
			keyListPortrait = mKeyboard[2][0][0][0][0];
			keyList[6][0] = keyListPortrait[6][0];
			keyList[4][0] = keyListPortrait[4][0];
			keyList[2][0] = keyListPortrait[2][0];
			keyList[3][0] = keyListPortrait[3][0];

			keyList = mKeyboard[2][1][0][1][0];
			keyListPortrait = mKeyboard[2][0][0][1][0];
			keyList[4][0] = keyListPortrait[4][0];
			keyList[2][0] = keyListPortrait[2][0];
			keyList[3][0] = keyListPortrait[3][0];

			keyList = mKeyboard[2][1][0][0][1];
			keyListPortrait = mKeyboard[2][0][0][0][1];
			keyList[6][0] = keyListPortrait[6][0];
			keyList[4][0] = keyListPortrait[4][0];
			keyList[2][0] = keyListPortrait[2][0];
			keyList[3][0] = keyListPortrait[3][0];

			keyList = mKeyboard[2][1][0][1][1];
			keyListPortrait = mKeyboard[2][0][0][1][1];
			keyList[4][0] = keyListPortrait[4][0];
			keyList[2][0] = keyListPortrait[2][0];
			keyList[3][0] = keyListPortrait[3][0];

			// Sent only after all the slots above are filled.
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
		if (primaryCode == -302) {
			// Key code -302 first switches to key mode 6, so super.onKey then handles the key with
			// that mode already set.
			changeKeyMode(6);
		}
		super.onKey(primaryCode, keyCodes);
	}

	@Override
	protected boolean[] getAllowSlideCycleTable() {
        // Slide cycling depends on voice input, while getAllowToggleTable always returns the
        // non-voice table.
        return (mEnableVoiceInput) ? ALLOW_TOGGLE_TABLE_VOICE : ALLOW_TOGGLE_TABLE;
    }

	@Override
	protected boolean[] getAllowToggleTable() {
		return ALLOW_TOGGLE_TABLE;
	}

	@Override
	protected Locale getCurrentLocal() {
		return Locale.TRADITIONAL_CHINESE;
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
		return 6;
	}

	@Override
	protected int getAlphabetKeymode() {
		return 2;
	}

	@Override
	protected String getSlideKeyTop(int idx, boolean isEnable) {
        // With isEnable true and voice input on, the lookup reads [0][0][idx], so idx 2 gives the
        // "on num" name; an idx outside 0 to 3 throws ArrayIndexOutOfBoundsException.
        int enable = (isEnable) ? 0 : 1;
        int voice = (mEnableVoiceInput) ? 0 : 1;
		return SLIDE_DRAWABLE_ID_TABLE[voice][enable][idx];
	}

	@Override
	protected String convertSlideKeyTopSkinKey(String baseKey) {
		// Any name that is not a key of the map gives null.
		return SLIDE_DRAWABLE_ID_SKINKEY_TABLE.get(baseKey);
	}
}
