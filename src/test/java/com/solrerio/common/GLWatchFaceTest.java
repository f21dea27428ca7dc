/*
 * Checks how the GL watch face turns a millisecond timestamp into hand angles and time text under
 * the quartz and sweep movements, and when it reports a minute change. The nested Face records the
 * time string at each onTimeChanged call. utc builds fixed instants, so the results do not depend
 * on the machine's clock.
 */
package com.solrerio.common;

import static org.junit.Assert.assertEquals;

import android.icu.util.Calendar;
import android.icu.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GLWatchFaceTest {

    private static class Face extends GLWatchFace {
        final List<String> timeChanges = new ArrayList<>();

        @Override
        public void onTimeChanged(int hour, int minute) {
            timeChanges.add(getTimeString(use24HourTime));
        }
    }

    private static long utc(int hour, int minute, int second, int ms) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.clear();
        c.set(2024, Calendar.MARCH, 5, hour, minute, second);
        return c.getTimeInMillis() + ms;
    }

    @Test
    public void handsTurnClockwiseAndTimeTextFollowsTheMinute() {
        Face face = new Face();
        face.time.setTimeZone(TimeZone.getTimeZone("UTC"));

        face.setMovement(GLWatchFace.Movement.Quartz);
        face.updateTime(utc(15, 30, 30, 500));
        // Negative angles turn clockwise. At 15:30:30.500, quartz ignores the 500 ms, so the
        // minute hand is at 30.5 min × 6° = 183°. The hour hand is at 3 h × 30° plus 30.5/60 ×
        // 30°, which is 105.25°.
        assertEquals(-183f, face.minutesAngle, 1e-3f);
        assertEquals(-105.25f, face.hoursAngle, 1e-3f);
        assertEquals("15:30", face.getTimeString(true));

        // Same minute: no new report. Next minute: one report.
        face.updateTime(utc(15, 30, 59, 0));
        face.updateTime(utc(15, 31, 0, 0));
        assertEquals(List.of("3:30", "3:31"), face.timeChanges);

        face.setMovement(GLWatchFace.Movement.Sweep);
        face.updateTime(utc(0, 5, 0, 500));
        // Sweep keeps the milliseconds: 5 min 0.5 s is 5.00833 min, and 5.00833 × 6° = 30.05°.
        // Hour 0 reads as 12 in 12-hour text and as 00 in 24-hour text.
        assertEquals(-30.05f, face.minutesAngle, 1e-3f);
        assertEquals("12:05", face.getTimeString(false));
        assertEquals("00:05", face.getTimeString(true));
    }
}
