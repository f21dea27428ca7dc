/*
 * Tests WeatherApi and WeatherResponseData against a local forecast server fed from a JSON data
 * file. It covers conversion of fetched data to the requested unit, the fallback for an unknown
 * condition, and a failed request that yields no weather and no cache. setUp points FioRequestUrl
 * at the server through a system property, and tearDown clears it again.
 */
package com.solrerio.common.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.solrerio.forecastserver.ForecastServer;
import com.solrerio.weatherapi.ResponseBase;
import com.solrerio.weatherapi.WeatherApi;
import com.solrerio.weatherapi.fio.FioRequestUrl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class WeatherForecastTest {
    private static final File DATA = new File("stubs/com/solrerio/forecastserver/forecast-data.json");
    private ForecastServer server;
    private final FioRequestUrl url = new FioRequestUrl("YOUR_API_KEY");
    private final WeatherApi api = new WeatherApi(url);

    @Before
    public void setUp() throws Exception {
        server = new ForecastServer(DATA).start(0);
        System.setProperty(FioRequestUrl.SERVER_PROPERTY, server.getUrl());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(FioRequestUrl.SERVER_PROPERTY);
    }

    /**
     * Sets the unit on the shared url before fetching, so the request asks the server for that
     * unit. The same unit goes to set along with the response.
     */
    private WeatherResponseData fetch(float latitude, float longitude, WeatherData.Units unit) {
        url.setUnit(unit == WeatherData.Units.IMPERIAL);
        WeatherResponseData data = new WeatherResponseData();
        data.set(api.currentWeatherByCoordinates(latitude, longitude), unit);
        return data;
    }

    @Test
    public void aForecastFetchedInEitherUnitShowsInTheDeviceUnit() {
        // Dallas in the data file: 20 °C now, 12..25 °C today.
        WeatherResponseData fahrenheit = fetch(32.8f, -96.8f, WeatherData.Units.IMPERIAL);
        WeatherResponseData celsius = fetch(32.8f, -96.8f, WeatherData.Units.METRIC);

        // Conversion works in both directions. 20 °C is 68 °F, a Fahrenheit fetch turned back to
        // Celsius gives 20, and the Celsius maximum of 25 gives 77 °F (25 × 9/5 + 32).
        assertEquals(68f, fahrenheit.buildResponse(WeatherData.Units.IMPERIAL).temp, 0.01f);
        assertEquals(20f, fahrenheit.buildResponse(WeatherData.Units.METRIC).temp, 0.01f);
        assertEquals(77f, celsius.buildResponse(WeatherData.Units.IMPERIAL).tempMax, 0.01f);
        WeatherData metric = celsius.buildResponse(WeatherData.Units.METRIC);
        assertEquals(12f, metric.tempMin, 0.01f);
        assertEquals(WeatherData.WeatherCode.SUNNY2, metric.weatherCode);
        assertEquals(3, metric.dailyForecastData.size());
        // Data fetched moments ago counts as usable from the cache within a 60 s window (60 × 1000
        // ms).
        assertTrue(celsius.shouldUseCache(60 * 1000));
    }

    @Test
    public void aConditionWithNoCodeFallsBackToSunny() {
        // Manila in the data file: "thunderstorm", not one of the codes.
        WeatherData data = fetch(14.6f, 121f, WeatherData.Units.METRIC).buildResponse(WeatherData.Units.METRIC);
        assertEquals(30f, data.temp, 0.01f);
        assertEquals(WeatherData.WeatherCode.SUNNY2, data.weatherCode);
    }

    @Test
    public void aFailedRequestGivesNoWeather() throws Exception {
        // Starting and then stopping a second server leaves a URL where nothing listens, so the
        // request fails to connect.
        ForecastServer gone = new ForecastServer(DATA).start(0);
        System.setProperty(FioRequestUrl.SERVER_PROPERTY, gone.getUrl());
        gone.stop();
        ResponseBase response = api.currentWeatherByCoordinates(32.8f, -96.8f);
        assertFalse(response.isValid());
        assertTrue(response.respond.startsWith("Error: Http connection: "));

        WeatherResponseData data = new WeatherResponseData();
        data.set(response, WeatherData.Units.IMPERIAL);
        // From the invalid response, buildResponse returns null and shouldUseCache returns false.
        assertNull(data.buildResponse(WeatherData.Units.IMPERIAL));
        assertFalse(data.shouldUseCache(60 * 1000));
    }
}
