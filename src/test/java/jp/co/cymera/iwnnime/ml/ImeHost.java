/*
 * Test harness that does Android's part for the input method service. It writes the settings into
 * the default SharedPreferences, builds an activity and the service, binds an EditText through an
 * input connection, lays out the candidate and input views, and starts the input view. type()
 * turns key names into touch events on the KeyboardView. It also answers each new speech
 * recogniser with the given text. Reflection reaches the service's current IME and its soft
 * keyboard, so every read reflects the IME chosen at the latest start of input. start() runs the
 * same steps from system properties and prints the result.
 */
package jp.co.cymera.iwnnime.ml;

import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.speech.SpeechRecognizer;
import android.text.Editable;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowViewRootImpl;

import jp.co.cymera.iwnnime.ml.standardcommon.IWnnImeBase;
import jp.co.cymera.iwnnime.ml.standardcommon.IWnnLanguageSwitcher;

/**
 * The start example: does the host's part, as Android would, for the IME service. Run as
 * {@code mvn -q test -Dtest=ImeHost -Dlanguage=2 -Dkeys="h a l l o {space}"}, with optional
 * {@code -Dsettings=key=value,...}, {@code -Dfield=text|email|uri|password}, {@code -Dspeech=text}
 * and {@code -Dqualifiers=land}. The tests start the IME through it too.
 */
@RunWith(RobolectricTestRunner.class)
public class ImeHost {
    /**
     * These four are set by startService and point at the views built for the IME that was current
     * then.
     */
    public IWnnLanguageSwitcher service;
    public EditText editor;
    public KeyboardView keyboardView;
    public ViewGroup candidates;
    /** Text that the speech recogniser hears, or null */
    private final String mSpeech;
    /**
     * The last recogniser answered, so each recogniser gets one result and is not answered again
     * on later taps.
     */
    private SpeechRecognizer mAnswered;
    private final boolean mVerbose;

    /**
     * JUnit needs a public no-argument constructor to run start() as a test; it makes a quiet host
     * with no speech.
     */
    public ImeHost() {
        this(null, false);
    }

    private ImeHost(String speech, boolean verbose) {
        mSpeech = speech;
        mVerbose = verbose;
    }

    @Test
    public void start() {
        // Qualifiers must be set before the service and views are built so the resources reflect
        // them.
        if (System.getProperty("qualifiers") != null) {
            RuntimeEnvironment.setQualifiers(System.getProperty("qualifiers"));
        }
        // The printing run uses a separate verbose host, not the instance JUnit created.
        ImeHost host = new ImeHost(System.getProperty("speech"), true);
        host.startService(System.getProperty("language", "2"), System.getProperty("settings", ""),
                System.getProperty("field", "text"));
        System.out.println("ime: " + host.ime().getClass().getSimpleName());
        System.out.println("keymode: " + host.keyMode());
        host.type(System.getProperty("keys", ""));
        System.out.println("keys: " + String.join(" ", host.keys()));
        System.out.println("composing: " + host.composing());
        System.out.println("candidates: " + String.join(" ", host.candidates()));
        System.out.println("text: " + host.editor.getText());
    }

    /** Writes the settings, starts the service and binds an editor of the field type to it. */
    public static ImeHost start(String language, String settings, String field, String speech) {
        ImeHost host = new ImeHost(speech, false);
        host.startService(language, settings, field);
        return host;
    }

    private void startService(String language, String settings, String field) {
        SharedPreferences.Editor prefs =
                PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
        prefs.putString("language", language);
        // Entries are "key=value" split at the first '=', so a value may contain '='. Entries
        // without '=' are skipped, including the single empty entry from an empty settings string.
        // "voice_input=true" is stored as a boolean, while other values are stored as strings.
        for (String setting : settings.split(",")) {
            String[] pair = setting.split("=", 2);
            if (pair.length < 2) {
                continue;
            }
            if (pair[1].equals("true") || pair[1].equals("false")) {
                prefs.putBoolean(pair[0], Boolean.parseBoolean(pair[1]));
            } else {
                prefs.putString(pair[0], pair[1]);
            }
        }
        // commit writes synchronously, so onCreate's language lookup below already sees the new
        // value.
        prefs.commit();
        // A device with its hardware keyboard exposed says so in the configuration
        Resources res = RuntimeEnvironment.getApplication().getResources();
        Configuration config = res.getConfiguration();
        if (config.keyboardHidden == Configuration.KEYBOARDHIDDEN_NO) {
            // Copying keyboardHidden into hardKeyboardHidden makes the "keysexposed" qualifier
            // show as an exposed hardware keyboard too.
            config.hardKeyboardHidden = Configuration.HARDKEYBOARDHIDDEN_NO;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // create() runs onCreate, which picks the IME from the language just written.
        service = Robolectric.buildService(IWnnLanguageSwitcher.class).create().get();
        editor = new EditText(activity);
        // Any field name other than email, uri or password gives plain text with no variation.
        editor.setInputType(InputType.TYPE_CLASS_TEXT | (field.equals("email") ? InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                : field.equals("uri") ? InputType.TYPE_TEXT_VARIATION_URI
                : field.equals("password") ? InputType.TYPE_TEXT_VARIATION_PASSWORD : 0));
        EditorInfo info = new EditorInfo();
        ((InputMethod) service.onCreateInputMethodInterface()).startInput(editor.onCreateInputConnection(info), info);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(editor);
        // Candidates sit above the input view. Both views come from the IME current at this point.
        root.addView(service.onCreateCandidatesView());
        root.addView(service.onCreateInputView());
        activity.setContentView(root);
        ((ShadowViewRootImpl) Shadow.extract(root.getViewRootImpl())).callWindowFocusChanged(true);
        editor.requestFocus();
        keyboardView = (KeyboardView) root.findViewById(R.id.keyboardView);
        candidates = (ViewGroup) root.findViewById(R.id.candidates_view);
        // Runs after the views are attached. The language is unchanged since onCreate, so
        // switchIme keeps the same IME and these views stay in place.
        service.onStartInputView(info, false);
        // Runs work the start posted to the main looper before the first key is typed.
        ShadowLooper.idleMainLooper();
    }

    /** Taps keys named by their labels, or {shift} {del} {space} {enter} {mode} {sym} {left} {right} {cand:N}. */
    public void type(String keys) {
        // Runs of spaces are one separator; an all-blank string yields one empty name, which is
        // skipped.
        for (String name : keys.trim().split(" +")) {
            // The mode before the tap, so a change can be printed after it.
            int keyMode = keyMode();
            if (name.isEmpty()) {
                continue;
            } else if (name.startsWith("{cand:")) {
                // Candidate numbers count from 1: "{cand:2}" takes the text between index 6 and
                // the closing brace, "2", and clicks child 1.
                candidates.getChildAt(Integer.parseInt(name.substring(6, name.length() - 1)) - 1).performClick();
            } else if (name.equals("{left}") || name.equals("{right}")) {
                int w = keyboardView.getWidth();
                // A swipe crosses the middle from one side to the other at half height; with width
                // 1000, "{right}" goes 100, 500, 900 and "{left}" goes 900, 500, 100.
                float from = name.equals("{right}") ? w * 0.1f : w * 0.9f;
                touch(new float[] {from, w / 2f, w - from}, keyboardView.getHeight() / 2f);
            } else {
                Keyboard.Key key = key(name);
                if (key == null) {
                    System.out.println("no key: " + name);
                    continue;
                }
                float x = key.x + key.width / 2f;
                // A tap is a down and an up at the key's centre, with no move between.
                touch(new float[] {x, x}, key.y + key.height / 2f);
            }
            keyMode = printKeyMode(keyMode);
            SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
            // A recogniser is answered only when speech text was given and it differs from the one
            // last answered. The single result is delivered and the looper idled so the committed
            // text and mode change happen before the next key.
            if (mSpeech != null && recognizer != null && recognizer != mAnswered) {
                mAnswered = recognizer;
                Bundle results = new Bundle();
                results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(mSpeech)));
                shadowOf(recognizer).triggerOnResults(results);
                ShadowLooper.idleMainLooper();
                printKeyMode(keyMode);
            }
        }
    }

    private int printKeyMode(int before) {
        // Prints only in verbose runs and only when the mode changed; the mode is returned so the
        // caller can compare again after a speech answer.
        if (mVerbose && before != keyMode()) {
            System.out.println("keymode: " + keyMode());
        }
        return keyMode();
    }

    /** Touches the keyboard: down at the first x, moves through the others, up at the last. */
    private void touch(float[] xs, float y) {
        long time = SystemClock.uptimeMillis();
        // The first point is ACTION_DOWN, the last is ACTION_UP and any between are ACTION_MOVE,
        // each 20 ms after the one before. With two points there is no move.
        for (int i = 0; i < xs.length; i++) {
            int action = (i == 0) ? MotionEvent.ACTION_DOWN : (i == xs.length - 1) ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            keyboardView.onTouchEvent(MotionEvent.obtain(time, time + i * 20, action, xs[i], y, 0));
            // Idling after each event lets the keyboard view's posted handlers run in order.
            ShadowLooper.idleMainLooper();
        }
    }

    public Keyboard.Key key(String name) {
        List<String> specials = Arrays.asList("{shift}", "{del}", "{mode}", "{sym}", "{space}", "{enter}");
        // A name that is not special has indexOf -1 and picks code 0, which means matching by
        // label. For example "{del}" has index 1 and picks entry 2, KEYCODE_DELETE.
        int code = new int[] {0, Keyboard.KEYCODE_SHIFT, Keyboard.KEYCODE_DELETE, Keyboard.KEYCODE_MODE_CHANGE,
                DefaultSoftKeyboard.KEYCODE_SYMBOL, ' ', '\n'}[specials.indexOf(name) + 1];
        // No keyboard is set when a hardware keyboard is exposed, so every lookup then finds
        // nothing.
        if (keyboardView.getKeyboard() == null) {
            return null;
        }
        for (Keyboard.Key key : keyboardView.getKeyboard().getKeys()) {
            // Special keys match on their first code. Other names match the label ignoring case,
            // so "h" finds a key labelled "H"; the first match wins.
            if ((code != 0) ? key.codes[0] == code : name.equalsIgnoreCase(String.valueOf(key.label))) {
                return key;
            }
        }
        return null;
    }

    public List<String> keys() {
        List<String> labels = new ArrayList<>();
        if (keyboardView.getKeyboard() != null) {
            for (Keyboard.Key key : keyboardView.getKeyboard().getKeys()) {
                // Icon-only keys have no label and are left out.
                if (key.label != null) {
                    labels.add(key.label.toString());
                }
            }
        }
        return labels;
    }

    public String composing() {
        Editable text = editor.getText();
        int start = BaseInputConnection.getComposingSpanStart(text);
        // With no composing span the start is negative and the result is "".
        return (start < 0) ? "" : text.subSequence(start, BaseInputConnection.getComposingSpanEnd(text)).toString();
    }

    public List<String> candidates() {
        List<String> words = new ArrayList<>();
        for (int i = 0; i < candidates.getChildCount(); i++) {
            // Every child of the candidate view is read as a TextView, in display order.
            words.add(((TextView) candidates.getChildAt(i)).getText().toString());
        }
        return words;
    }

    public IWnnImeBase ime() {
        try {
            // mIme is private, so it is read by reflection; a missing field or failed access
            // becomes an AssertionError that fails the test.
            Field field = IWnnLanguageSwitcher.class.getDeclaredField("mIme");
            field.setAccessible(true);
            return (IWnnImeBase) field.get(service);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public DefaultSoftKeyboard softKeyboard() {
        try {
            // getInputViewManager is not public on IWnnImeBase and is invoked on the IME current
            // now, so after a language switch it returns the new IME's keyboard.
            Method method = IWnnImeBase.class.getDeclaredMethod("getInputViewManager");
            method.setAccessible(true);
            return (DefaultSoftKeyboard) method.invoke(ime());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public int keyMode() {
        // Read afresh on each call, never cached.
        return softKeyboard().getKeyMode();
    }
}
