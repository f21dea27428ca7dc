/*
 * Gives the app one shared access point to a private SharedPreferences file and to a font asset
 * that is loaded on first use. getInstance keeps a single instance tied to the application context
 * and builds a new one when that context differs. Reads and writes go straight to the preferences.
 */
package com.solrerio.wearables.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;

/**
 * The screens' stored choices (SharedPreferences) and their font.
 */
public class AssetProvider {
    private static final String PREFS_NAME = "AssetProvider";
    private static final String CATEGORY_FONT = "ms_font_files/Gotham-Book.otf";
    private static AssetProvider instance;

    private final Context context;
    private final SharedPreferences preferences;
    private Typeface categoryFont;

    private AssetProvider(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static AssetProvider getInstance(Context context) {
        // Holding only the application context keeps the static instance from holding on to an
        // Activity.
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            instance = new AssetProvider(appContext);
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public int getInteger(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void set(String key, boolean value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // get right after this returns the new value.
        preferences.edit().putBoolean(key, value).apply();
    }

    public void set(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public Typeface getCategoryFont() {
        // Loaded from the assets on the first call, then reused from the field.
        if (categoryFont == null) {
            categoryFont = Typeface.createFromAsset(context.getAssets(), CATEGORY_FONT);
        }
        return categoryFont;
    }
}
