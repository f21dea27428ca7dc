/*
 * Exercises ComplicationList and ComplicationsOnTapController against a bare GL watch face
 * service. It covers how default providers are stored, when a slot counts as enabled, and how
 * screen points map to slots and run their actions. setUp fixes the screen size, gives the texture
 * loader a context and installs both injection components before it builds the service, engine and
 * list. Each test feeds data through updateSingleComplication and reads state back from the list
 * or through the controller.
 */
package com.solrerio.common.complication;

import static android.support.wearable.watchface.WatchFaceService.TAP_TYPE_TAP;
import static android.support.wearable.watchface.WatchFaceService.TAP_TYPE_TOUCH;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationHelperActivity;
import android.support.wearable.complications.ComplicationText;
import android.support.wearable.complications.ProviderAssignments;

import com.solrerio.common.GLWatchFaceService;
import com.solrerio.common.dagger.DaggerCommonProgramComponent;
import com.solrerio.common.dagger.SharedCommonProgramComponent;
import com.solrerio.engine.GLSystemProperties;
import com.solrerio.engine.TextureLoader;
import com.solrerio.engine.dagger.DaggerEngineProgramComponent;
import com.solrerio.engine.dagger.SharedEngineProgramComponent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ComplicationListTest {

    /**
     * Minimal service whose engine has no face attached; it exists so the list gets a real service
     * and engine.
     */
    public static class Service extends GLWatchFaceService {
        @Override
        public Engine onCreateEngine() {
            return new Engine();
        }
    }

    /**
     * Both slots accept short text and ranged value data.
     */
    private static final int[] TYPES = {ComplicationData.TYPE_SHORT_TEXT, ComplicationData.TYPE_RANGED_VALUE};

    private Service service;
    private GLWatchFaceService.Engine engine;
    private ComplicationList list;

    @Before
    public void setUp() {
        // On a 400 × 400 px screen, fractional slot bounds become pixels. For example, centre 0.25
        // with width 0.2 gives x 60 to 140, and centre 0.75 gives x 260 to 340.
        GLSystemProperties.setScreenSizePx(400, 400);
        TextureLoader.getInstance().setContext(RuntimeEnvironment.getApplication());
        SharedEngineProgramComponent.setComponent(DaggerEngineProgramComponent.builder().build());
        SharedCommonProgramComponent.setComponent(DaggerCommonProgramComponent.builder().build());
        service = Robolectric.setupService(Service.class);
        engine = (GLWatchFaceService.Engine) service.onCreateEngine();
        // Slot 2 on the left, slot 0 on the right, added in that order; background 5.
        list = new ComplicationList(service, engine)
                .addComplication(2, TYPES, ComplicationUtil.createRectFWithCenterPoint(0.25f, 0.5f, 0.2f, 0.2f))
                .addComplication(0, TYPES, ComplicationUtil.createRectFWithCenterPoint(0.75f, 0.5f, 0.2f, 0.2f))
                .addBackgroundImageComplication(5)
                .setDefaultSystemProvider(2, 2, ComplicationData.TYPE_SHORT_TEXT)
                .setDefaultProvider(0, null, ComplicationData.TYPE_SHORT_TEXT)
                .setDefaultProviderWithBackupSystemProvider(0, ComplicationUtil.googleWeatherProvider(),
                        ComplicationData.TYPE_SHORT_TEXT, 6, ComplicationData.TYPE_SMALL_IMAGE)
                .build();
    }

    /**
     * Builds data of any type that carries short text, a value of 5 out of 10 and an optional tap
     * action, so one helper serves both short-text and ranged slots.
     */
    private static ComplicationData data(int type, PendingIntent tapAction) {
        return new ComplicationData.Builder(type).setShortText(ComplicationText.plainText("5"))
                .setValue(5).setMaxValue(10).setTapAction(tapAction).build();
    }

    @Test
    public void anUninstalledDefaultProviderGivesWayToItsBackupSystemProvider() {
        // Google weather is not installed here, so the backup system provider is used.
        ProviderAssignments.Assignment backup = ProviderAssignments.get(service, new ComponentName(service, Service.class), 0);
        // Slot 0 was given a null default and then a default with a backup; the stored assignment
        // holds the backup system provider 6 with small image type and no provider component.
        assertNull(backup.provider);
        assertEquals(6, backup.systemProvider);
        assertEquals(ComplicationData.TYPE_SMALL_IMAGE, backup.type);
    }

    @Test
    public void enabledStateFollowsData() {
        assertFalse(list.isComplicationEnabled(2));
        list.updateSingleComplication(2, data(ComplicationData.TYPE_SHORT_TEXT, null), 0);
        // EMPTY data leaves slot 0 disabled while short text enables slot 2. The track flag stays
        // false for short text and becomes true only once ranged value data arrives.
        list.updateSingleComplication(0, data(ComplicationData.TYPE_EMPTY, null), 0);
        assertTrue(list.isComplicationEnabled(2));
        assertFalse(list.isTrackComplicationEnabled(2));
        assertFalse(list.isComplicationEnabled(0));
        list.updateSingleComplication(0, data(ComplicationData.TYPE_RANGED_VALUE, null), 0);
        assertTrue(list.isTrackComplicationEnabled(0));
    }

    @Test
    public void touchThenTapOnASlotRunsItsAction() {
        Application app = RuntimeEnvironment.getApplication();
        final List<Integer> highlighted = new ArrayList<>();
        // The stub controller reads the test's list and records the slot ids that would get the
        // click highlight, instead of drawing it.
        ComplicationsOnTapController controller = new ComplicationsOnTapController(service) {
            @Override
            public ComplicationList getComplicationList() {
                return list;
            }

            @Override
            public void addClickVisual(int id) {
                highlighted.add(id);
            }
        };
        PendingIntent action = PendingIntent.getBroadcast(app, 0, new Intent("tapped"), PendingIntent.FLAG_IMMUTABLE);
        list.updateSingleComplication(2, data(ComplicationData.TYPE_SHORT_TEXT, action), 0);
        list.updateSingleComplication(0, data(ComplicationData.TYPE_NO_PERMISSION, null), 0);

        // Slot 2 spans x 60..140 px; the centre of the face is no slot; the tap scale widens a slot.
        assertEquals(2, controller.getTappedComplicationId(100, 200));
        // x 200 is the face centre, between the slots. x 150 lies 10 px right of slot 2's right
        // edge at 140.
        assertEquals(-1, controller.getTappedComplicationId(200, 200));
        assertEquals(-1, controller.getTappedComplicationId(150, 200));
        list.getComplication(2).setTapBoundsScalePercent(1.5f);
        // With a factor of 1.5, slot 2's 80 px tap width becomes 120 px around centre 100. The
        // slot then spans 40 to 160 and covers x 150.
        assertEquals(2, controller.getTappedComplicationId(150, 200));

        // A tap needs the touch before it on the same slot.
        assertFalse(controller.onTapCommand(TAP_TYPE_TAP, 100, 200, 0));
        assertTrue(controller.onTapCommand(TAP_TYPE_TOUCH, 100, 200, 0));
        // The last argument is the event time. The touch at t 0 followed by the tap at t 1 on slot
        // 2 highlights it once and sends its broadcast, while the lone tap before them returned
        // false.
        assertTrue(controller.onTapCommand(TAP_TYPE_TAP, 100, 200, 1));
        assertEquals(List.of(2), highlighted);
        assertEquals("tapped", shadowOf(app).getBroadcastIntents().get(0).getAction());

        // Without a tap action, a slot lacking permission asks for it.
        controller.onTapCommand(TAP_TYPE_TOUCH, 300, 200, 2);
        // x 300 falls in slot 0 (260 to 340 px). Its NO_PERMISSION data has no tap action, so the
        // controller highlights it and starts the helper activity's permission-only request.
        controller.onTapCommand(TAP_TYPE_TAP, 300, 200, 3);
        assertEquals(List.of(2, 0), highlighted);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ComplicationHelperActivity.ACTION_PERMISSION_REQUEST_ONLY, started.getAction());
    }
}
