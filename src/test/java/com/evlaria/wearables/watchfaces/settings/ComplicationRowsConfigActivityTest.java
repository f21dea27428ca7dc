/*
 * Drives the complication rows of a face's settings screen through a real provider chooser
 * activity and hands the results back by hand. pick() clicks chooser entries by label, and
 * choose() runs the whole round trip: chooser opened, provider picked, its settings screen
 * accepted, and the chooser's result delivered to the screen. One test checks the preview slot's
 * rendered colour after a weather pick. The other checks that picking a background image turns the
 * dial colour off and that clearing it turns the colour back on.
 */
package com.evlaria.wearables.watchfaces.settings;

import static com.evlaria.wearables.watchfaces.settings.FaceSettingsConfigActivityTest.startFace;
import static com.evlaria.wearables.watchfaces.settings.FaceSettingsConfigActivityTest.tapRow;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationHelperActivity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evlaria.wearables.watchfaces.R;
import com.evlaria.wearables.watchfaces.framedigital.MSFrameDigitalConfigActivity;
import com.evlaria.wearables.watchfaces.framedigital.MSFrameDigitalWatchFace;
import com.evlaria.wearables.watchfaces.framedigital.MSFrameDigitalWatchFaceService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * The complication rows of a settings screen: a slot of the preview and the background image row
 * each open the provider chooser for their slot, and the chosen provider shows on the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ComplicationRowsConfigActivityTest {

    /**
     * The chooser (Wear OS stand-in) picks the entry with the label and gives back the settings
     * screen it opened for that provider, if any.
     */
    static ShadowActivity.IntentForResult pick(Activity chooser, String label) {
        // The chooser's list is the first child of its content view; every entry whose adapter
        // item equals the label is clicked.
        ListView list = (ListView) ((ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (label.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
            }
        }
        // Null when the picked provider starts no settings screen for result.
        return shadowOf(chooser).getNextStartedActivityForResult();
    }

    /** The screen gets the chooser's result; a provider's settings screen is left as it is. */
    private static void choose(Activity screen, Intent chooserIntent, String label) {
        // The chooser is built from the exact intent the settings screen started.
        Activity chooser = Robolectric.buildActivity(ComplicationHelperActivity.class, chooserIntent).setup().get();
        ShadowActivity.IntentForResult config = pick(chooser, label);
        // A provider that opened a settings screen is answered with RESULT_OK and no data, as if
        // that screen had been accepted.
        if (config != null) {
            shadowOf(chooser).receiveResult(config.intent, Activity.RESULT_OK, null);
        }
        // Delivers the chooser's own result to the screen under the original request intent, then
        // idles so the screen's posted updates run before assertions.
        shadowOf(screen).receiveResult(chooserIntent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void previewSlotOpensTheChooserAndShowsTheChosenProvider() {
        // The face is started first so its saved style is loaded before the settings screen reads
        // it.
        startFace(MSFrameDigitalWatchFaceService.class);
        Activity screen = Robolectric.buildActivity(MSFrameDigitalConfigActivity.class).setup().get();
        RecyclerView rows = screen.findViewById(R.id.recycler_view);
        // The preview row is at adapter position 0; within it the slot view has id 0, the same
        // number as the complication id sent to the chooser.
        ImageView slot = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(0);

        slot.performClick();
        Intent chooserIntent = shadowOf(screen).getNextStartedActivity();
        assertEquals(0, chooserIntent.getIntExtra(ComplicationHelperActivity.EXTRA_COMPLICATION_ID, -1));
        choose(screen, chooserIntent, screen.getString(R.string.ms_weather_provider));

        Bitmap shown = ((BitmapDrawable) slot.getDrawable()).getBitmap();
        // After the weather provider is chosen, the centre pixel of the slot preview must be this
        // opaque light blue.
        assertEquals(0xFF5AAAFF, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    @Test
    public void backgroundRowTurnsTheDialColourOffWithAPhotoAndBackOnWithoutOne() {
        startFace(MSFrameDigitalWatchFaceService.class);
        Activity screen = Robolectric.buildActivity(MSFrameDigitalConfigActivity.class).setup().get();
        RecyclerView rows = screen.findViewById(R.id.recycler_view);
        // The background image row is the last row of the adapter.
        int last = rows.getAdapter().getItemCount() - 1;

        Intent chooserIntent = tapRow(screen, last);
        assertEquals(3, chooserIntent.getIntExtra(ComplicationHelperActivity.EXTRA_COMPLICATION_ID, -1));
        // The row asks for slot 3 and allows only large images.
        assertArrayEquals(new int[] {ComplicationData.TYPE_LARGE_IMAGE},
                chooserIntent.getIntArrayExtra(ComplicationHelperActivity.EXTRA_SUPPORTED_TYPES));
        choose(screen, chooserIntent, screen.getString(R.string.large_image_provider));

        // With a photo provider set, the dial colour becomes "none" and the row's label shows the
        // background image text.
        assertEquals("none", MSFrameDigitalWatchFace.getInstance().getDialColor().getId());
        TextView label = rows.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.name);
        assertEquals(screen.getString(R.string.background_image), label.getText().toString());

        // Clearing the photo gives the dial a colour again.
        choose(screen, tapRow(screen, last), "Empty");
        // Choosing "Empty" clears the photo, so any colour id other than "none" passes.
        assertNotEquals("none", MSFrameDigitalWatchFace.getInstance().getDialColor().getId());
    }
}
