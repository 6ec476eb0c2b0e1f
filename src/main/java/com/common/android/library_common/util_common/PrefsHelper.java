/*
 * Singleton facade that forwards typed puts and gets to Hawk's static store; the instance holds no
 * state, so every caller reads and writes the same keys.
 */
package com.common.android.library_common.util_common;

import com.orhanobut.hawk.Hawk;

/**
 * App-wide key/value store on Hawk, which App.onCreate initialises before any use.
 */
public class PrefsHelper {
    private static final PrefsHelper instance = new PrefsHelper();

    public static PrefsHelper getInstance() {
        return instance;
    }

    public void putString(String key, String value) {
        Hawk.put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        Hawk.put(key, value);
    }

    public void putInt(String key, int value) {
        Hawk.put(key, value);
    }

    /** Null when the key was never stored. */
    public String getString(String key) {
        return Hawk.get(key);
    }

    public boolean getBoolean(String key) {
        // An absent key reads as false.
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        // defValue is returned when the key was never stored.
        return Hawk.get(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return Hawk.get(key, defValue);
    }
}
