/*
 * Starts each watch face through its service's engine as the platform would, feeds its
 * complication slots, and draws interactive and ambient frames. Further tests check that saved
 * settings are read back at start-up, that midnight shows as 00 or 12 depending on the 24-hour
 * setting, that taps pick a quadrant, and that goal values trigger animations. start() runs the
 * engine lifecycle in platform order and then drains the main looper. The faces are reached
 * through their getInstance() singletons, so each test reads the state its engine just set. data()
 * builds complication payloads on a fixed 0..10 range, so 10 counts as a full goal.
 */
package com.evlaria.wearables.watchfaces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.Icon;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationHelperActivity;
import android.support.wearable.complications.ComplicationText;
import android.support.wearable.watchface.WatchFaceService;
import android.util.Log;
import android.view.Gravity;

import com.evlaria.wearables.watchfaces.commandanalog.MSCommandAnalogWatchFace;
import com.evlaria.wearables.watchfaces.commandanalog.MSCommandAnalogWatchFaceService;
import com.evlaria.wearables.watchfaces.customizabledigital.MSCustomizableDigitalWatchFace;
import com.evlaria.wearables.watchfaces.customizabledigital.MSCustomizableDigitalWatchFaceService;
import com.evlaria.wearables.watchfaces.deacondigital.MSDigitalDeaconWatchFace;
import com.evlaria.wearables.watchfaces.deacondigital.MSDigitalDeaconWatchFaceService;
import com.evlaria.wearables.watchfaces.dynamicanalog.MSDynamicAnalogWatchFace;
import com.evlaria.wearables.watchfaces.dynamicanalog.MSDynamicAnalogWatchFaceService;
import com.evlaria.wearables.watchfaces.framedigital.MSFrameDigitalWatchFace;
import com.evlaria.wearables.watchfaces.framedigital.MSFrameDigitalWatchFaceService;
import com.evlaria.wearables.watchfaces.pathanalog.MSPathAnalogWatchFace;
import com.evlaria.wearables.watchfaces.pathanalog.MSPathAnalogWatchFaceService;
import com.evlaria.wearables.watchfaces.quadrant.MSQuadrantWatchFace;
import com.evlaria.wearables.watchfaces.quadrant.MSQuadrantWatchFaceService;
import com.evlaria.wearables.watchfaces.util.MSWatchFaceFactory;
import com.evlaria.wearables.watchfaces.vapor2.MSVapor2WatchFace;
import com.evlaria.wearables.watchfaces.vapor2.MSVapor2WatchFaceService;
import com.solrerio.common.GLWatchFace;
import com.solrerio.common.GLWatchFaceService;
import com.solrerio.common.SettingsProvider;
import com.solrerio.common.complication.ComplicationList;
import com.solrerio.engine.GLUnicodeString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

/**
 * Each face started from its service as Wear OS starts it (on this watch the placeholder face is
 * shown, so the faces' own frames are drawn here as the engine draws them on the brand's watch).
 */
@RunWith(RobolectricTestRunner.class)
public class FacesTest {

    /**
     * Robolectric's application, used for resources, system settings and shadows of system
     * services such as the vibrator.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Order matters: create, then a surface, then visible, then idle the main looper so work the
     * engine posted during start-up has run before the caller inspects the face.
     */
    private static GLWatchFaceService.Engine start(Class<? extends GLWatchFaceService> service) {
        GLWatchFaceService.Engine engine = (GLWatchFaceService.Engine) Robolectric.setupService(service).onCreateEngine();
        engine.onCreate(null);
        // A 454 px square surface; the tap coordinates below rely on this size, with 227 as its
        // horizontal centre.
        engine.onSurfaceChanged(null, PixelFormat.RGBA_8888, 454, 454);
        engine.onVisibilityChanged(true);
        ShadowLooper.idleMainLooper();
        return engine;
    }

    /**
     * Fills short and long text, value, range, icon and large image, so one builder serves any
     * slot type; the range is fixed at 0..10, so 5 is halfway and 10 is a full range.
     */
    private ComplicationData data(int type, float value) {
        Icon icon = Icon.createWithResource(app, R.drawable.ms_activity_provider);
        return new ComplicationData.Builder(type).setShortText(ComplicationText.plainText("7"))
                .setLongText(ComplicationText.plainText("7 steps")).setValue(value).setMinValue(0).setMaxValue(10)
                .setIcon(icon).setLargeImage(Icon.createWithResource(app, R.drawable.frame_pop)).build();
    }

    /**
     * Advances the face's state and then renders it, both with the same ambient flag.
     */
    private static void frame(GLWatchFace face, boolean ambient) {
        face.update(ambient);
        face.draw(ambient);
    }

    @Test
    public void everyFaceStartsWithItsAssetsAndDrawsItsSlots() {
        // Each row pairs a service class with the singleton face that service drives; the loop
        // casts entry[0] and entry[1] to these two roles.
        Object[][] faces = {
                {MSCommandAnalogWatchFaceService.class, MSCommandAnalogWatchFace.getInstance()},
                {MSFrameDigitalWatchFaceService.class, MSFrameDigitalWatchFace.getInstance()},
                {MSCustomizableDigitalWatchFaceService.class, MSCustomizableDigitalWatchFace.getInstance()},
                {MSPathAnalogWatchFaceService.class, MSPathAnalogWatchFace.getInstance()},
                {MSQuadrantWatchFaceService.class, MSQuadrantWatchFace.getInstance()},
                {MSDigitalDeaconWatchFaceService.class, MSDigitalDeaconWatchFace.getInstance()},
                {MSDynamicAnalogWatchFaceService.class, MSDynamicAnalogWatchFace.getInstance()},
                {MSVapor2WatchFaceService.class, MSVapor2WatchFace.getInstance()}};
        for (Object[] entry : faces) {
            // Cleared per face so the log check at the end only sees messages from this face's
            // run.
            ShadowLog.clear();
            @SuppressWarnings("unchecked")
            GLWatchFaceService.Engine engine = start((Class<? extends GLWatchFaceService>) entry[0]);
            GLWatchFace face = (GLWatchFace) entry[1];
            ComplicationList list = face.getComplicationList();
            // At least one active slot is required; with none, the slot loop below would check
            // nothing.
            int[] ids = engine.getActiveComplicationIds();
            assertTrue(ids.length > 0);
            for (int id : ids) {
                // Each slot gets data of its first supported type with a mid-range value of 5, and
                // must report itself enabled afterwards.
                engine.onComplicationDataUpdate(id, data(list.getSupportedType(id)[0], 5));
                assertTrue(entry[0] + " slot " + id, list.isComplicationEnabled(id));
            }
            // Interactive, ambient, interactive: both mode switches are crossed, and each state is
            // drawn once.
            frame(face, false);
            engine.onAmbientModeChanged(true);
            frame(face, true);
            engine.onAmbientModeChanged(false);
            frame(face, false);
            engine.onDestroy();
            // A face fails only on a log at ERROR level or above whose message starts with
            // "Cannot"; other errors and lower levels pass.
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                assertFalse(entry[0] + ": " + item.msg, item.type >= Log.ERROR && item.msg.startsWith("Cannot"));
            }
        }
    }

    @Test
    public void commandAnalogReadsBackTheHandColourOfItsSavedHandStyle() {
        // Orange is offered only for hand styles other than "1", the default.
        SettingsProvider.getInstance(MSWatchFaceFactory.COMMAND_ANALOG, app)
                .saveJson("{\"handStyle\":\"3\",\"handColor\":\"orange\"}");
        // The JSON was saved before the engine exists, so these values can only come from the face
        // reading its settings during start-up.
        start(MSCommandAnalogWatchFaceService.class);
        assertEquals("3", MSCommandAnalogWatchFace.getInstance().getHandStyle().getId());
        assertEquals("orange", MSCommandAnalogWatchFace.getInstance().getHandColor().getId());
    }

    @Test
    public void customizableDigitalKeepsNoneDialAndShowsMidnightAs00In24Hours() throws Exception {
        // A background photo was set ("none" dial); its data arrives only after start-up.
        SettingsProvider.getInstance(MSWatchFaceFactory.CUSTOMIZABLE_DIGITAL, app).saveJson("{\"dialColor\":\"none\"}");
        // Started after the "none" dial was saved, so the assertion below checks that start-up
        // keeps it rather than replacing it with a colour.
        start(MSCustomizableDigitalWatchFaceService.class);
        MSCustomizableDigitalWatchFace face = MSCustomizableDigitalWatchFace.getInstance();
        assertEquals("none", face.getDialColor().getId());

        // A zone where it is now between 00:00 and 00:59.
        int utcHour = (int) (System.currentTimeMillis() / 3_600_000L % 24);
        // Chooses a whole-hour GMT offset that puts local time in the 00 hour: at 05 UTC the
        // offset is 24-5=+19, giving (5+19)%24=0; at 15 UTC it is -15, giving 0. The format turns
        // these into "GMT+19:00" or "GMT-15:00".
        int offset = utcHour == 0 ? 0 : utcHour <= 12 ? 24 - utcHour : -utcHour;
        // Both the Java and ICU default zones are changed because the face may read either; the
        // old values are restored in finally so later tests see the usual zone.
        java.util.TimeZone javaDefault = java.util.TimeZone.getDefault();
        android.icu.util.TimeZone icuDefault = android.icu.util.TimeZone.getDefault();
        String zone = String.format("GMT%+03d:00", offset);
        try {
            java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(zone));
            android.icu.util.TimeZone.setDefault(android.icu.util.TimeZone.getTimeZone(zone));
            // Switches the system 24-hour setting, which the following draw picks up: midnight
            // should read "00" here and "12" in 12-hour mode.
            Settings.System.putString(app.getContentResolver(), Settings.System.TIME_12_24, "24");
            face.draw(false);
            // The hour digits are private fields of the face, read with digit() below.
            assertEquals("00", digit(face, "hourTensText") + digit(face, "hourOnesText"));
            Settings.System.putString(app.getContentResolver(), Settings.System.TIME_12_24, "12");
            face.draw(false);
            assertEquals("12", digit(face, "hourTensText") + digit(face, "hourOnesText"));
        } finally {
            java.util.TimeZone.setDefault(javaDefault);
            android.icu.util.TimeZone.setDefault(icuDefault);
        }
    }

    /**
     * Reads a private GLUnicodeString field by name; getDeclaredField searches only the face's own
     * class, so renaming or moving the field up to a superclass makes this throw
     * NoSuchFieldException.
     */
    private static String digit(Object face, String field) throws ReflectiveOperationException {
        Field f = face.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return ((GLUnicodeString) f.get(face)).getText();
    }

    @Test
    public void quadrantTapMakesTheTappedQuadActiveAndSavesIt() {
        // The tap lands at x 227 (centre) and y 40 on the 454 px surface set by start(), which is
        // inside the top quad.
        GLWatchFaceService.Engine engine = start(MSQuadrantWatchFaceService.class);
        // Top quad of a 454 px face.
        engine.onTapCommand(WatchFaceService.TAP_TYPE_TOUCH, 227, 40, 1000);
        // A touch followed by a tap 50 ms later at the same point counts as one tap.
        engine.onTapCommand(WatchFaceService.TAP_TYPE_TAP, 227, 40, 1050);
        // Runs work the face posted with a delay of up to a second, such as saving the choice.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // Quad 0 is the top one; making it active moves the status bar to the bottom, and the
        // choice is written to the face's settings JSON.
        assertEquals(0, MSQuadrantWatchFace.getInstance().getActiveQuad());
        assertEquals(Gravity.BOTTOM, engine.getWatchFaceStyle().getStatusBarGravity());
        assertTrue(SettingsProvider.getInstance(MSWatchFaceFactory.QUADRANT, app).getJson().contains("\"activeQuad\":0"));

        // A double tap on the active quad opens the provider chooser for its complication.
        engine.onTapCommand(WatchFaceService.TAP_TYPE_TOUCH, 227, 40, 3000);
        // Two touch-tap pairs 100 ms apart make the double tap; starting at 3000 keeps them well
        // away from the earlier tap at 1050.
        engine.onTapCommand(WatchFaceService.TAP_TYPE_TAP, 227, 40, 3050);
        engine.onTapCommand(WatchFaceService.TAP_TYPE_TOUCH, 227, 40, 3100);
        engine.onTapCommand(WatchFaceService.TAP_TYPE_TAP, 227, 40, 3150);
        // The double tap should start the provider chooser for slot 0, the complication of the
        // active top quad.
        Intent chooser = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(ComplicationHelperActivity.ACTION_START_PROVIDER_CHOOSER, chooser.getAction());
        assertEquals(0, chooser.getIntExtra(ComplicationHelperActivity.EXTRA_COMPLICATION_ID, -1));
    }

    @Test
    public void deaconPlaysTheGoalAnimationOnAFullRangedValue() throws Exception {
        GLWatchFaceService.Engine engine = start(MSDigitalDeaconWatchFaceService.class);
        MSDigitalDeaconWatchFace face = MSDigitalDeaconWatchFace.getInstance();
        // Slot 3 gets the maximum value of 10 on the 0..10 range, which counts as a reached goal.
        engine.onComplicationDataUpdate(3, data(ComplicationData.TYPE_RANGED_VALUE, 10));
        // The slot's provider is looked up on another thread, then the sprite sheet is loaded.
        for (int i = 0; i < 100 && !face.loadSpriteComplete; i++) {
            // Sleeping lets the background lookup thread progress and idling runs its main-thread
            // callbacks; up to 100 rounds of 20 ms sleep before giving up.
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(face.loadSpriteComplete);
        // The loaded animation texture is the 2600 px wide sprite sheet, and the goal also
        // vibrates for 1500 ms.
        assertEquals(2600, face.getAnimationTexture().getWidth());
        assertEquals(1500, Shadows.shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        // Drawing once with the animation loaded must not throw.
        frame(face, false);
    }

    @Test
    public void vapor2ShowsTheGoalTextOncePerCompletedGoal() {
        GLWatchFaceService.Engine engine = start(MSVapor2WatchFaceService.class);
        MSVapor2WatchFace face = MSVapor2WatchFace.getInstance();
        // 9 of 10 is short of the goal, so no goal text is shown yet.
        engine.onComplicationDataUpdate(12, data(ComplicationData.TYPE_RANGED_VALUE, 9));
        assertFalse(face.isGoalTextShowing());

        engine.onComplicationDataUpdate(12, data(ComplicationData.TYPE_RANGED_VALUE, 10));
        // Reaching 10 shows the text, raises the engine's frame rate to 4 and vibrates for 1500
        // ms.
        assertTrue(face.isGoalTextShowing());
        assertEquals(4, engine.getFramesPerSecond());
        assertEquals(1500, Shadows.shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        // Ambient ends it; the same goal is not shown again, a new one is.
        engine.onAmbientModeChanged(true);
        // After the ambient round trip, sending the same full value again must not show the text
        // for that goal a second time.
        engine.onAmbientModeChanged(false);
        engine.onComplicationDataUpdate(12, data(ComplicationData.TYPE_RANGED_VALUE, 10));
        assertFalse(face.isGoalTextShowing());
        // Dropping to 2 and climbing back to 10 counts as a new goal, so the text shows again.
        engine.onComplicationDataUpdate(12, data(ComplicationData.TYPE_RANGED_VALUE, 2));
        engine.onComplicationDataUpdate(12, data(ComplicationData.TYPE_RANGED_VALUE, 10));
        assertTrue(face.isGoalTextShowing());
    }
}
