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
    public void startsTheImeOfTheLanguageSettingOnItsKeyboard() {
        String[][] languages = {
            {"13", "IWnnImeCzech", "q"}, {"2", "IWnnImeGerman", "q"}, {"7", "IWnnImeSpanish", "ñ"},
            {"6", "IWnnImeFrench", "q"}, {"5", "IWnnImeItalian", "q"}, {"12", "IWnnImeNorwegian", "q"},
            {"8", "IWnnImeDutch", "q"}, {"9", "IWnnImePolish", "q"}, {"16", "IWnnImePortuguese", "q"},
            {"11", "IWnnImeSwedish", "q"}, {"10", "IWnnImeRussian", "д"}, {"18", "IWnnImeKorean", "ㅎ"},
            {"15", "IWnnImeChineseTw", "ㄅ"},
        };
        for (String[] language : languages) {
            ImeHost host = ImeHost.start(language[0], "", "text", null);
            assertEquals(language[1], host.ime().getClass().getSimpleName());
            assertTrue(language[1], host.keys().contains(language[2]));
            host.type(language[2]);
            assertTrue(language[1], host.editor.getText().toString().endsWith(language[2]));
        }
    }

    @Test
    public void createsAnotherImeWhenTheLanguageSettingChanges() {
        ImeHost host = ImeHost.start("2", "", "text", null);
        IWnnImeBase german = host.ime();
        host.service.onStartInputView(new EditorInfo(), false);
        assertEquals(german, host.ime());

        PreferenceManager.getDefaultSharedPreferences(host.service).edit().putString("language", "10").commit();
        host.service.onStartInputView(new EditorInfo(), false);
        assertEquals("IWnnImeRussian", host.ime().getClass().getSimpleName());
    }
}
