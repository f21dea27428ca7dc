/*
 * Runs the weather complication provider end to end against a local forecast server. The flow is a
 * short-text update, a tap that opens the details activity, a unit switch there, and a later
 * update that must keep the chosen unit. setUp points the API at the server through a system
 * property, grants location and stores a location, and runs async tasks inline so fetches finish
 * inside the test. tearDown drops the subscription, stops the server and clears the property so
 * one test does not leak into the next.
 */
package com.solrerio.common.complication.provider;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationManager;
import android.widget.TextView;

import com.solrerio.common.R;
import com.solrerio.common.WeatherProviderDetailsActivity;
import com.solrerio.common.data.LocationUtils;
import com.solrerio.common.data.WeatherDataAcquirer;
import com.solrerio.forecastserver.ForecastServer;
import com.solrerio.weatherapi.fio.FioRequestUrl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class WeatherProviderServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ForecastServer server;

    @Before
    public void setUp() throws Exception {
        server = new ForecastServer(new File("stubs/com/solrerio/forecastserver/forecast-data.json")).start(0);
        System.setProperty(FioRequestUrl.SERVER_PROPERTY, server.getUrl());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationUtils.storeLocation(app, 32.8, -96.8); // Dallas in the data file: 20 °C, clear
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
    }

    @After
    public void tearDown() {
        WeatherDataAcquirer.getInstance().unsubscribe(app);
        server.stop();
        System.clearProperty(FioRequestUrl.SERVER_PROPERTY);
    }

    /**
     * Asks for an update of complication 1 and idles the main looper so posted results are
     * delivered. It then returns the short text the manager now holds.
     */
    private String update(WeatherProviderService service, ComplicationManager manager) {
        service.onComplicationUpdate(1, ComplicationData.TYPE_SHORT_TEXT, manager);
        shadowOf(Looper.getMainLooper()).idle();
        return manager.getComplicationData(1).getShortText().getText(app, 0).toString();
    }

    @Test
    public void showsTheTemperatureAndKeepsTheUnitChosenAfterATap() throws Exception {
        WeatherProviderService service = Robolectric.setupService(WeatherProviderService.class);
        ComplicationManager manager = new ComplicationManager();
        service.onComplicationActivated(1, ComplicationData.TYPE_SHORT_TEXT, manager);
        // The data file gives 20 °C, which shows as 68 °F (20 × 9/5 + 32) before any unit has been
        // chosen.
        assertEquals("68\u00B0F", update(service, manager));

        manager.getComplicationData(1).getTapAction().send();
        Intent tap = shadowOf(app).getNextStartedActivity();
        ActivityController<WeatherProviderDetailsActivity> details =
                Robolectric.buildActivity(WeatherProviderDetailsActivity.class, tap).setup();
        TextView temperature = details.get().findViewById(R.id.weather_text);
        // The details activity puts a space before the unit, unlike the complication's short text.
        assertEquals("68\u00B0 F", temperature.getText().toString());
        details.get().findViewById(R.id.temperature_unit).performClick();
        assertEquals("20\u00B0 C", temperature.getText().toString());
        details.pause().stop();

        // The face going hidden and visible subscribes anew; the choice stays.
        WeatherDataAcquirer.getInstance().unsubscribe(app);
        // Celsius without the space shows that the provider picks up the unit chosen in the
        // activity.
        assertEquals("20\u00B0C", update(service, manager));
    }

    @Test
    public void switchingTheUnitTwiceGivesBackTheReading() {
        // The extras give a reading of 71 in Fahrenheit (UNIT true), with no server involved. Two
        // clicks go to Celsius, about 21.7, and back, and the display must return to exactly 71.
        Intent reading = new Intent(app, WeatherProviderDetailsActivity.class)
                .putExtra("TEMPERATURE", 71).putExtra("UNIT", true);
        WeatherProviderDetailsActivity details =
                Robolectric.buildActivity(WeatherProviderDetailsActivity.class, reading).setup().get();
        details.findViewById(R.id.temperature_unit).performClick();
        details.findViewById(R.id.temperature_unit).performClick();
        assertEquals("71\u00B0 F", ((TextView) details.findViewById(R.id.weather_text)).getText().toString());
    }
}
