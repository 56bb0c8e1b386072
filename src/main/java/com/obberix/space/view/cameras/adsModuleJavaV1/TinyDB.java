/*
 * Stores and reads boolean flags in the app's default SharedPreferences; apply updates the
 * in-memory values at once, so getBoolean sees a new value immediately while the disk write
 * happens later.
 */
package com.obberix.space.view.cameras.adsModuleJavaV1;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

public class TinyDB {

    private SharedPreferences preferences;

    public TinyDB(Context appContext) {
        preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }
}
