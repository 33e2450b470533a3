/*
 * Configures the Latin-script IME base for Russian. It supplies language code 10 both to the
 * conversion engine and from getLanguage, and it builds a Russian soft keyboard instead of the
 * shared Latin one.
 */
package jp.co.cymera.iwnnime.ml.cyrillic.ru;

import jp.co.cymera.iwnnime.ml.InputViewManager;
import jp.co.cymera.iwnnime.ml.latin.IWnnImeLatin;
import jp.co.cymera.iwnnime.ml.standardcommon.IWnnLanguageSwitcher;

/**
 * IME where a Language is Russian. 
 */
public class IWnnImeRussian extends IWnnImeLatin {
	
    /**
     * Constructor
     * 
     * @param wnn	Manager class of IME
     */
    public IWnnImeRussian(IWnnLanguageSwitcher wnn) {
    	super(wnn);
    }
    
    /**
	 * {@inheritDoc}
	 */
    @Override
    protected void setDictionary() {
        // This is the same value getLanguage returns. The two are written separately, so changing
        // one means changing both.
        int language = 10;
        int dictionary = 0;
        
        // The dictionary index stays 0 for every preference value except 3, which selects 5. For
        // example, preference 3 leads to setDictionary(10, 5, ...).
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
        return new DefaultSoftKeyboardRussian(wnnlanguageswitcher);
    }

    /**
	 * {@inheritDoc}
     */
    @Override
    protected int getLanguage() {
    	return 10;
    }
}
