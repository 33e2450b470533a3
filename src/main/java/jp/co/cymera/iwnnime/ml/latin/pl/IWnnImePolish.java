/*
 * Polish variant of the Latin IME: it uses the shared Latin soft keyboard and loads dictionaries
 * for language code 9.
 */
package jp.co.cymera.iwnnime.ml.latin.pl;

import jp.co.cymera.iwnnime.ml.InputViewManager;
import jp.co.cymera.iwnnime.ml.latin.DefaultSoftKeyboardLatin;
import jp.co.cymera.iwnnime.ml.latin.IWnnImeLatin;
import jp.co.cymera.iwnnime.ml.standardcommon.IWnnLanguageSwitcher;

public class IWnnImePolish extends IWnnImeLatin {

    public IWnnImePolish(IWnnLanguageSwitcher wnn) {
        super(wnn);
    }

    @Override
    protected void setDictionary() {
        int dict = 0;
        // A preference of 3 picks dictionary 5; every other value uses dictionary 0.
        switch(mEngineState.preferenceDictionary) {
        case 3:
            dict = 5;
            break;
        default:
            dict = 0;
            break;
        }
        mConverterIWnn.setDictionary(9, dict, mWnnSwitcher.hashCode());
    }

    @Override
    protected InputViewManager createInputViewManager(IWnnLanguageSwitcher wnn) {
        return new DefaultSoftKeyboardLatin(wnn);
    }

    @Override
    protected int getLanguage() {
        // Same language code 9 that setDictionary passes to the converter.
        return 9;
    }
}
