/*
 * Checks that the "language" preference decides which IME the service runs. Each of thirteen
 * language numbers must yield its named IME class, whose keyboard and dictionary offer an expected
 * word. A plain restart of input keeps the same IME, while a changed preference makes the next
 * onStartInputView create another one.
 */
package jp.co.cymera.iwnnime.ml.standardcommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.view.inputmethod.EditorInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.co.cymera.iwnnime.ml.ImeHost;

@RunWith(RobolectricTestRunner.class)
public class IWnnLanguageSwitcherTest {

    @Test
    public void startsTheImeOfTheLanguageSettingWithItsKeyboardAndDictionary() {
        // Each row holds a language number, the expected IME class name, space-separated keys to
        // type and a word that must appear among the candidates.
        String[][] languages = {
            {"13", "IWnnImeCzech", "a", "ahoj"}, {"2", "IWnnImeGerman", "h", "hallo"},
            {"7", "IWnnImeSpanish", "a ñ", "año"}, {"6", "IWnnImeFrench", "b", "bonjour"},
            {"5", "IWnnImeItalian", "c", "ciao"}, {"12", "IWnnImeNorwegian", "h", "hei"},
            {"8", "IWnnImeDutch", "h", "huis"}, {"9", "IWnnImePolish", "d", "dom"},
            {"16", "IWnnImePortuguese", "o", "olá"}, {"11", "IWnnImeSwedish", "h", "hej"},
            {"10", "IWnnImeRussian", "д", "дом"}, {"18", "IWnnImeKorean", "ㅎ ㅏ ㄴ", "한국"},
            {"15", "IWnnImeChineseTw", "ㄋ", "你"},
        };
        for (String[] language : languages) {
            ImeHost host = ImeHost.start(language[0], "", "text", null);
            assertEquals(language[1], host.ime().getClass().getSimpleName());
            host.type(language[2]);
            // The class name and candidate list form the failure message, so a failing row shows
            // its language and what it offered; contains keeps candidate order out of the check.
            assertTrue(language[1] + host.candidates(), host.candidates().contains(language[3]));
        }
    }

    @Test
    public void createsAnotherImeWhenTheLanguageSettingChanges() {
        ImeHost host = ImeHost.start("2", "", "text", null);
        IWnnImeBase german = host.ime();
        host.service.onStartInputView(new EditorInfo(), false);
        assertEquals(german, host.ime());

        // commit() writes synchronously, so the preference already reads "10" when the next
        // onStartInputView runs.
        PreferenceManager.getDefaultSharedPreferences(host.service).edit().putString("language", "10").commit();
        host.service.onStartInputView(new EditorInfo(), false);
        assertEquals("IWnnImeRussian", host.ime().getClass().getSimpleName());
    }
}
