package com.solrerio.common;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.evlaria.wearables.watchfaces.pathanalog.MSPathAnalogConfigSettings;
import com.evlaria.wearables.watchfaces.pathanalog.MSPathAnalogStyleOptions;
import com.evlaria.wearables.watchfaces.pathanalog.MSPathAnalogWatchFace;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StyleConfigsTest {

    @Test
    public void styleSavedBeforeAnyReadComesBackOnTheNextProcessConfig() {
        Context context = RuntimeEnvironment.getApplication();
        MSPathAnalogWatchFace face = MSPathAnalogWatchFace.getInstance();
        MSPathAnalogStyleOptions options = new MSPathAnalogStyleOptions(context);

        face.setDialColor(options.getDialColorFromId("teal"));
        // Nothing has been read yet: the save loads the stored style first.
        MSPathAnalogConfigSettings.getInstance(context).saveCurrentDataToSharedPrefs();

        face.setDialColor(options.getDialColorFromId("wine"));
        MSPathAnalogConfigSettings.getInstance(context).processConfig();
        assertEquals("teal", face.getDialColor().getId());
    }
}
