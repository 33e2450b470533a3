/*
 * Checks, through ImeHost, the behaviour that the German (2), Korean (18) and Chinese (15) IMEs
 * share from their common base. It covers three things: a dictionary setting chooses the word
 * list, candidate order depends on whether converted candidates are enabled, and a mode change
 * commits the composing text.
 */
package jp.co.cymera.iwnnime.ml.standardcommon;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.co.cymera.iwnnime.ml.ImeHost;

@RunWith(RobolectricTestRunner.class)
public class IWnnImeBaseTest {

    @Test
    public void dictionarySetting3SelectsDictionary5InEveryIme() {
        // Each host starts with the same dictionary setting, and every expected list holds only
        // words of the dictionary it selects.
        ImeHost german = ImeHost.start("2", "dictionary=3", "text", null);
        german.type("h a");
        assertEquals(Arrays.asList("Hafen", "Hand", "Hammer"), german.candidates());

        ImeHost korean = ImeHost.start("18", "dictionary=3", "text", null);
        korean.type("ㅎ ㅏ");
        assertEquals(Arrays.asList("하늘"), korean.candidates());
        // After {mode}, the Latin reading "h e" gets English words, so the setting holds in the
        // second mode too.
        korean.type("{mode} h e");
        assertEquals(Arrays.asList("head", "heart"), korean.candidates());

        ImeHost chinese = ImeHost.start("15", "dictionary=3", "text", null);
        chinese.type("ㄓ");
        assertEquals(Arrays.asList("中國"), chinese.candidates());
    }

    @Test
    public void wholeReadingComesFirstOnlyWhereConvertedCandidatesAreEnabled() {
        ImeHost german = ImeHost.start("2", "", "text", null);
        german.type("h a l t");
        // With converted candidates off, ConverterIWnn.getCandidates gives an exact reading match
        // no priority over longer readings, so the two languages below are expected to differ.
        assertEquals(Arrays.asList("Haltestelle", "halt"), german.candidates());

        ImeHost korean = ImeHost.start("18", "", "text", null);
        korean.type("{mode} {mode} {mode} ㅇ ㅏ ㄴ ㄴ ㅕ ㅇ");
        assertEquals(Arrays.asList("안녕하세요", "안녕"), korean.candidates());

        ImeHost chinese = ImeHost.start("15", "", "text", null);
        chinese.type("ㄓ ㄨ ㄥ");
        assertEquals(Arrays.asList("中文", "中"), chinese.candidates());
        chinese.type("{space} {mode} h e l p");
        assertEquals(Arrays.asList("help", "helpful"), chinese.candidates());
    }

    @Test
    public void modeChangeEndsTheComposingText() {
        ImeHost korean = ImeHost.start("18", "", "text", null);
        // ㅎ ㅏ ㄴ composes 한, and the trailing {mode} must move it into the editor, leaving no
        // composing text and no candidates.
        korean.type("ㅎ ㅏ ㄴ {mode}");
        assertEquals("", korean.composing());
        assertEquals("한", korean.editor.getText().toString());
        assertEquals(Arrays.asList(), korean.candidates());
    }
}
