/*
 * Robolectric tests of the soft keyboard's key modes, each driven through ImeHost with a language
 * number, settings string, field type and optional speech text. The helpers tap keys and read back
 * the key mode or the mode key's icon resource. The tests cover the mode key's cycle, swipes,
 * icons, the symbol keyboard, start modes per field type, voice input per language, landscape
 * sharing and the hardware-keyboard case.
 */
package jp.co.cymera.iwnnime.ml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.inputmethodservice.Keyboard;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSpeechRecognizer;

@RunWith(RobolectricTestRunner.class)
public class DefaultSoftKeyboardTest {

    /** Key modes after each of the keys */
    private static List<Integer> modes(ImeHost host, String keys) {
        // Records one mode per key, read after the tap and after any speech answer, so "{mode}
        // {mode}" gives a list of two.
        List<Integer> modes = new ArrayList<>();
        for (String key : keys.split(" ")) {
            host.type(key);
            modes.add(host.keyMode());
        }
        return modes;
    }

    /** Name of the mode key's face */
    private static String modeKeyFace(ImeHost host) {
        Keyboard.Key key = host.key("{mode}");
        // The Robolectric shadow of the icon drawable remembers the resource id it was loaded
        // from, and that id is turned back into its resource name.
        return host.service.getResources().getResourceEntryName(shadowOf(key.icon).getCreatedFromResId());
    }

    @Test
    public void modeKeyGoesAlongTheModeList() {
        // Language 18 starts in mode 0 and cycles 1, 2, 0, language 15 starts in mode 6 and cycles
        // 2, 4, 6, and language 2 returns to 0 after two presses.
        assertEquals(Arrays.asList(1, 2, 0), modes(ImeHost.start("18", "", "text", null), "{mode} {mode} {mode}"));
        assertEquals(Arrays.asList(2, 4, 6), modes(ImeHost.start("15", "", "text", null), "{mode} {mode} {mode}"));
        assertEquals(Arrays.asList(1, 2, 0), modes(ImeHost.start("10", "", "text", null), "{mode} {mode} {mode}"));
        assertEquals(Arrays.asList(2, 0), modes(ImeHost.start("2", "", "text", null), "{mode} {mode}"));
    }

    @Test
    public void swipeGoesToTheNextOrPreviousModeThatTheSlideTableAllows() {
        // Korean from mode 0: right gives 1, left gives 0, and left again wraps to 2 and then 1.
        // Chinese from mode 6 goes right to 2 and 4, then left to 2 and 6.
        assertEquals(Arrays.asList(1, 0, 2, 1), modes(ImeHost.start("18", "", "text", null), "{right} {left} {left} {left}"));
        assertEquals(Arrays.asList(2, 4, 2, 6), modes(ImeHost.start("15", "", "text", null), "{right} {right} {left} {left}"));
    }

    @Test
    public void modeKeyFaceFollowsTheMode() {
        ImeHost korean = ImeHost.start("18", "", "text", null);
        assertEquals("key_mode_change_effective_on_hangul_b_ko", modeKeyFace(korean));
        korean.type("{mode}");
        assertEquals("key_mode_change_effective_on_eng_b_ko", modeKeyFace(korean));

        // The Chinese face is the same with voice input on or off.
        ImeHost chinese = ImeHost.start("15", "voice_input=true", "text", null);
        assertEquals("key_mode_change_effective_on_bopo_b_tw", modeKeyFace(chinese));
        chinese = ImeHost.start("15", "voice_input=false", "text", null);
        assertEquals("key_mode_change_effective_on_bopo_b_tw", modeKeyFace(chinese));

        ImeHost german = ImeHost.start("2", "", "text", null);
        german.type("{mode}");
        assertEquals("key_mode_change_effective_on_num_b", modeKeyFace(german));
    }

    @Test
    public void symbolKeyShowsTheSymbolsAndTheModeKeyReturns() {
        ImeHost host = ImeHost.start("18", "", "text", null);
        // The symbol key is only tapped after a mode change. Mode 3 shows "#", and after "#" is
        // typed the mode key goes back to mode 0 rather than to the mode before the symbols.
        host.type("{mode} {sym}");
        assertEquals(3, host.keyMode());
        assertTrue(host.keys().contains("#"));
        host.type("# {mode}");
        assertEquals(0, host.keyMode());
        assertEquals("#", host.editor.getText().toString());
    }

    @Test
    public void inputStartsInTheDefaultOrTheAlphabetMode() {
        // The field type picks the start mode: email, uri and password give a different mode from
        // plain text, for example 15 goes from 6 to 2 for a password.
        assertEquals(0, ImeHost.start("18", "", "text", null).keyMode());
        assertEquals(1, ImeHost.start("18", "", "email", null).keyMode());
        assertEquals(6, ImeHost.start("15", "", "text", null).keyMode());
        assertEquals(2, ImeHost.start("15", "", "password", null).keyMode());
        assertEquals(1, ImeHost.start("10", "", "uri", null).keyMode());
    }

    @Test
    public void voiceModeRecognisesTheKeyboardsLanguageAndCommitsTheResult() {
        // With voice input on, the third mode press starts a recogniser. ImeHost answers it with
        // "안녕", the text is committed, and the mode read afterwards is 2.
        ImeHost korean = ImeHost.start("18", "voice_input=true", "text", "안녕");
        assertEquals(Arrays.asList(1, 2, 2), modes(korean, "{mode} {mode} {mode}"));
        assertEquals("안녕", korean.editor.getText().toString());
        assertEquals("ko-KR", recognizerLanguage());

        ImeHost chinese = ImeHost.start("15", "voice_input=true", "text", "你好");
        chinese.type("{mode} {mode} {mode}");
        assertEquals(4, chinese.keyMode());
        assertEquals("zh-TW", recognizerLanguage());

        // No speech text is given here, so the recogniser is never answered and the keyboard stays
        // in mode 4.
        ImeHost german = ImeHost.start("2", "voice_input=true", "text", null);
        german.type("{mode} {mode}");
        assertEquals(4, german.keyMode());
        assertEquals("de", recognizerLanguage());

        ImeHost noVoice = ImeHost.start("18", "voice_input=false", "text", null);
        // Clearing the shadow's record first makes the null check below prove that this host
        // created no recogniser.
        ShadowSpeechRecognizer.reset();
        noVoice.type("{mode} {mode} {mode}");
        assertNull(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
    }

    private static String recognizerLanguage() {
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        // The language the keyboard asked for is read from the EXTRA_LANGUAGE extra of the
        // recogniser's last intent.
        return shadowOf(recognizer).getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE);
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeShowsThePortraitKeyboards() {
        ImeHost host = ImeHost.start("18", "", "text", null);
        DefaultSoftKeyboard keyboard = host.softKeyboard();
        // The two entries differ only in their second index and must be the same object, so
        // landscape reuses the portrait keyboard, which still composes jamo.
        assertSame(keyboard.mKeyboard[3][0][0][0][0][0][0], keyboard.mKeyboard[3][1][0][0][0][0][0]);
        host.type("ㅎ ㅏ ㄴ");
        assertEquals("한", host.composing());
    }

    @Test
    @Config(qualifiers = "keysexposed")
    public void noSoftKeyboardIsBuiltWithTheHardwareKeyboardShown() {
        ImeHost host = ImeHost.start("18", "", "text", null);
        assertEquals(Arrays.asList(), host.keys());
        // With no soft keyboard built, ImeHost.key finds nothing, prints "no key" and skips the
        // tap, so the editor stays empty.
        assertNull(host.softKeyboard().mKeyboard[3][0][0][0][0][0][0]);
        host.type("ㅎ");
        assertEquals("", host.editor.getText().toString());
    }
}
