package jp.co.cymera.iwnnime.ml.hangul.ko;

import jp.co.cymera.iwnnime.ml.InputViewManager;
import jp.co.cymera.iwnnime.ml.hangul.DefaultSoftKeyboardHangul;
import jp.co.cymera.iwnnime.ml.hangul.IWnnImeHangul;
import jp.co.cymera.iwnnime.ml.standardcommon.IWnnLanguageSwitcher;

/**
 * IME where a language is Korean. 
 * 
 */
public class IWnnImeKorean extends IWnnImeHangul {

    /**
     * Constructor
     * 
     * @param wnn	Manager class of IME
     */
    public IWnnImeKorean(IWnnLanguageSwitcher wnn) {
    	super(wnn);
    }

    /**
	 * {@inheritDoc}
	 */
    @Override
    protected void setDictionary() {
        // Must stay equal to getLanguage() unless English mode overrides it below.
        int language = 18;
        int dictionary = 0;
        // The cast relies on createInputViewManager() returning a DefaultSoftKeyboardHangul
        // subclass. Any other view manager would throw ClassCastException.
        int keymode = ((DefaultSoftKeyboardHangul)getInputViewManager()).getKeyMode();
        
        // Key mode 1 is the keyboard's alphabet mode, the same value getAlphabetKeymode() returns.
        if (keymode == 1) {
        	// English Mode
            language = 1;
        }

        switch (mEngineState.preferenceDictionary) {
        case 3:
            dictionary = 5;
            break;
        default:
            break;
        }

        // On in English mode only; every other key mode turns it off again.
        mConverterIWnn.setConvertedCandidateEnabled(keymode == 1);
        mConverterIWnn.setDictionary(language, dictionary, mWnnSwitcher.hashCode());
    }
    
    /**
	 * {@inheritDoc}
	 */
    @Override
    protected InputViewManager createInputViewManager(IWnnLanguageSwitcher wnnlanguageswitcher) {
        return new DefaultSoftKeyboardKorean(wnnlanguageswitcher);
    }


    /**
	 * {@inheritDoc}
     */
    @Override
    protected int getLanguage() {
    	return 18;
    }
}
