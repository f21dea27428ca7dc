package com.solrerio.common;

import android.content.Context;

/**
 * A watch face's style, kept as JSON under its config id through SettingsProvider. Subclasses
 * convert between the JSON and the face.
 */
public abstract class StyleConfigs {

    protected Context applicationContext;

    private final SettingsProvider settingsProvider;
    /**
     * Set once the stored JSON has been read, i.e. once the subclass has its style data.
     */
    private boolean loaded = false;

    protected StyleConfigs(String configId, Context context) {
        Context appContext = context.getApplicationContext();
        applicationContext = appContext != null ? appContext : context;
        settingsProvider = SettingsProvider.getInstance(configId, applicationContext);
    }

    /**
     * Reads the stored JSON into the subclass's style data.
     */
    public abstract void applyJsonFromConfigs();

    public abstract String configsToJson();

    /**
     * Reads the stored style and applies it to the face.
     */
    public abstract void processConfig();

    /**
     * Copies the face's current style into the style data.
     */
    public abstract void setCurrentStyleDataFromWatchFace();

    /**
     * The stored JSON, or "" when nothing has been saved.
     */
    public String getJsonFromSharedPrefs() {
        loaded = true;
        return settingsProvider.getJson();
    }

    public void saveCurrentDataToSharedPrefs() {
        // The style data exists only after the stored JSON was read once.
        if (!loaded) {
            applyJsonFromConfigs();
        }
        setCurrentStyleDataFromWatchFace();
        settingsProvider.saveJson(configsToJson());
    }
}
