/*
 * Keeps one object per config id in a static map, each backed by the SharedPreferences file of
 * that name, and stores a single JSON string there under one fixed key. getInstance needs a
 * non-null Context only the first time an id is seen; the save methods write the string and
 * getJson reads it back.
 */
package com.solrerio.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.wearable.j;

import java.util.HashMap;
import java.util.Map;

public class SettingsProvider {
    private Context applicationContext;
    private static String JSON_KEY = "json key";

    /**
     * Entries are never removed, so each id keeps one object for the life of the process.
     */
    private static Map<String, SettingsProvider> instances = new HashMap<>();

    private String CONFIG_ID;
    private static final String TAG = "Settings Provider";

    private SharedPreferences settings;
    private SharedPreferences.Editor editor;

    private SettingsProvider(String configId, Context context) {
        CONFIG_ID = configId;
        // Only the application context is kept, so a cached instance holds no reference to the
        // caller's own context.
        applicationContext = context.getApplicationContext();
        settings = applicationContext.getSharedPreferences(CONFIG_ID, 0);
        // One editor serves every write; commit writes synchronously and its result is not
        // checked.
        editor = settings.edit();
    }

    public static SettingsProvider getInstance(String configId, Context context) {
        if (instances.get(configId) == null) {
            if (context != null) {
                instances.put(configId, new SettingsProvider(configId, context));
            } else {
                throw new IllegalStateException("CANNOT INITIALIZE NEW SETTINGS PROVIDER WITH NULL CONTEXT");
            }
        }

        return instances.get(configId);
    }

    public String getJson() {
        // Logs and returns an empty string when nothing was saved for this id.
        String json = settings.getString(JSON_KEY, "");
        if (TextUtils.isEmpty(json)) {
            Log.e(TAG, "No JSON has been saved for " + CONFIG_ID);
        }
        return json;
    }

    public void saveDataMap(j dataMap) {
        // Saves whatever string b("STYLE") returns on the given object.
        saveJson(dataMap.b("STYLE"));
    }

    public void saveJson(String json) {
        editor.putString(JSON_KEY, json);
        editor.commit();
    }

    /**
     * Stores exactly as saveJson does.
     */
    public void saveJsonNoDataChanged(String json) {
        editor.putString(JSON_KEY, json);
        editor.commit();
    }
}
