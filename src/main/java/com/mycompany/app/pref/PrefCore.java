/*
 * Wraps one editor for the chosen file from PrefSet.getPrefs. Each put forwards to that editor,
 * and putFloat takes the value before the key. Nothing is stored until apply().
 */
package com.mycompany.app.pref;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Several writes to one settings file, stored together by apply(). With commitNow the file is
 * written before apply() returns.
 */
public class PrefCore {
    private final SharedPreferences.Editor mEditor;
    private final boolean mCommitNow;

    public PrefCore(Context context, int file, boolean commitNow) {
        mEditor = PrefSet.getPrefs(context, file).edit();
        mCommitNow = commitNow;
    }

    public void putBoolean(String key, boolean value) {
        mEditor.putBoolean(key, value);
    }

    public void putInt(String key, int value) {
        mEditor.putInt(key, value);
    }

    public void putFloat(float value, String key) {
        mEditor.putFloat(key, value);
    }

    public void putString(String key, String value) {
        mEditor.putString(key, value);
    }

    public void apply() {
        if (mCommitNow) {
            // commit() blocks the calling thread until the file is written.
            mEditor.commit();
        } else {
            mEditor.apply();
        }
    }
}
