/*
 * Robolectric test that the settings screen changes what the running service does, but only once
 * input starts again. choose() taps a preference row, which opens a list dialog, and then taps an
 * entry of that dialog. Calling onStartInputView again makes the service re-read its settings.
 */
package jp.co.cymera.iwnnime.ml.standardcommon;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import android.app.AlertDialog;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import jp.co.cymera.iwnnime.ml.ImeHost;

@RunWith(RobolectricTestRunner.class)
public class ControlPanelStandardTest {

    /** Taps the preference at a row of the screen, then an entry of its list. */
    private static void choose(ControlPanelStandard screen, int row, int entry) {
        ListView list = screen.getListView();
        // Opening a list preference shows an AlertDialog; the looper is idled so it exists before
        // the latest dialog is read.
        list.performItemClick(null, row, row);
        ShadowLooper.idleMainLooper();
        ListView entries = ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView();
        entries.performItemClick(null, entry, entry);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void valuesChosenOnTheScreenAreUsedAtTheNextStartOfInput() {
        ImeHost host = ImeHost.start("2", "", "text", null);
        ControlPanelStandard screen = Robolectric.buildActivity(ControlPanelStandard.class).setup().get();
        assertEquals(3, screen.getListView().getCount());

        choose(screen, 1, 1);
        // A fresh start of input is what makes the service re-read its settings. The same language
        // keeps the IME, whose candidates for "ha" now differ.
        host.service.onStartInputView(new EditorInfo(), false);
        host.type("h a");
        assertEquals(Arrays.asList("Hafen", "Hand", "Hammer"), host.candidates());

        // Entry 10 of the first row selects Russian. At the next start, switchIme builds the
        // Russian IME and swaps in its views.
        choose(screen, 0, 10);
        host.service.onStartInputView(new EditorInfo(), false);
        assertEquals("IWnnImeRussian", host.ime().getClass().getSimpleName());
    }
}
