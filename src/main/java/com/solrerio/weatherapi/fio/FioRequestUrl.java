package com.solrerio.weatherapi.fio;

/**
 * A Forecast.io request: the API key, the unit system asked for, and the server it goes to. The server
 * address is the system property {@value #SERVER_PROPERTY}; by default it is the forecast replacement
 * on this machine.
 */
public class FioRequestUrl {
    public static final String SERVER_PROPERTY = "solrerio.forecast.url";
    private static final String DEFAULT_SERVER = "http://localhost:8765/forecast/";

    private final String apiKey;
    private boolean imperial = true;

    public FioRequestUrl(String apiKey) {
        this.apiKey = apiKey;
    }

    /**
     * True for imperial ("us": °F), false for metric ("si": °C).
     */
    public boolean getUnit() {
        return imperial;
    }

    public void setUnit(boolean imperial) {
        this.imperial = imperial;
    }

    public String getUrl(float latitude, float longitude) {
        return System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER) + apiKey + "/" + latitude + ","
                + longitude + "?units=" + (imperial ? "us" : "si");
    }
}
