package jp.co.cymera.iwnnime.ml;

import java.util.ArrayList;
import java.util.Locale;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;

/**
 * The soft keyboard base: shows the keyboard of the current key mode, turns keys into events for
 * the IME and changes the key mode by the tables of its subclass.
 */
public abstract class DefaultSoftKeyboard implements InputViewManager, KeyboardView.OnKeyboardActionListener {
    /** Key code of the key that shows the symbols */
    public static final int KEYCODE_SYMBOL = -106;
    /** Key mode of the symbols, the keyboard at position 12 of the layout table */
    public static final int KEYMODE_SYMBOL = 3;

    /** The input method service */
    protected OpenWnn mWnn;
    /** Keyboards: [language][orientation][type][vario][shift][key mode][0] */
    protected WnnKeyboardFactory[][][][][][][] mKeyboard;
    /** Language index in the keyboard table */
    protected int mCurrentLanguage;
    /** Keyboard type index in the keyboard table */
    protected int mCurrentKeyboardType;
    /** Shift state: 0 off, 1 on */
    protected int mShiftOn;
    /** Current key mode */
    protected int mCurrentKeyMode;
    /** Whether the hardware keyboard is hidden */
    protected boolean mHardKeyboardHidden = true;
    /** Whether voice input is enabled */
    protected boolean mEnableVoiceInput;
    /** The view that shows the keyboard */
    protected KeyboardView mKeyboardView;
    /** Names of the XML layouts by position: 0-3 alphabet, 4-7 numbers, 8-11 own letters, 12 symbols */
    private final String[] mLayouts;

    /**
     * Constructor
     *
     * @param wnn      The input method service
     * @param layouts  The layout table
     */
    protected DefaultSoftKeyboard(OpenWnn wnn, String[] layouts) {
        mWnn = wnn;
        mLayouts = layouts;
    }

    /**
     * Makes a layout table.
     *
     * @param alphabet       Alphabet layout
     * @param alphabetShift  Shifted alphabet layout
     * @param letters        Layout of the language's own letters
     * @param lettersShift   Shifted layout of the language's own letters
     * @return  The layout table
     */
    protected static String[] layoutTable(String alphabet, String alphabetShift, String letters, String lettersShift) {
        return new String[] {
            alphabet, alphabet, alphabetShift, alphabetShift,
            "keyboard_numbers", "keyboard_numbers", "keyboard_numbers", "keyboard_numbers",
            letters, letters, lettersShift, lettersShift,
            "keyboard_symbols",
        };
    }

    /** Creates the keyboard table. */
    protected abstract void createKeyboards(OpenWnn parent);

    /** Key modes that a swipe may go to, by key mode. */
    protected abstract boolean[] getAllowSlideCycleTable();

    /** Key modes from which a tap on the mode key goes on along the mode list, by key mode. */
    protected abstract boolean[] getAllowToggleTable();

    /** The language of voice input. */
    protected abstract Locale getCurrentLocal();

    /** Key modes that follow the default table in the mode list. */
    protected abstract int[] getModeCycleTable();

    /** Key modes that start the mode list. */
    protected abstract int[] getModeDefaultTable();

    /** Key mode that input starts in. */
    protected abstract int getDefaultKeymode();

    /** Key mode that input starts in for e-mail, URL and password fields. */
    protected abstract int getAlphabetKeymode();

    /** Name of the mode key's face for a position in the mode list. */
    protected abstract String getSlideKeyTop(int position, boolean enableModeKey);

    /** Skin name of a mode key face, or null to use the name itself. */
    protected abstract String convertSlideKeyTopSkinKey(String key);

    /** {@inheritDoc} */
    @Override
    public View initView(OpenWnn parent) {
        View view = LayoutInflater.from(parent).inflate(R.layout.keyboard_default_main, null);
        mKeyboardView = (KeyboardView) view.findViewById(R.id.keyboardView);
        mKeyboardView.setOnKeyboardActionListener(this);
        mHardKeyboardHidden = parent.getResources().getConfiguration().hardKeyboardHidden
                != Configuration.HARDKEYBOARDHIDDEN_NO;
        createKeyboards(parent);
        changeKeyboard();
        return view;
    }

    /** {@inheritDoc} */
    @Override
    public void setPreferences(SharedPreferences pref, EditorInfo editor) {
        mEnableVoiceInput = pref.getBoolean("voice_input",
                mWnn.getResources().getBoolean(R.bool.voice_input_default_value));
        int variation = editor.inputType & InputType.TYPE_MASK_VARIATION;
        boolean alphabet = (editor.inputType & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_TEXT
                && (variation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                    || variation == InputType.TYPE_TEXT_VARIATION_URI
                    || variation == InputType.TYPE_TEXT_VARIATION_PASSWORD);
        changeKeyMode(alphabet ? getAlphabetKeymode() : getDefaultKeymode());
    }

    /**
     * Returns the current key mode.
     *
     * @return  The key mode
     */
    public int getKeyMode() {
        return mCurrentKeyMode;
    }

    /**
     * Changes the key mode and shows its keyboard. Entering the voice mode starts voice input.
     *
     * @param keyMode  The key mode
     */
    public void changeKeyMode(int keyMode) {
        int[] modes = getModeList();
        int previous = mCurrentKeyMode;
        mCurrentKeyMode = keyMode;
        changeKeyboard();
        mWnn.onEvent(new OpenWnnEvent(OpenWnnEvent.CHANGE_MODE, keyMode));
        if (mEnableVoiceInput && keyMode == modes[modes.length - 1] && keyMode != previous) {
            startVoiceInput(previous);
        }
    }

    /**
     * The mode list: the default table followed by the cycle table.
     *
     * @return  The key modes in the order a tap on the mode key visits them
     */
    protected int[] getModeList() {
        int[] first = getModeDefaultTable();
        int[] cycle = getModeCycleTable();
        int[] modes = new int[first.length + cycle.length];
        System.arraycopy(first, 0, modes, 0, first.length);
        System.arraycopy(cycle, 0, modes, first.length, cycle.length);
        return modes;
    }

    /**
     * Shows the keyboard of the current language, orientation, shift state and key mode, and sets
     * the mode key's face.
     */
    private void changeKeyboard() {
        if (mKeyboardView == null) {
            return;
        }
        Resources res = mWnn.getResources();
        int orientation = (res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) ? 1 : 0;
        WnnKeyboardFactory factory =
                mKeyboard[mCurrentLanguage][orientation][mCurrentKeyboardType][0][mShiftOn][mCurrentKeyMode][0];
        if (factory != null) {
            mKeyboardView.setKeyboard(factory.getKeyboard(mLayouts));
        }
        Keyboard keyboard = mKeyboardView.getKeyboard();
        int position = indexOf(getModeList(), mCurrentKeyMode);
        if (keyboard == null || position < 0) {
            return;
        }
        String name = getSlideKeyTop(position, getAllowToggleTable()[mCurrentKeyMode]);
        String skin = convertSlideKeyTopSkinKey(name);
        int id = res.getIdentifier((skin != null) ? skin : name, "drawable", mWnn.getPackageName());
        for (Keyboard.Key key : keyboard.getKeys()) {
            if (key.codes[0] == Keyboard.KEYCODE_MODE_CHANGE) {
                key.icon = res.getDrawable(id, null);
                key.label = null;
            }
        }
        mKeyboardView.invalidateAllKeys();
    }

    private static int indexOf(int[] modes, int mode) {
        for (int i = 0; i < modes.length; i++) {
            if (modes[i] == mode) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Goes to the next or previous key mode, by number and wrapping, that a swipe may go to.
     *
     * @param direction  1 for the next, -1 for the previous
     */
    private void slideKeyMode(int direction) {
        boolean[] allow = getAllowSlideCycleTable();
        for (int i = 1; i <= allow.length; i++) {
            int mode = Math.floorMod(mCurrentKeyMode + direction * i, allow.length);
            if (allow[mode]) {
                changeKeyMode(mode);
                return;
            }
        }
    }

    /**
     * Recognises speech in the keyboard's language, commits the first result and goes back to the
     * key mode that voice input was entered from.
     *
     * @param returnKeyMode  The key mode to go back to
     */
    private void startVoiceInput(final int returnKeyMode) {
        final SpeechRecognizer recognizer = SpeechRecognizer.createSpeechRecognizer(mWnn);
        recognizer.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onResults(Bundle results) {
                ArrayList<String> texts = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                if (texts != null && !texts.isEmpty()) {
                    mWnn.onEvent(new OpenWnnEvent(OpenWnnEvent.COMMIT_TEXT, texts.get(0)));
                }
                recognizer.destroy();
                changeKeyMode(returnKeyMode);
            }

            @Override
            public void onError(int error) {
                recognizer.destroy();
                changeKeyMode(returnKeyMode);
            }

            @Override public void onReadyForSpeech(Bundle params) { }
            @Override public void onBeginningOfSpeech() { }
            @Override public void onRmsChanged(float rmsdB) { }
            @Override public void onBufferReceived(byte[] buffer) { }
            @Override public void onEndOfSpeech() { }
            @Override public void onPartialResults(Bundle partialResults) { }
            @Override public void onEvent(int eventType, Bundle params) { }
        });
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, getCurrentLocal().toLanguageTag());
        recognizer.startListening(intent);
    }

    /** {@inheritDoc} */
    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        switch (primaryCode) {
        case Keyboard.KEYCODE_SHIFT:
            mShiftOn = 1 - mShiftOn;
            changeKeyboard();
            break;
        case Keyboard.KEYCODE_DELETE:
            mWnn.onEvent(new OpenWnnEvent(OpenWnnEvent.INPUT_DELETE, 0));
            break;
        case Keyboard.KEYCODE_MODE_CHANGE:
            int[] modes = getModeList();
            int position = indexOf(modes, mCurrentKeyMode);
            if (position >= 0 && getAllowToggleTable()[mCurrentKeyMode]) {
                changeKeyMode(modes[(position + 1) % modes.length]);
            } else {
                changeKeyMode(modes[0]);
            }
            break;
        case KEYCODE_SYMBOL:
            changeKeyMode(KEYMODE_SYMBOL);
            break;
        case '\n':
            mWnn.onEvent(new OpenWnnEvent(OpenWnnEvent.INPUT_ENTER, 0));
            break;
        default:
            if (primaryCode > 0) {
                mWnn.onEvent(new OpenWnnEvent(OpenWnnEvent.INPUT_CHAR, String.valueOf((char) primaryCode)));
            }
            break;
        }
    }

    /** {@inheritDoc} */
    @Override
    public void swipeRight() {
        slideKeyMode(1);
    }

    /** {@inheritDoc} */
    @Override
    public void swipeLeft() {
        slideKeyMode(-1);
    }

    @Override public void onPress(int primaryCode) { }
    @Override public void onRelease(int primaryCode) { }
    @Override public void onText(CharSequence text) { }
    @Override public void swipeDown() { }
    @Override public void swipeUp() { }
}
