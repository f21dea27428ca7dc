/*
 * Runs one settings screen per face through the parameterized runner, each with one style row. The
 * test starts the face, taps the row, and checks that the item picker gets the face id, type key
 * and options with the current element checked. It then picks the next option and checks that the
 * face applies it at once. Finally it sets a third value on the face without saving, starts the
 * face again, and expects the saved pick to be loaded back. startFace() and tapRow() are shared
 * with the complication-row tests.
 */
package com.evlaria.wearables.watchfaces.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.wearable.watchface.WatchFaceService;
import android.widget.ListView;

import com.evlaria.wearables.watchfaces.R;
import com.evlaria.wearables.watchfaces.commandanalog.MSCommandAnalogWatchFaceService;
import com.evlaria.wearables.watchfaces.commandanalog.MSCommandAnalogWearableConfigActivity;
import com.evlaria.wearables.watchfaces.customizabledigital.MSCustomizableDigitalConfigActivity;
import com.evlaria.wearables.watchfaces.customizabledigital.MSCustomizableDigitalWatchFaceService;
import com.evlaria.wearables.watchfaces.deacondigital.MSDigitalDeaconConfigActivity;
import com.evlaria.wearables.watchfaces.deacondigital.MSDigitalDeaconWatchFaceService;
import com.evlaria.wearables.watchfaces.dynamicanalog.MSDynamicAnalogConfigActivity;
import com.evlaria.wearables.watchfaces.dynamicanalog.MSDynamicAnalogWatchFaceService;
import com.evlaria.wearables.watchfaces.framedigital.MSFrameDigitalConfigActivity;
import com.evlaria.wearables.watchfaces.framedigital.MSFrameDigitalWatchFaceService;
import com.evlaria.wearables.watchfaces.pathanalog.MSPathAnalogWatchFaceService;
import com.evlaria.wearables.watchfaces.pathanalog.MSPathAnalogWearableConfigActivity;
import com.evlaria.wearables.watchfaces.quadrant.MSQuadrantWatchFaceService;
import com.evlaria.wearables.watchfaces.quadrant.MSQuadrantWearableConfigActivity;
import com.evlaria.wearables.watchfaces.util.MSItemPickerActivity;
import com.evlaria.wearables.watchfaces.util.MSWatchFaceFactory;
import com.evlaria.wearables.watchfaces.vapor2.MSVapor2ConfigActivity;
import com.evlaria.wearables.watchfaces.vapor2.MSVapor2WatchFaceService;
import com.solrerio.common.StyleElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Each face's settings screen, as the picker's gear starts it once the face runs: a style row
 * opens the item picker with the face's options and the current one checked; the pick is applied
 * and comes back when the face starts again.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class FaceSettingsConfigActivityTest {

    /**
     * Test names combine the face id and the row position from each parameter row.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{2} row {3}")
    public static List<Object[]> faces() {
        // Each row holds, in constructor order: face service, settings activity, face id, adapter
        // position of the style row, and the style type key the row sends.
        return Arrays.asList(new Object[][] {
                {MSCommandAnalogWatchFaceService.class, MSCommandAnalogWearableConfigActivity.class, MSWatchFaceFactory.COMMAND_ANALOG, 3, "hand_styleable"},
                {MSFrameDigitalWatchFaceService.class, MSFrameDigitalConfigActivity.class, MSWatchFaceFactory.DIGITAL_FRAME, 2, "accent_colorable"},
                {MSCustomizableDigitalWatchFaceService.class, MSCustomizableDigitalConfigActivity.class, MSWatchFaceFactory.CUSTOMIZABLE_DIGITAL, 6, "time_font_styleable"},
                {MSPathAnalogWatchFaceService.class, MSPathAnalogWearableConfigActivity.class, MSWatchFaceFactory.PATH, 2, "index_colorable"},
                {MSQuadrantWatchFaceService.class, MSQuadrantWearableConfigActivity.class, MSWatchFaceFactory.QUADRANT, 3, "tracking_colorable"},
                {MSDigitalDeaconWatchFaceService.class, MSDigitalDeaconConfigActivity.class, MSWatchFaceFactory.DIGITAL_DEACON, 3, "info_colorable"},
                {MSDynamicAnalogWatchFaceService.class, MSDynamicAnalogConfigActivity.class, MSWatchFaceFactory.DYNAMIC_ANALOG, 3, "hour_index_colorable"},
                {MSVapor2WatchFaceService.class, MSVapor2ConfigActivity.class, MSWatchFaceFactory.VAPOR_2, 3, "date_colorable"},
        });
    }

    /**
     * Filled from one parameter row per test instance; none of them change afterwards.
     */
    private final Class<? extends WatchFaceService> service;
    private final Class<? extends Activity> settings;
    private final String faceId;
    private final int row;
    private final String type;

    public FaceSettingsConfigActivityTest(Class<? extends WatchFaceService> service, Class<? extends Activity> settings,
                                          String faceId, int row, String type) {
        this.service = service;
        this.settings = settings;
        this.faceId = faceId;
        this.row = row;
        this.type = type;
    }

    /** Wear OS starting the face: engine created, surface made (the face loads its saved style). */
    static void startFace(Class<? extends WatchFaceService> service) {
        // Unlike FacesTest's start(), the engine is never made visible and the surface format is
        // 0; only creation and surface size are needed for the face to load its settings.
        WatchFaceService.Engine engine = Robolectric.setupService(service).onCreateEngine();
        engine.onCreate(null);
        engine.onSurfaceChanged(null, 0, 454, 454);
        ShadowLooper.idleMainLooper();
    }

    /** Taps the settings row at the adapter position; returns the intent it started. */
    static Intent tapRow(Activity screen, int position) {
        // Scrolling first and idling makes the RecyclerView bind a holder for the position; for an
        // unbound row findViewHolderForAdapterPosition returns null.
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Null if the click started no activity.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void pickedStyleIsAppliedAndComesBackOnTheFacesNextStart() throws Exception {
        startFace(service);
        Intent pickerIntent = tapRow(Robolectric.buildActivity(settings).setup().get(), row);

        // The row must open the item picker, passing the face id, the type key and the options
        // list as extras.
        assertEquals(MSItemPickerActivity.class.getName(), pickerIntent.getComponent().getClassName());
        assertEquals(faceId, pickerIntent.getStringExtra("watchface"));
        assertEquals(type, pickerIntent.getStringExtra("type"));
        ArrayList<StyleElement> options = pickerIntent.getParcelableArrayListExtra("options");
        StyleElement current = MSWatchFaceFactory.getStyleElement(faceId, type);

        // The picker lists what the row handed over, the face's current element checked.
        ListView list = Robolectric.buildActivity(MSItemPickerActivity.class, pickerIntent).setup().get()
                .findViewById(R.id.item_picker_list);
        assertEquals(options.size(), list.getAdapter().getCount());
        // The checked row must be the face's current element.
        assertEquals(options.indexOf(current), list.getCheckedItemPosition());

        // Takes the option after the current one, wrapping around: with 4 options and the current
        // one at index 3, pick is 0.
        int pick = (options.indexOf(current) + 1) % options.size();
        // The view built for that position is passed as the clicked view, so the picker's click
        // handler sees a bound row.
        list.performItemClick(list.getAdapter().getView(pick, null, list), pick, pick);
        String picked = options.get(pick).getId();
        // The pick must be applied to the face immediately, before any restart.
        assertEquals(picked, MSWatchFaceFactory.getStyleElement(faceId, type).getId());

        // A new start: the face holds something else until it loads what was saved.
        StyleElement other = options.get((pick + 1) % options.size());
        // Needs at least two options; otherwise other would equal picked.
        assertNotEquals(picked, other.getId());
        // Puts the face in a different state in memory only, so the restart below proves the pick
        // came from saved settings.
        setWithoutSaving(other);
        startFace(service);
        assertEquals(picked, MSWatchFaceFactory.getStyleElement(faceId, type).getId());
    }

    /** The face's own setter for the type, e.g. "hour_index_colorable" -> setHourIndexColor. */
    private void setWithoutSaving(StyleElement element) throws Exception {
        // Builds the setter name from the type key: all words but the last are capitalised and
        // joined, e.g. "time_font_styleable" gives setTimeFont, then "Style" is appended since the
        // key does not end in "_colorable".
        StringBuilder name = new StringBuilder("set");
        String[] words = type.split("_");
        for (int i = 0; i < words.length - 1; i++) {
            name.append(Character.toUpperCase(words[i].charAt(0))).append(words[i].substring(1));
        }
        name.append(type.endsWith("_colorable") ? "Color" : "Style");
        // getMethod finds only a public method taking a StyleElement; a face without that setter
        // makes the test throw NoSuchMethodException.
        Object face = MSWatchFaceFactory.getInstance(faceId);
        face.getClass().getMethod(name.toString(), StyleElement.class).invoke(face, element);
    }
}
