/*
 * Runs the app's complication providers as the platform does: each service is created by
 * Robolectric, activated, and asked for updates, with the data it sends collected in one
 * ComplicationManager. Tap targets are read from the shadowed PendingIntent in that data.
 * install() registers a launcher activity in the shadow package manager, so each test can compare
 * a provider's behaviour before and after a companion app is present. The photo and step tests
 * also run the providers' settings screens and check that a pick made there changes the next
 * update.
 */
package com.evlaria.wearables.watchfaces.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationHelperActivity;
import android.support.wearable.complications.ComplicationManager;
import android.support.wearable.complications.ComplicationProviderService;
import android.support.wearable.complications.ProviderUpdateRequester;
import android.widget.ListView;

import com.evlaria.wearables.watchfaces.R;
import com.evlaria.wearables.watchfaces.complication.provider.LargeImageProviderConfigActivity;
import com.evlaria.wearables.watchfaces.complication.provider.LargeImageProviderService;
import com.evlaria.wearables.watchfaces.complication.provider.MSActivityProviderService;
import com.evlaria.wearables.watchfaces.complication.provider.MSHeartRateProviderService;
import com.evlaria.wearables.watchfaces.complication.provider.MSWeatherProviderService;
import com.evlaria.wearables.watchfaces.quadrant.MSQuadrantWatchFaceService;
import com.google.android.gms.fitness.c_2;
import com.solrerio.common.ui.activity.FitnessGoalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/**
 * The app's complication providers as the complication system runs them: activated, asked for an
 * update with a ComplicationManager, their data's tap action, deactivated.
 */
@RunWith(RobolectricTestRunner.class)
public class AppProvidersProviderServiceTest {

    /**
     * Robolectric's application, whose package manager and broadcasts are shadowed for the
     * assertions.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Passed to every provider call; tests read back by slot id what each provider sent.
     */
    private final ComplicationManager host = new ComplicationManager();

    /** An installed app with a launcher activity. */
    private void install(String packageName, String activity) {
        // Registering the component plus a MAIN/LAUNCHER filter makes the package resolvable as a
        // launchable app; before this call the providers take their fallback paths.
        ComponentName launcher = new ComponentName(packageName, activity);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
    }

    private ComponentName tapTarget(int id) {
        // Unwraps the slot's PendingIntent to the intent saved in it; throws a
        // NullPointerException if the slot has no data or no tap action.
        return shadowOf(host.getComplicationData(id).getTapAction()).getSavedIntent().getComponent();
    }

    @Test
    public void photoFrameSendsTheImageItsSettingsScreenPicks() {
        LargeImageProviderService service = Robolectric.setupService(LargeImageProviderService.class);
        // Activation comes first, as on a watch; the first update sends frame_pop before any pick
        // has been made.
        service.onComplicationActivated(3, ComplicationData.TYPE_LARGE_IMAGE, host);
        service.onComplicationUpdate(3, ComplicationData.TYPE_LARGE_IMAGE, host);
        assertEquals(R.drawable.frame_pop, host.getComplicationData(3).getLargeImage().getResId());

        // The screen is told which slot it configures through the same extra the platform uses.
        Intent config = new Intent().putExtra(ComplicationProviderService.EXTRA_CONFIG_COMPLICATION_ID, 3);
        Activity screen = Robolectric.buildActivity(LargeImageProviderConfigActivity.class, config).setup().get();
        ListView list = screen.findViewById(R.id.item_picker_list);
        // Before anything is picked, row 4 is the checked one.
        assertEquals(4, list.getCheckedItemPosition());
        // Picking row 0 sets RESULT_OK and finishes the screen at once.
        list.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());

        // Wear OS is asked to update the provider's slots, and asks it again.
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        // The newest broadcast must be the update-all request naming this provider's component,
        // which is how the pick reaches the slots.
        Intent request = broadcasts.get(broadcasts.size() - 1);
        assertEquals(ProviderUpdateRequester.ACTION_REQUEST_UPDATE_ALL, request.getAction());
        assertEquals(new ComponentName(app, LargeImageProviderService.class),
                request.getParcelableExtra(ProviderUpdateRequester.EXTRA_PROVIDER_COMPONENT));
        // The next update now sends frame_dew, the image of row 0.
        service.onComplicationUpdate(3, ComplicationData.TYPE_LARGE_IMAGE, host);
        assertEquals(R.drawable.frame_dew, host.getComplicationData(3).getLargeImage().getResId());
        service.onComplicationDeactivated(3);
    }

    @Test
    public void photoFrameScreenReopenedForAnotherSlotKeepsThePickForThatSlot() {
        LargeImageProviderService service = Robolectric.setupService(LargeImageProviderService.class);
        ActivityController<LargeImageProviderConfigActivity> screen = Robolectric.buildActivity(LargeImageProviderConfigActivity.class,
                new Intent().putExtra(ComplicationProviderService.EXTRA_CONFIG_COMPLICATION_ID, 3)).setup();
        // The same screen instance is re-targeted at slot 6 through newIntent, so the pick of row
        // 1 that follows must be stored for 6, not for 3.
        screen.newIntent(new Intent().putExtra(ComplicationProviderService.EXTRA_CONFIG_COMPLICATION_ID, 6));
        ((ListView) screen.get().findViewById(R.id.item_picker_list)).performItemClick(null, 1, 0);
        // Slot 6 gets frame_go_forth while slot 3 still gets the default frame_pop, so picks are
        // kept per slot.
        service.onComplicationUpdate(6, ComplicationData.TYPE_LARGE_IMAGE, host);
        assertEquals(R.drawable.frame_go_forth, host.getComplicationData(6).getLargeImage().getResId());
        service.onComplicationUpdate(3, ComplicationData.TYPE_LARGE_IMAGE, host);
        assertEquals(R.drawable.frame_pop, host.getComplicationData(3).getLargeImage().getResId());
    }

    @Test
    public void stepsAgainstTheGoalChosenOnItsSettingsScreenAndTheTapOpensTheTrainer() {
        // Chosen for a slot, the steps provider opens its settings screen: the step goal.
        Intent chooserIntent = ComplicationHelperActivity.createProviderChooserHelperIntent(app,
                new ComponentName(app, MSQuadrantWatchFaceService.class), 5, ComplicationData.TYPE_RANGED_VALUE);
        // The chooser is started for slot 5 of the quadrant face with the ranged-value type, then
        // the steps provider is picked by its label.
        Activity chooser = Robolectric.buildActivity(ComplicationHelperActivity.class, chooserIntent).setup().get();
        ShadowActivity.IntentForResult config = ComplicationRowsConfigActivityTest.pick(chooser, app.getString(R.string.ms_activity_provider));
        // The provider's settings intent resolves to the fitness goal screen and carries slot 5.
        assertEquals(FitnessGoalActivity.class.getName(),
                app.getPackageManager().resolveActivity(config.intent, 0).activityInfo.name);
        assertEquals(5, config.intent.getIntExtra(ComplicationProviderService.EXTRA_CONFIG_COMPLICATION_ID, -1));
        // The goal screen is run on a copy of that intent; one tap on plus changes the goal, and
        // its result is handed back to the chooser, which must end with RESULT_OK.
        Activity goal = Robolectric.buildActivity(FitnessGoalActivity.class, new Intent(config.intent)).setup().get();
        goal.findViewById(com.solrerio.common.R.id.step_goal_plus).performClick();
        shadowOf(chooser).receiveResult(config.intent, shadowOf(goal).getResultCode(), shadowOf(goal).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());

        // Daily steps of 4321 are set for the current time before the provider service is created.
        c_2.setDailySteps(4321, System.currentTimeMillis());
        install("com.solrerio.wearables.ms.trainer", "com.solrerio.trainer.Main");
        MSActivityProviderService service = Robolectric.setupService(MSActivityProviderService.class);
        service.onComplicationActivated(5, ComplicationData.TYPE_RANGED_VALUE, host);
        service.onComplicationUpdate(5, ComplicationData.TYPE_RANGED_VALUE, host);
        // Runs any update the provider posted to the main thread.
        ShadowLooper.idleMainLooper();

        ComplicationData data = host.getComplicationData(5);
        // Value is the day's 4321 steps and the maximum is 10500, the goal after the single plus
        // tap; the short text shows the count.
        assertEquals(4321f, data.getValue(), 0f);
        assertEquals(10500f, data.getMaxValue(), 0f);
        assertEquals("4321", data.getShortText().getText(app, 0).toString());
        // With the companion app installed, tapping the slot opens its launcher activity.
        assertEquals("com.solrerio.trainer.Main", tapTarget(5).getClassName());
        service.onComplicationDeactivated(5);
    }

    @Test
    public void heartRateIconOpensThePulseScreenOfTheTrainerElseNothing() {
        MSHeartRateProviderService service = Robolectric.setupService(MSHeartRateProviderService.class);
        service.onComplicationUpdate(1, ComplicationData.TYPE_ICON, host);
        assertEquals(R.drawable.ms_heartrate_provider, host.getComplicationData(1).getIcon().getResId());
        // Without the companion app the icon is still sent, but with no tap action.
        assertNull(host.getComplicationData(1).getTapAction());

        install("com.solrerio.wearables.ms.trainer", "com.solrerio.trainer.Main");
        service.onComplicationUpdate(1, ComplicationData.TYPE_ICON, host);
        // Once installed, the tap goes to the pulse activity class named here rather than to the
        // app's launcher activity.
        assertEquals("com.evlaria.wearables.pulse.PulseActvity", tapTarget(1).getClassName());
        // Only the icon type is served.
        service.onComplicationUpdate(2, ComplicationData.TYPE_SHORT_TEXT, host);
        // A short-text request gets nothing sent for its slot.
        assertNull(host.getComplicationData(2));
    }

    @Test
    public void weatherTextOpensTheWeatherAppElseGooglesWeather() {
        MSWeatherProviderService service = Robolectric.setupService(MSWeatherProviderService.class);
        service.onComplicationUpdate(0, ComplicationData.TYPE_SHORT_TEXT, host);
        // Without the weather app the provider sends the plain "Weather" text and a tap opens the
        // fallback weather activity named in the assertion.
        assertEquals("Weather", host.getComplicationData(0).getShortText().getText(app, 0).toString());
        assertEquals("com.google.android.apps.gsa.binaries.clockwork.weather.WeatherActivity2", tapTarget(0).getClassName());

        install("com.solrerio.wearables.weather", "com.solrerio.weather.Main");
        // Once the app is installed, an icon request gets the provider's icon and the tap opens
        // that app's launcher activity.
        service.onComplicationUpdate(0, ComplicationData.TYPE_ICON, host);
        assertEquals(R.drawable.ms_weather_provider, host.getComplicationData(0).getIcon().getResId());
        assertEquals("com.solrerio.weather.Main", tapTarget(0).getClassName());
    }
}
