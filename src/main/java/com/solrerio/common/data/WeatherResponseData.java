/*
 * Holds the last valid weather response together with the unit it was fetched in, and builds
 * WeatherData in whatever unit the device uses now. The acquirer stores responses with set and
 * queries this object for freshness, day time and results.
 */
package com.solrerio.common.data;

import com.solrerio.weatherapi.ResponseBase;

public class WeatherResponseData {
    private static final String TAG = "WeatherResponseData";

    ResponseBase cwd;
    WeatherData.Units unit;

    /**
     * With nothing cached this reports day time, so the daytime interval applies.
     */
    boolean isDayTime() {
        return cwd == null || cwd.isDayTime();
    }

    public long getDataTimestamp() {
        return cwd == null? 0: cwd.getDataTimestamp();
    }

    /**
     * Missing, invalid or zero-timestamp data never counts as cached. For example, with a lifetime
     * of 1,799,000 ms, data that is 1,800,000 ms old is stale.
     */
    public boolean shouldUseCache(long cacheDuration) {
        long dataTimestamp = this.getDataTimestamp();
        if (cwd == null || !cwd.isValid() || dataTimestamp == 0 ) return false;

        long now = System.currentTimeMillis();
        boolean stale = (now - dataTimestamp > cacheDuration);

        return !stale;
    }

    void set(ResponseBase response, WeatherData.Units u) {
        cwd = response;
        unit = u;
    }

    public WeatherData buildResponse(WeatherData.Units device) {

        if (cwd == null || !cwd.isValid()) return null;
        WeatherData wca = new WeatherData();
        // Temperatures are converted from the fetch unit to the device unit, so a unit change
        // needs no new request.
        wca.temp = cwd.getTemperature(unit == WeatherData.Units.IMPERIAL, device == WeatherData.Units.IMPERIAL);
        wca.unit = device;
        wca.timeStamp = this.getDataTimestamp();
        wca.sunriseTime = cwd.getSunriseTime();
        wca.sunsetTime = cwd.getSunsetTime();
        wca.tempMin = cwd.getTemperatureMin(unit == WeatherData.Units.IMPERIAL, device == WeatherData.Units.IMPERIAL);
        wca.tempMax = cwd.getTemperatureMax(unit == WeatherData.Units.IMPERIAL, device == WeatherData.Units.IMPERIAL);
        wca.precipIntensity = cwd.getPrecipIntensity();
        // A code outside the enum's range falls back to SUNNY2.
        wca.weatherCode = cwd.getWeatherCode() >= 0 && WeatherData.WeatherCode.values().length > cwd.getWeatherCode() ? WeatherData.WeatherCode.values()[cwd.getWeatherCode()] : WeatherData.WeatherCode.SUNNY2;
        wca.dailyForecastData = cwd.getDailyForecastData(unit == WeatherData.Units.IMPERIAL, device == WeatherData.Units.IMPERIAL);
        return wca;
    }
}
