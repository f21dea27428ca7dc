package com.solrerio.common.data;

import java.util.List;
import java.util.Locale;

/**
 * The weather handed to the faces and the weather complication, in the device unit.
 */
public class WeatherData {

    public enum Units { IMPERIAL, METRIC }

    /**
     * Conditions, in the order of ResponseBase.getWeatherCode() (Forecast.io's icon names).
     */
    public enum WeatherCode {
        SUNNY2, CLEAR_NIGHT, RAIN, SNOW, SLEET, WIND, FOG, CLOUDY, PARTLY_CLOUDY_DAY, PARTLY_CLOUDY_NIGHT
    }

    public float temp;
    public float tempMin;
    public float tempMax;
    public Units unit;
    public long timeStamp;
    public long sunriseTime;
    public long sunsetTime;
    public float precipIntensity;
    public WeatherCode weatherCode;
    public List<WeatherData> dailyForecastData;

    /**
     * Fahrenheit in the countries that give temperatures in it, Celsius elsewhere.
     */
    public static Units getTemperatureUnitForLocale(Locale locale) {
        switch (locale.getCountry()) {
            case "US": case "BS": case "BZ": case "KY": case "PW": case "LR":
                return Units.IMPERIAL;
            default:
                return Units.METRIC;
        }
    }
}
