package jp.co.cymera.iwnnime.ml;

import android.inputmethodservice.Keyboard;

/**
 * Holds one keyboard of a soft keyboard's table and builds it when it is first shown.
 */
public class WnnKeyboardFactory {
    /** The input method service */
    private final OpenWnn mParent;
    /** Position of the keyboard in the soft keyboard's layout table */
    private final int mKeyboardIndex;
    /** The keyboard, once built */
    private Keyboard mKeyboard;

    /**
     * Constructor
     *
     * @param parent    The input method service
     * @param keyboard  Position of the keyboard in the layout table
     */
    public WnnKeyboardFactory(OpenWnn parent, int keyboard) {
        mParent = parent;
        mKeyboardIndex = keyboard;
    }

    /**
     * Returns the keyboard, building it from its XML layout the first time.
     *
     * @param layouts  The layout table: names of XML layouts by position
     * @return  The keyboard
     */
    public Keyboard getKeyboard(String[] layouts) {
        if (mKeyboard == null) {
            int id = mParent.getResources().getIdentifier(layouts[mKeyboardIndex], "xml", mParent.getPackageName());
            mKeyboard = new Keyboard(mParent, id);
        }
        return mKeyboard;
    }
}
