/*
 * Stand-in for the native conversion engine, which can't be had here. It reads its dictionaries
 * from the text file iwnn_dictionary.txt beside it: one word a line, as
 * language <tab> dictionary <tab> reading <tab> word.
 */
package jp.co.cymera.iwnnime.ml.engine;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The conversion engine: gives the words of the selected dictionary for a reading.
 */
public class ConverterIWnn {
    /** The dictionary data */
    private static final String DICTIONARY_FILE = "/iwnn_dictionary.txt";

    /** Selected language, dictionary and client */
    private int mLanguage = -1;
    private int mDictionary = -1;
    private int mClient;
    /** Whether the words whose reading is the whole input come first */
    private boolean mConvertedCandidateEnabled;
    /** Readings and words of the selected dictionary, in the file's order */
    private final List<String[]> mWords = new ArrayList<String[]>();

    /**
     * Selects a dictionary; loads it only when the language, the dictionary or the client changed.
     *
     * @param language    Language number
     * @param dictionary  Dictionary number
     * @param client      The client that asks
     */
    public void setDictionary(int language, int dictionary, int client) {
        if (language == mLanguage && dictionary == mDictionary && client == mClient) {
            return;
        }
        mLanguage = language;
        mDictionary = dictionary;
        mClient = client;
        mWords.clear();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                ConverterIWnn.class.getResourceAsStream(DICTIONARY_FILE), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] fields = line.split("\t");
                if (fields.length == 4 && fields[0].equals(String.valueOf(language))
                        && fields[1].equals(String.valueOf(dictionary))) {
                    mWords.add(new String[] {fields[2], fields[3]});
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Sets whether the words whose reading equals the whole input come before the predictions.
     *
     * @param enabled  true to put them first
     */
    public void setConvertedCandidateEnabled(boolean enabled) {
        mConvertedCandidateEnabled = enabled;
    }

    /**
     * Returns the candidates of a reading: the words whose reading starts with it.
     *
     * @param reading  The reading
     * @return  The candidates
     */
    public List<String> getCandidates(String reading) {
        List<String> converted = new ArrayList<String>();
        List<String> predictions = new ArrayList<String>();
        for (String[] word : mWords) {
            if (mConvertedCandidateEnabled && word[0].equals(reading)) {
                converted.add(word[1]);
            } else if (word[0].startsWith(reading)) {
                predictions.add(word[1]);
            }
        }
        converted.addAll(predictions);
        return converted;
    }
}
