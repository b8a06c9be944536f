/*
 * Persists the level index from Constants.CURRENT_LEVEL in a private preferences file and reads it
 * back. Both calls need Constants.defaultContext set first.
 */
package com.velnenix.escapeactionnew2.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.velnenix.escapeactionnew2.vo.Constants;

/**
 * Keeps the last level played in SharedPreferences.
 */
public class Saver {

    private static final String PREFS_NAME = "saver";
    private static final String LAST_LEVEL = "lastLevelPlayed";

    private static SharedPreferences prefs() {
        return Constants.defaultContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void saveLastLevelPlayed() {
        // commit() writes synchronously on the calling thread.
        prefs().edit().putInt(LAST_LEVEL, Constants.CURRENT_LEVEL).commit();
    }

    /**
     * 0 when nothing has been saved yet.
     */
    public static int getLastLevelPlayed() {
        return prefs().getInt(LAST_LEVEL, 0);
    }
}
