package jp.co.cymera.iwnnime.ml;

import android.inputmethodservice.InputMethodService;

/**
 * The input method service that the soft keyboards send their events to.
 */
public abstract class OpenWnn extends InputMethodService {

    /**
     * Handles an event from the soft keyboard.
     *
     * @param ev  The event
     * @return  true if the event was handled
     */
    public abstract boolean onEvent(OpenWnnEvent ev);
}
