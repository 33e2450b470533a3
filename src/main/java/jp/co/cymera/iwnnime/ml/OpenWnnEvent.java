package jp.co.cymera.iwnnime.ml;

/**
 * An event from a soft keyboard to the IME.
 */
public class OpenWnnEvent {
    /** A character was typed; {@link #string} holds it */
    public static final int INPUT_CHAR = 0xF0000001;
    /** The delete key was typed */
    public static final int INPUT_DELETE = 0xF0000002;
    /** The enter key was typed */
    public static final int INPUT_ENTER = 0xF0000003;
    /** Commit {@link #string} as it is */
    public static final int COMMIT_TEXT = 0xF0000004;
    /** The key mode or the keyboards of the soft keyboard changed */
    public static final int CHANGE_MODE = 0xF000000F;

    /** Event code */
    public int code;
    /** Detail of the event */
    public int mode;
    /** Text of the event */
    public String string;

    /**
     * Constructor
     *
     * @param code  Event code
     * @param mode  Detail of the event
     */
    public OpenWnnEvent(int code, int mode) {
        this.code = code;
        this.mode = mode;
    }

    /**
     * Constructor
     *
     * @param code    Event code
     * @param string  Text of the event
     */
    public OpenWnnEvent(int code, String string) {
        this.code = code;
        this.string = string;
    }
}
