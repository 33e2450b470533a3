/*
 * Walks one Chinese (Taiwan) session: Bopomofo keys in key mode 6 convert to Chinese words, {mode}
 * switches to mode 2 for English predictions, and the 注音 key returns to mode 6.
 */
package jp.co.cymera.iwnnime.ml.zh;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.co.cymera.iwnnime.ml.ImeHost;

@RunWith(RobolectricTestRunner.class)
public class IWnnImeChineseTwTest {

    @Test
    public void bopomofoReadingsConvertAndEnglishModeComesAndGoes() {
        ImeHost host = ImeHost.start("15", "", "text", null);
        assertEquals(6, host.keyMode());
        host.type("ㄋ ㄧ ˇ ㄏ");
        assertEquals(Arrays.asList("你好"), host.candidates());
        host.type("{cand:1} {mode}");
        assertEquals(2, host.keyMode());
        host.type("h e");
        assertEquals(Arrays.asList("hello", "helpful", "help", "here"), host.candidates());
        host.type("注音");
        assertEquals(6, host.keyMode());
        host.type("ㄋ");
        assertEquals(Arrays.asList("你", "你好"), host.candidates());
        // The editor joins the chosen 你好, then he and ㄋ, so switching modes keeps the earlier
        // input.
        assertEquals("你好heㄋ", host.editor.getText().toString());
    }
}
