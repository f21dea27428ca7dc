/*
 * Checks that StyleConfigs can save the current style before anything has been read, and that a
 * new instance reads that style back. The nested Configs keeps its single setting, a dial colour,
 * in a static field, so separate instances act like separate starts of the face. It converts
 * between that field and the stored JSON with Gson.
 */
package com.solrerio.common;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.gson.Gson;
import com.solrerio.common.styleable.StyleData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StyleConfigsTest {

    /** A face's settings in the shape of the MS*ConfigSettings: the "face" is one dial colour. */
    static class Configs extends StyleConfigs {
        static String faceDialColor;
        StyleData styleData;

        Configs(Context context) {
            super("test_face", context);
        }

        @Override
        public void applyJsonFromConfigs() {
            String json = getJsonFromSharedPrefs();
            // An empty stored string means nothing has been saved yet, so a blank StyleData is
            // used instead of parsing.
            styleData = json.isEmpty() ? new StyleData() : new Gson().fromJson(json, StyleData.class);
        }

        @Override
        public String configsToJson() {
            return new Gson().toJson(styleData);
        }

        @Override
        public void processConfig() {
            applyJsonFromConfigs();
            // A stored style without a colour leaves the face's current colour unchanged.
            if (styleData.dialColor != null) {
                faceDialColor = styleData.dialColor;
            }
        }

        @Override
        public void setCurrentStyleDataFromWatchFace() {
            styleData.dialColor = faceDialColor;
        }
    }

    @Test
    public void styleSavedBeforeAnyReadComesBackOnTheNextStart() {
        Context context = RuntimeEnvironment.getApplication();
        Configs.faceDialColor = "teal";
        // Nothing has been read yet: the save loads the stored style first.
        new Configs(context).saveCurrentDataToSharedPrefs();

        Configs.faceDialColor = "wine";
        new Configs(context).processConfig();
        assertEquals("teal", Configs.faceDialColor);
    }
}
