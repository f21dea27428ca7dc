/*
 * Checks the colour-picker screen. A tap at each of four points around the screen centre starts a
 * picker with its own request code. A colour picked and returned is stored, so a newly built
 * screen shows it as set, with the matching stroke alpha.
 */
package com.solrerio.wearables.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.solrerio.example.ExampleCYLActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CommonCYLMainActivityTest {

    /**
     * Sends a down and an up at the same point with zero times, which the activity handles as a
     * tap on whatever is under (x, y).
     */
    private static void tap(Activity activity, int x, int y) {
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void theColourPicksAreKept() {
        ExampleCYLActivity cyl = Robolectric.buildActivity(ExampleCYLActivity.class).setup().get();
        // Runs the main looper's pending tasks so work posted during setup is done before the
        // taps.
        shadowOf(Looper.getMainLooper()).idle();
        int cx = Constants.SCREEN_WIDTH / 2, cy = Constants.SCREEN_HEIGHT / 2;
        // Points 100 px above, left of, below and right of the centre, matched in order with the
        // four request codes below.
        int[][] taps = {{cx, cy - 100}, {cx - 100, cy}, {cx, cy + 100}, {cx + 100, cy}};
        int[] requests = {CommonCYLMainActivity.WATCH_FACE_REQUEST, CommonCYLMainActivity.PRIMARY_COLOR_REQUEST,
                CommonCYLMainActivity.SECONDARY_COLOR_REQUEST, CommonCYLMainActivity.ACCENT_COLOR_REQUEST};
        for (int i = 0; i < taps.length; i++) {
            tap(cyl, taps[i][0], taps[i][1]);
            assertEquals(requests[i], shadowOf(cyl).getNextStartedActivityForResult().requestCode);
        }

        // Taps left of centre again to get a fresh primary-colour request to answer.
        tap(cyl, cx - 100, cy);
        ShadowActivity.IntentForResult primary = shadowOf(cyl).getNextStartedActivityForResult();
        CommonCYLColorPickerActivity picker =
                Robolectric.buildActivity(CommonCYLColorPickerActivity.class, primary.intent).setup().get();
        ViewGroup grid = picker.findViewById(com.solrerio.wearables.R.id.cyl_picker_grid);
        // Clicks the fifth cell of the grid; the picker then sets its result intent.
        grid.getChildAt(4).performClick();
        Intent picked = shadowOf(picker).getResultIntent();
        // Feeds the picker's result code and intent back to the first screen as the answer to the
        // request it started.
        shadowOf(cyl).receiveResult(primary.intent, shadowOf(picker).getResultCode(), picked);

        // A brand-new instance reads the colour back, which shows the pick is persisted and not
        // only held in the first instance.
        ExampleCYLActivity again = Robolectric.buildActivity(ExampleCYLActivity.class).setup().get();
        assertTrue(again.primaryColorSet);
        assertEquals(0xFFFF002A, again.primaryColorInt);
        // The stroke alpha must be the value strokeAlpha derives from the picked colour.
        assertEquals(CommonCYLColorPickerActivity.strokeAlpha(0xFFFF002A), again.primaryColorButtonStroke.getAlpha(), 0f);
    }
}
