package com.solrerio.weatherapi;

import com.solrerio.common.Utils;
import com.solrerio.common.data.WeatherData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A Forecast.io answer: "currently" and the "daily" forecast, in the unit it was asked in. Times are
 * given in epoch ms (the server sends seconds).
 */
public class ResponseBase {
    /**
     * Forecast.io icon names, in the order of WeatherData.WeatherCode.
     */
    static final List<String> ICONS = Arrays.asList("clear-day", "clear-night", "rain", "snow",
            "sleet", "wind", "fog", "cloudy", "partly-cloudy-day", "partly-cloudy-night");

    /**
     * The body, or the error text; it starts with "Error: Http connection: " when the server could
     * not be reached.
     */
    public String respond;
    private final Forecast forecast;

    static class Forecast {
        DataPoint currently;
        DataBlock daily;
    }

    static class DataBlock {
        List<DataPoint> data;
    }

    static class DataPoint {
        long time;
        String icon;
        Float temperature;
        float temperatureMin;
        float temperatureMax;
        float precipIntensity;
        long sunriseTime;
        long sunsetTime;
    }

    ResponseBase(String respond, Forecast forecast) {
        this.respond = respond;
        this.forecast = forecast;
    }

    public boolean isValid() {
        return forecast != null && forecast.currently != null && forecast.currently.temperature != null
                && forecast.daily != null && forecast.daily.data != null && !forecast.daily.data.isEmpty();
    }

    private DataPoint today() {
        return forecast.daily.data.get(0);
    }

    /**
     * True between today's sunrise and sunset, and for an invalid response.
     */
    public boolean isDayTime() {
        long now = System.currentTimeMillis();
        return !isValid() || (now >= getSunriseTime() && now < getSunsetTime());
    }

    /**
     * 0 for an invalid response.
     */
    public long getDataTimestamp() {
        return isValid() ? forecast.currently.time * 1000 : 0;
    }

    private static float convert(float value, boolean srcImperial, boolean dstImperial) {
        if (srcImperial == dstImperial) return value;
        return dstImperial ? Utils.convertToFahrenheit(value) : Utils.convertToCelsius(value);
    }

    public float getTemperature(boolean srcImperial, boolean dstImperial) {
        return convert(forecast.currently.temperature, srcImperial, dstImperial);
    }

    public float getTemperatureMin(boolean srcImperial, boolean dstImperial) {
        return convert(today().temperatureMin, srcImperial, dstImperial);
    }

    public float getTemperatureMax(boolean srcImperial, boolean dstImperial) {
        return convert(today().temperatureMax, srcImperial, dstImperial);
    }

    public long getSunriseTime() {
        return today().sunriseTime * 1000;
    }

    public long getSunsetTime() {
        return today().sunsetTime * 1000;
    }

    public float getPrecipIntensity() {
        return forecast.currently.precipIntensity;
    }

    /**
     * The ordinal of WeatherData.WeatherCode, or -1 for an icon name not in the list.
     */
    public int getWeatherCode() {
        return ICONS.indexOf(forecast.currently.icon);
    }

    /**
     * One WeatherData per forecast day, temperatures converted to the device unit.
     */
    public List<WeatherData> getDailyForecastData(boolean srcImperial, boolean dstImperial) {
        List<WeatherData> days = new ArrayList<>();
        for (DataPoint point : forecast.daily.data) {
            WeatherData day = new WeatherData();
            day.unit = dstImperial ? WeatherData.Units.IMPERIAL : WeatherData.Units.METRIC;
            day.timeStamp = point.time * 1000;
            day.tempMin = convert(point.temperatureMin, srcImperial, dstImperial);
            day.tempMax = convert(point.temperatureMax, srcImperial, dstImperial);
            day.sunriseTime = point.sunriseTime * 1000;
            day.sunsetTime = point.sunsetTime * 1000;
            day.precipIntensity = point.precipIntensity;
            int code = ICONS.indexOf(point.icon);
            day.weatherCode = code < 0 ? WeatherData.WeatherCode.SUNNY2 : WeatherData.WeatherCode.values()[code];
            days.add(day);
        }
        return days;
    }

    @Override
    public String toString() {
        return respond;
    }
}
