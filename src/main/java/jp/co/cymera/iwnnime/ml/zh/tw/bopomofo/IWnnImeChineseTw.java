package jp.co.cymera.iwnnime.ml.zh.tw.bopomofo;

import jp.co.cymera.iwnnime.ml.InputViewManager;
import jp.co.cymera.iwnnime.ml.standardcommon.IWnnLanguageSwitcher;
import jp.co.cymera.iwnnime.ml.zh.DefaultSoftKeyboardZh;
import jp.co.cymera.iwnnime.ml.zh.IWnnImeZh;

public class IWnnImeChineseTw extends IWnnImeZh {

	/**
	 * Constructor.
	 * 
	 * @param		context		The language switcher
	 */
	public IWnnImeChineseTw(IWnnLanguageSwitcher context) {
		super(context);
	}

	@Override
	protected void setDictionary() {
		// Language 15 matches getLanguage(). It changes to 1 only while the keyboard is in key
		// mode 2.
		int language = 15;
		int dictionary = 0;
		if (((DefaultSoftKeyboardZh)getInputViewManager()).getKeyMode() == 2) {
			language = 1;
		}
		// Preference 3 selects dictionary 5. Any other value keeps 0.
		switch (mEngineState.preferenceDictionary) {
		case 3:
			dictionary = 5;
			break;
		default:
			break;
		}
		// Converted candidates are on in key mode 2 only; every other key mode turns them off again.
		mConverterIWnn.setConvertedCandidateEnabled(language == 1);
		mConverterIWnn.setDictionary(language, dictionary, mWnnSwitcher.hashCode());
	}

	@Override
	protected InputViewManager createInputViewManager(IWnnLanguageSwitcher context) {
		return new DefaultSoftKeyboardChineseTw(context);
	}

	@Override
	protected int getLanguage() {
		return 15;
	}
}
