/*
 * Reads the bundled data.txt asset line by line into a map from upper-cased key to trimmed value;
 * on an I/O error it prints the trace and returns the entries read so far.
 */
package com.velrelia.crossword.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class WordListLoader {
    private Context context;
    private AssetManager assets;

    public WordListLoader(Context context) {
        // Keeping the application context means holding this loader does not keep an activity
        // alive.
        this.context = context.getApplicationContext();
        assets = this.context.getAssets();
    }

    // Each line holds a key and a value separated by a tab.
    public Map loadWords() {
        Map map = new HashMap();

        try {
            InputStream stream = assets.open("data.txt");
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));

            try {
                String line;
                while((line = reader.readLine()) != null) {
                    String[] data = line.split("\\t");
                    // A later line with the same upper-cased key replaces the earlier entry;
                    // toUpperCase uses the default locale.
                    map.put(data[0].trim().toUpperCase(), data[1].trim());
                }
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return map;
    }
}
