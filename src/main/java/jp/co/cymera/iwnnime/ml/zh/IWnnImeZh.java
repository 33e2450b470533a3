package jp.co.cymera.iwnnime.ml.zh;

import jp.co.cymera.iwnnime.ml.standardcommon.IWnnImeBase;
import jp.co.cymera.iwnnime.ml.standardcommon.IWnnLanguageSwitcher;

/**
 * IME of a Chinese language.
 */
public abstract class IWnnImeZh extends IWnnImeBase {

    /**
     * Constructor
     *
     * @param wnn  Manager class of IME
     */
    protected IWnnImeZh(IWnnLanguageSwitcher wnn) {
        super(wnn);
    }
}
