/*
 * Static helpers over a single SharedPreferences file named "Crossword Free", opened privately on
 * each call. Objects are stored as Gson JSON strings and read back into a given class; ints and
 * booleans use the typed entries. Writes go through apply, so the in-memory value changes at once
 * and the disk write happens asynchronously.
 */
package com.velrelia.crossword.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.google.gson.Gson;

public class PreferencesUtil {
    // Stored as JSON; returns null when the key is absent.
    public static Object getObject(Context context, String key, Class clazz) {
        SharedPreferences pref = context.getSharedPreferences("Crossword Free", Context.MODE_PRIVATE);
        Object obj = null;
        if(pref.contains(key)) {
            Gson gson = new Gson();
            String json = pref.getString(key, "");
            // Gson builds a new instance of clazz from the JSON, so each read returns a fresh
            // object rather than the one that was stored.
            obj = gson.fromJson(json, clazz);
        }

        return obj;
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences pref = context.getSharedPreferences("Crossword Free", Context.MODE_PRIVATE);
        Editor editor = pref.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static void putObject(Context context, String key, Object object) {
        SharedPreferences pref = context.getSharedPreferences("Crossword Free", Context.MODE_PRIVATE);
        Editor editor = pref.edit();
        Gson gson = new Gson();
        // A null object becomes the JSON text null, which getObject later reads back as null.
        String json = gson.toJson(object);
        editor.putString(key, json);
        editor.apply();
    }

    public static void putBoolean(Context context, String key, boolean flag) {
        SharedPreferences pref = context.getSharedPreferences("Crossword Free", Context.MODE_PRIVATE);
        Editor editor = pref.edit();
        editor.putBoolean(key, flag);
        editor.apply();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        SharedPreferences pref = context.getSharedPreferences("Crossword Free", Context.MODE_PRIVATE);
        return pref.getInt(key, defaultValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        SharedPreferences pref = context.getSharedPreferences("Crossword Free", Context.MODE_PRIVATE);
        return pref.getBoolean(key, defaultValue);
    }
}
