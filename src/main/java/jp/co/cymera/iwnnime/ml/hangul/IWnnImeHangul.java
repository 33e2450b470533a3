package jp.co.cymera.iwnnime.ml.hangul;

import jp.co.cymera.iwnnime.ml.standardcommon.IWnnImeBase;
import jp.co.cymera.iwnnime.ml.standardcommon.IWnnLanguageSwitcher;

/**
 * IME of Korean: in key mode 0 the typed two-set jamo compose into syllables.
 */
public abstract class IWnnImeHangul extends IWnnImeBase {
    /** Initial consonants in the order of the Unicode syllables */
    private static final String CHOSEONG = "ㄱㄲㄴㄷㄸㄹㅁㅂㅃㅅㅆㅇㅈㅉㅊㅋㅌㅍㅎ";
    /** Medial vowels in the order of the Unicode syllables */
    private static final String JUNGSEONG = "ㅏㅐㅑㅒㅓㅔㅕㅖㅗㅘㅙㅚㅛㅜㅝㅞㅟㅠㅡㅢㅣ";
    /** Final consonants in the order of the Unicode syllables, after "no final" */
    private static final String JONGSEONG = " ㄱㄲㄳㄴㄵㄶㄷㄹㄺㄻㄼㄽㄾㄿㅀㅁㅂㅄㅅㅆㅇㅈㅊㅋㅌㅍㅎ";
    /** Compound vowels and finals: two jamo and the one they make */
    private static final String[] COMPOUNDS = {
        "ㅗㅏㅘ", "ㅗㅐㅙ", "ㅗㅣㅚ", "ㅜㅓㅝ", "ㅜㅔㅞ", "ㅜㅣㅟ", "ㅡㅣㅢ",
        "ㄱㅅㄳ", "ㄴㅈㄵ", "ㄴㅎㄶ", "ㄹㄱㄺ", "ㄹㅁㄻ", "ㄹㅂㄼ", "ㄹㅅㄽ", "ㄹㅌㄾ", "ㄹㅍㄿ", "ㄹㅎㅀ", "ㅂㅅㅄ",
    };

    /**
     * Constructor
     *
     * @param wnn  Manager class of IME
     */
    protected IWnnImeHangul(IWnnLanguageSwitcher wnn) {
        super(wnn);
    }

    /** {@inheritDoc} */
    @Override
    protected CharSequence getComposingText(CharSequence typed) {
        if (((DefaultSoftKeyboardHangul) getInputViewManager()).getKeyMode() != 0) {
            return typed;
        }
        return compose(typed);
    }

    /**
     * Composes two-set jamo into syllables: an initial, a medial and an optional final each; a
     * final moves to the next syllable when a vowel follows it.
     *
     * @param jamo  The typed jamo
     * @return  The syllables
     */
    static String compose(CharSequence jamo) {
        StringBuilder out = new StringBuilder();
        // The syllable being built; a compound final keeps its second jamo in last
        char cho = 0, jung = 0, jong = 0, last = 0;
        for (int i = 0; i < jamo.length(); i++) {
            char c = jamo.charAt(i);
            if (JUNGSEONG.indexOf(c) >= 0) {
                if (jong != 0) {
                    char next = (last != 0) ? last : jong;
                    jong = (last != 0) ? compoundFirst(jong) : 0;
                    appendSyllable(out, cho, jung, jong);
                    cho = next;
                    jung = c;
                    jong = 0;
                    last = 0;
                } else if (jung != 0 && combine(jung, c) != 0) {
                    jung = combine(jung, c);
                } else if (jung != 0) {
                    appendSyllable(out, cho, jung, jong);
                    cho = 0;
                    jung = c;
                } else {
                    jung = c;
                }
            } else if (cho != 0 && jung != 0 && jong == 0 && JONGSEONG.indexOf(c) > 0) {
                jong = c;
            } else if (jong != 0 && last == 0 && combine(jong, c) != 0) {
                jong = combine(jong, c);
                last = c;
            } else {
                appendSyllable(out, cho, jung, jong);
                cho = (CHOSEONG.indexOf(c) >= 0) ? c : 0;
                jung = 0;
                jong = 0;
                last = 0;
                if (cho == 0) {
                    out.append(c);
                }
            }
        }
        appendSyllable(out, cho, jung, jong);
        return out.toString();
    }

    /** Returns the jamo that two jamo make, or 0. */
    private static char combine(char first, char second) {
        for (String compound : COMPOUNDS) {
            if (compound.charAt(0) == first && compound.charAt(1) == second) {
                return compound.charAt(2);
            }
        }
        return 0;
    }

    /** Returns the first jamo of a compound. */
    private static char compoundFirst(char compound) {
        for (String c : COMPOUNDS) {
            if (c.charAt(2) == compound) {
                return c.charAt(0);
            }
        }
        return 0;
    }

    /** Appends a syllable, or the lone jamo where it has no initial or no medial. */
    private static void appendSyllable(StringBuilder out, char cho, char jung, char jong) {
        if (cho != 0 && jung != 0) {
            int jongIndex = (jong != 0) ? JONGSEONG.indexOf(jong) : 0;
            out.append((char) (0xAC00 + (CHOSEONG.indexOf(cho) * 21 + JUNGSEONG.indexOf(jung)) * 28 + jongIndex));
        } else if (cho != 0) {
            out.append(cho);
        } else if (jung != 0) {
            out.append(jung);
        }
    }
}
