/*
 * Input method service that hands its callbacks to one per-language IME object held in mIme.
 * onCreate fills unset preferences from the settings XML and then builds the IME, so mIme is set
 * before any other callback uses it. Each onStartInputView reads the "language" setting again.
 * When the setting names another language, it builds a new IME and swaps in that IME's input and
 * candidate views, so a changed setting takes effect at the next start of input. Events, view
 * creation, finish and configuration changes go straight to the current IME.
 */
package jp.co.cymera.iwnnime.ml.standardcommon;

import android.content.res.Configuration;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import jp.co.cymera.iwnnime.ml.OpenWnn;
import jp.co.cymera.iwnnime.ml.OpenWnnEvent;
import jp.co.cymera.iwnnime.ml.R;
import jp.co.cymera.iwnnime.ml.cyrillic.ru.IWnnImeRussian;
import jp.co.cymera.iwnnime.ml.hangul.ko.IWnnImeKorean;
import jp.co.cymera.iwnnime.ml.latin.cs.IWnnImeCzech;
import jp.co.cymera.iwnnime.ml.latin.de.IWnnImeGerman;
import jp.co.cymera.iwnnime.ml.latin.es.IWnnImeSpanish;
import jp.co.cymera.iwnnime.ml.latin.fr.IWnnImeFrench;
import jp.co.cymera.iwnnime.ml.latin.it.IWnnImeItalian;
import jp.co.cymera.iwnnime.ml.latin.nb.IWnnImeNorwegian;
import jp.co.cymera.iwnnime.ml.latin.nl.IWnnImeDutch;
import jp.co.cymera.iwnnime.ml.latin.pl.IWnnImePolish;
import jp.co.cymera.iwnnime.ml.latin.pt.IWnnImePortuguese;
import jp.co.cymera.iwnnime.ml.latin.sv.IWnnImeSwedish;
import jp.co.cymera.iwnnime.ml.zh.tw.bopomofo.IWnnImeChineseTw;

/**
 * The input method service: runs the IME of the language chosen in the settings and hands it
 * the events, the views, the start and finish of input and the configuration changes.
 */
public class IWnnLanguageSwitcher extends OpenWnn {
    /** The IME of the current language */
    private IWnnImeBase mIme;

    /** {@inheritDoc} */
    @Override
    public void onCreate() {
        super.onCreate();
        // With readAgain false the XML defaults are applied only if they have not been applied
        // before, and values already stored are not overwritten.
        PreferenceManager.setDefaultValues(this, R.xml.iwnnime_pref_input, false);
        // Must run before any other callback, because every delegating method below dereferences
        // mIme without a null check.
        switchIme();
    }

    /**
     * Creates the IME of the "language" setting when the current one is of another language.
     *
     * @return  true if the IME was created
     */
    private boolean switchIme() {
        // The setting is stored as a string holding a number. An absent setting reads as "2", and
        // a non-numeric string makes parseInt throw NumberFormatException.
        int language = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(this).getString("language", "2"));
        // Keeping the existing object keeps its state and views; returning false tells
        // onStartInputView not to rebuild the views.
        if (mIme != null && mIme.getLanguage() == language) {
            return false;
        }
        switch (language) {
        case 13: mIme = new IWnnImeCzech(this); break;
        case 7: mIme = new IWnnImeSpanish(this); break;
        case 6: mIme = new IWnnImeFrench(this); break;
        case 5: mIme = new IWnnImeItalian(this); break;
        case 12: mIme = new IWnnImeNorwegian(this); break;
        case 8: mIme = new IWnnImeDutch(this); break;
        case 9: mIme = new IWnnImePolish(this); break;
        case 16: mIme = new IWnnImePortuguese(this); break;
        case 11: mIme = new IWnnImeSwedish(this); break;
        case 10: mIme = new IWnnImeRussian(this); break;
        case 18: mIme = new IWnnImeKorean(this); break;
        case 15: mIme = new IWnnImeChineseTw(this); break;
        // Any number not listed above lands here, including the default 2; for example "99" also
        // gives the German IME.
        default: mIme = new IWnnImeGerman(this); break;
        }
        return true;
    }

    /** {@inheritDoc} */
    @Override
    public boolean onEvent(OpenWnnEvent ev) {
        return mIme.onEvent(ev);
    }

    /** {@inheritDoc} */
    @Override
    public View onCreateInputView() {
        return mIme.onCreateInputView();
    }

    /** {@inheritDoc} */
    @Override
    public View onCreateCandidatesView() {
        return mIme.onCreateCandidatesView();
    }

    /** {@inheritDoc} */
    @Override
    public void onStartInputView(EditorInfo attribute, boolean restarting) {
        super.onStartInputView(attribute, restarting);
        // The base service starts first. When switchIme built a new IME, the new IME's views
        // replace the old ones before it is told that input is starting.
        if (switchIme()) {
            setInputView(onCreateInputView());
            setCandidatesView(onCreateCandidatesView());
        }
        mIme.onStartInputView(attribute, restarting);
    }

    /** {@inheritDoc} */
    @Override
    public void onFinishInput() {
        mIme.onFinishInput();
        super.onFinishInput();
    }

    /** {@inheritDoc} */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // As in onFinishInput, the current IME handles the change before the base service does.
        mIme.onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }
}
