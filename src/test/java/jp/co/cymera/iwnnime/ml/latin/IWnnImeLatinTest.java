/*
 * Robolectric tests of letter input in the Latin and Cyrillic IMEs through ImeHost. They cover
 * typed letters composing until space commits, tapped candidates, Spanish and Russian keyboards
 * with their own letters, shift, and delete on the composition and then on committed text.
 */
package jp.co.cymera.iwnnime.ml.latin;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.co.cymera.iwnnime.ml.ImeHost;

@RunWith(RobolectricTestRunner.class)
public class IWnnImeLatinTest {

    @Test
    public void typedLettersComposeAndSpaceCommits() {
        ImeHost host = ImeHost.start("2", "", "text", null);
        host.type("h a l l o");
        assertEquals("hallo", host.composing());
        host.type("{space}");
        // Space commits the composition with a trailing space and leaves nothing composing.
        assertEquals("hallo ", host.editor.getText().toString());
        assertEquals("", host.composing());
    }

    @Test
    public void tappedCandidateIsCommitted() {
        ImeHost host = ImeHost.start("2", "", "text", null);
        host.type("h a");
        assertEquals(Arrays.asList("hallo", "haben", "Haus", "Haltestelle", "halt"), host.candidates());
        // The third candidate replaces the composition "ha", so the editor holds "Haus" with no
        // space, and the candidate list is emptied.
        host.type("{cand:3}");
        assertEquals("Haus", host.editor.getText().toString());
        assertEquals("", host.composing());
        assertEquals(Arrays.asList(), host.candidates());
    }

    @Test
    public void spanishAndRussianTypeTheirOwnLetters() {
        ImeHost spanish = ImeHost.start("7", "", "text", null);
        spanish.type("a ñ");
        assertEquals(Arrays.asList("año"), spanish.candidates());

        ImeHost russian = ImeHost.start("10", "", "text", null);
        russian.type("п р и");
        assertEquals(Arrays.asList("привет", "пример"), russian.candidates());
        // Enter commits the letters as typed, not a candidate, and no newline is added to the
        // text.
        russian.type("{enter}");
        assertEquals("при", russian.editor.getText().toString());
        assertEquals("", russian.composing());
    }

    @Test
    public void shiftShowsTheShiftKeyboard() {
        ImeHost host = ImeHost.start("2", "", "text", null);
        host.type("{shift} h");
        assertEquals("H", host.composing());
    }

    @Test
    public void deleteTakesTheLastLetterThenTheCharacterBeforeTheCursor() {
        ImeHost host = ImeHost.start("2", "", "text", null);
        // "a " is committed, then "ha" composes and one delete leaves "h". The next delete empties
        // the composition, and the last one removes the committed space before the cursor, leaving
        // "a".
        host.type("a {space} h a {del}");
        assertEquals("h", host.composing());
        host.type("{del} {del}");
        assertEquals("a", host.editor.getText().toString());
    }
}
