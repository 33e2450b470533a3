/*
 * Configures the Latin-script IME base for German. It supplies language code 2 both to the
 * conversion engine and from getLanguage, and it uses the shared Latin soft keyboard for input.
 */
package jp.co.cymera.iwnnime.ml.latin.de;

import jp.co.cymera.iwnnime.ml.InputViewManager;
import jp.co.cymera.iwnnime.ml.latin.DefaultSoftKeyboardLatin;
import jp.co.cymera.iwnnime.ml.latin.IWnnImeLatin;
import jp.co.cymera.iwnnime.ml.standardcommon.IWnnLanguageSwitcher;

/**
 * IME where a language is German. 
 * 
 */
public class IWnnImeGerman extends IWnnImeLatin {
	
    /**
     * Constructor
     * 
     * @param wnn	Manager class of IME
     */
    public IWnnImeGerman(IWnnLanguageSwitcher wnn) {
    	super(wnn);
    }
    
    /**
	 * {@inheritDoc}
	 */
    @Override
    protected void setDictionary() {
        // This is the same value getLanguage returns. The two are written separately, so changing
        // one means changing both.
        int language = 2;
        int dictionary = 0;
        
        // Any preference other than 3 keeps dictionary 0. Preference 3 leads to setDictionary(2,
        // 5, ...).
        switch (mEngineState.preferenceDictionary) {
        case 3:
            dictionary = 5;
            break;
        default:
            break;
        }
        
        mConverterIWnn.setDictionary(language, dictionary, mWnnSwitcher.hashCode());
    }
    
    /**
	 * {@inheritDoc}
	 */
    @Override
    protected InputViewManager createInputViewManager(IWnnLanguageSwitcher wnnlanguageswitcher) {
        return new DefaultSoftKeyboardLatin(wnnlanguageswitcher);
    }

    /**
	 * {@inheritDoc}
     */
    @Override
    protected int getLanguage() {
    	return 2;
    }
}
