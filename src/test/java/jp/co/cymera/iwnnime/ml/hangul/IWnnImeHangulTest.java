package jp.co.cymera.iwnnime.ml.hangul;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.co.cymera.iwnnime.ml.ImeHost;

@RunWith(RobolectricTestRunner.class)
public class IWnnImeHangulTest {

    @Test
    public void jamoComposeIntoSyllablesAndACandidateIsCommitted() {
        ImeHost host = ImeHost.start("18", "", "text", null);
        host.type("ㅎ ㅏ ㄴ ㄱ ㅜ ㄱ");
        assertEquals("한국", host.composing());
        assertEquals(Arrays.asList("한국", "韓國", "한국어"), host.candidates());
        host.type("{cand:2}");
        assertEquals("韓國", host.editor.getText().toString());
    }

    @Test
    public void compositionRules() {
        ImeHost host = ImeHost.start("18", "", "text", null);
        String[][] cases = {
            {"ㄷ ㅏ ㄹ ㄱ", "닭"},          // compound final
            {"ㅇ ㅗ ㅏ", "와"},             // compound medial
            {"ㄷ ㅏ ㄹ ㄱ ㅏ", "달가"},      // a vowel takes the second jamo of a compound final
            {"ㄱ ㅏ ㄴ ㅏ", "가나"},         // a vowel takes a single final
            {"ㄱ ㅗ ㄴ ㅏ", "고나"},         // ... before it could join the medial
            {"ㅏ ㄱ ㄴ", "ㅏㄱㄴ"},          // lone jamo stay as they are
            {"{shift} ㄸ {shift} ㅏ {shift} ㄸ {shift}", "따ㄸ"},  // ㄸ is no final
            {"ㅎ ㅏ ㄴ {del}", "하"},        // delete takes off the last jamo
            {"ㄷ ㅏ ㄹ ㄱ {del}", "달"},
            {"ㅇ ㅗ ㅏ {del}", "오"},
        };
        for (String[] c : cases) {
            host.type(c[0]);
            assertEquals(c[0], c[1], host.composing());
            host.type("{space}");
        }
    }

    @Test
    public void englishModeTypesLettersAndUsesTheEnglishDictionary() {
        ImeHost host = ImeHost.start("18", "", "text", null);
        host.type("{mode}");
        assertTrue(host.keys().contains("q"));
        host.type("h e");
        assertEquals("he", host.composing());
        assertEquals(Arrays.asList("hello", "helpful", "help", "here"), host.candidates());
    }
}
