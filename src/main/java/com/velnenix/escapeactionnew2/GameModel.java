/*
 * Keeps two values that outlive the app process, the hint count and the time the invite dialog was
 * last shown, in a private SharedPreferences file; each getter reads the file directly and each
 * setter writes one key.
 */
package com.velnenix.escapeactionnew2;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The player's lasting state (hints, when the rate dialog was last shown), kept in
 * SharedPreferences.
 */
public class GameModel {

    private static final String PREFS_NAME = "game_model";
    private static final String KEY_INVITE_DIALOG_SHOW_TIME = "invite_dialog_show_time";
    private static final String KEY_HINTS_COUNT = "hints_count";

    private SharedPreferences preferences;

    public GameModel(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public long getInviteDialogShowTime() {
        // A time that was never stored reads as 0, and so does a missing hint count.
        return preferences.getLong(KEY_INVITE_DIALOG_SHOW_TIME, 0);
    }

    public void setInviteDialogShowTime(long time) {
        // commit() writes to disk synchronously before returning, so a value set here survives
        // even if the process dies right after.
        preferences.edit().putLong(KEY_INVITE_DIALOG_SHOW_TIME, time).commit();
    }

    public int getHintsCount() {
        return preferences.getInt(KEY_HINTS_COUNT, 0);
    }

    public void setHintsCount(int hintsCount) {
        preferences.edit().putInt(KEY_HINTS_COUNT, hintsCount).commit();
    }
}
