/*
 * Lazily loads the word map once with WordListLoader and shares it process-wide.
 */
package com.velrelia.crossword.manager;

import android.content.Context;
import android.util.Log;

import com.velrelia.crossword.util.WordListLoader;

import java.util.Map;

public class WordManager {

    private static WordManager instance;
    private Map words;

    private WordManager(Map words) {
        this.words = words;
    }

    /**
     * Synchronized so concurrent first calls load only once. Only the first call's context is
     * used, and later contexts are ignored.
     */
    public synchronized static WordManager getInstance(Context context) {

        if (instance == null) {
            WordListLoader loader = new WordListLoader(context);
            Map words = loader.loadWords();
            instance = new WordManager(words);
            // Logs the number of map entries after the load.
            Log.d("WordManager", instance.getWords().size()+" words imported.");
        }
        return instance;
    }

    public Map getWords() {
        return words;
    }
}
