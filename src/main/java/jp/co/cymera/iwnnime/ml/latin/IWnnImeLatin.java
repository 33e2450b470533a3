package jp.co.cymera.iwnnime.ml.latin;

import jp.co.cymera.iwnnime.ml.standardcommon.IWnnImeBase;
import jp.co.cymera.iwnnime.ml.standardcommon.IWnnLanguageSwitcher;

/**
 * IME of a language written with Latin (or Cyrillic) letters.
 */
public abstract class IWnnImeLatin extends IWnnImeBase {

    /**
     * Constructor
     *
     * @param wnn  Manager class of IME
     */
    protected IWnnImeLatin(IWnnLanguageSwitcher wnn) {
        super(wnn);
    }
}
