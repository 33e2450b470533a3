package jp.co.cymera.iwnnime.ml.standardcommon;

import java.util.Collections;
import java.util.List;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import jp.co.cymera.iwnnime.ml.InputViewManager;
import jp.co.cymera.iwnnime.ml.OpenWnnEvent;
import jp.co.cymera.iwnnime.ml.R;
import jp.co.cymera.iwnnime.ml.engine.ConverterIWnn;

/**
 * The IME of one language: keeps the composing text, asks the conversion engine for its
 * candidates, shows them and commits. IWnnLanguageSwitcher hands it the service's work.
 */
public abstract class IWnnImeBase {

    /** Settings of the conversion engine */
    public static class EngineState {
        /** The "dictionary" setting */
        public int preferenceDictionary;
    }

    /** The input method service */
    protected IWnnLanguageSwitcher mWnnSwitcher;
    /** The conversion engine */
    protected ConverterIWnn mConverterIWnn = new ConverterIWnn();
    /** Settings of the conversion engine */
    protected EngineState mEngineState = new EngineState();
    /** The soft keyboard */
    private final InputViewManager mInputViewManager;
    /** The characters typed into the composing text */
    private final StringBuilder mComposing = new StringBuilder();
    /** The candidate strip */
    private ViewGroup mCandidatesView;

    /**
     * Constructor
     *
     * @param wnn  The input method service
     */
    protected IWnnImeBase(IWnnLanguageSwitcher wnn) {
        mWnnSwitcher = wnn;
        mInputViewManager = createInputViewManager(wnn);
    }

    /** Selects the dictionary of the engine. */
    protected abstract void setDictionary();

    /** Creates the soft keyboard. */
    protected abstract InputViewManager createInputViewManager(IWnnLanguageSwitcher wnnlanguageswitcher);

    /** The language number of this IME, as the "language" setting names it. */
    protected abstract int getLanguage();

    /**
     * Returns the soft keyboard.
     *
     * @return  The soft keyboard
     */
    protected InputViewManager getInputViewManager() {
        return mInputViewManager;
    }

    /**
     * Returns the composing text that the typed characters make.
     *
     * @param typed  The characters typed into the composing text
     * @return  The composing text
     */
    protected CharSequence getComposingText(CharSequence typed) {
        return typed;
    }

    /** @see android.inputmethodservice.InputMethodService#onCreateInputView */
    public View onCreateInputView() {
        return mInputViewManager.initView(mWnnSwitcher);
    }

    /** @see android.inputmethodservice.InputMethodService#onCreateCandidatesView */
    public View onCreateCandidatesView() {
        View view = LayoutInflater.from(mWnnSwitcher).inflate(R.layout.candidates, null);
        mCandidatesView = (ViewGroup) view.findViewById(R.id.candidates_view);
        return view;
    }

    /** @see android.inputmethodservice.InputMethodService#onStartInputView */
    public void onStartInputView(EditorInfo attribute, boolean restarting) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mWnnSwitcher);
        mEngineState.preferenceDictionary = Integer.parseInt(pref.getString("dictionary", "0"));
        mComposing.setLength(0);
        showCandidates(Collections.<String>emptyList());
        mInputViewManager.setPreferences(pref, attribute);
        setDictionary();
    }

    /** @see android.inputmethodservice.InputMethodService#onFinishInput */
    public void onFinishInput() {
        commitComposingText();
    }

    /** @see android.inputmethodservice.InputMethodService#onConfigurationChanged */
    public void onConfigurationChanged(Configuration newConfig) {
        commitComposingText();
    }

    /**
     * Handles an event from the soft keyboard.
     *
     * @param ev  The event
     * @return  true if the event was handled
     */
    public boolean onEvent(OpenWnnEvent ev) {
        InputConnection ic = mWnnSwitcher.getCurrentInputConnection();
        switch (ev.code) {
        case OpenWnnEvent.INPUT_CHAR:
            char c = ev.string.charAt(0);
            if (Character.isLetter(c) || Character.getType(c) == Character.MODIFIER_SYMBOL) {
                mComposing.append(c);
                updateComposingText();
                return true;
            }
            // fall through: other characters end the composing text and type themselves
        case OpenWnnEvent.COMMIT_TEXT:
            commitComposingText();
            if (ic != null) {
                ic.commitText(ev.string, 1);
            }
            return true;
        case OpenWnnEvent.INPUT_DELETE:
            if (mComposing.length() > 0) {
                mComposing.setLength(mComposing.length() - 1);
                updateComposingText();
            } else {
                mWnnSwitcher.sendDownUpKeyEvents(KeyEvent.KEYCODE_DEL);
            }
            return true;
        case OpenWnnEvent.INPUT_ENTER:
            commitComposingText();
            mWnnSwitcher.sendKeyChar('\n');
            return true;
        case OpenWnnEvent.CHANGE_MODE:
            commitComposingText();
            setDictionary();
            return true;
        default:
            return false;
        }
    }

    /** Shows the composing text and its candidates. */
    private void updateComposingText() {
        String text = getComposingText(mComposing).toString();
        InputConnection ic = mWnnSwitcher.getCurrentInputConnection();
        if (ic != null) {
            ic.setComposingText(text, 1);
        }
        showCandidates(text.isEmpty() ? Collections.<String>emptyList() : mConverterIWnn.getCandidates(text));
    }

    /** Commits the composing text as it is shown. */
    private void commitComposingText() {
        if (mComposing.length() == 0) {
            return;
        }
        InputConnection ic = mWnnSwitcher.getCurrentInputConnection();
        if (ic != null) {
            ic.finishComposingText();
        }
        mComposing.setLength(0);
        showCandidates(Collections.<String>emptyList());
    }

    /**
     * Commits a candidate in place of the composing text.
     *
     * @param word  The candidate
     */
    private void selectCandidate(String word) {
        InputConnection ic = mWnnSwitcher.getCurrentInputConnection();
        if (ic != null) {
            ic.commitText(word, 1);
        }
        mComposing.setLength(0);
        showCandidates(Collections.<String>emptyList());
    }

    /**
     * Shows candidates in the candidate strip; a tap on one commits it.
     *
     * @param words  The candidates
     */
    private void showCandidates(List<String> words) {
        if (mCandidatesView == null) {
            return;
        }
        mCandidatesView.removeAllViews();
        for (final String word : words) {
            TextView view = new TextView(mWnnSwitcher);
            view.setText(word);
            view.setPadding(24, 16, 24, 16);
            view.setOnClickListener(v -> selectCandidate(word));
            mCandidatesView.addView(view);
        }
        if (mWnnSwitcher.isInputViewShown()) {
            mWnnSwitcher.setCandidatesViewShown(!words.isEmpty());
        }
    }
}
