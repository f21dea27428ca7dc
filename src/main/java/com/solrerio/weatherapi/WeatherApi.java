/*
 * Fetches the current forecast for one coordinate pair over HTTP and wraps the outcome in a
 * ResponseBase. The address comes from the shared FioRequestUrl, so its unit flag and server
 * property apply to each call. The body is read fully as UTF-8 and then parsed with Gson into
 * ResponseBase.Forecast. A non-200 status, an I/O error and a parse error each return an "Error:
 * ..." message with a null forecast instead of throwing.
 */
package com.solrerio.weatherapi;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.solrerio.weatherapi.fio.FioRequestUrl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking forecast requests; call it off the main thread.
 */
public class WeatherApi {
    /**
     * Applied to both the connect and each read, so a stalled server ends the call with an
     * IOException rather than blocking forever.
     */
    private static final int TIMEOUT_MS = 15000;
    /**
     * Gson holds no per-call state, so one instance is shared by every request.
     */
    private static final Gson GSON = new Gson();

    private final FioRequestUrl requestUrl;

    public WeatherApi(FioRequestUrl requestUrl) {
        this.requestUrl = requestUrl;
    }

    public FioRequestUrl getRequestUrl() {
        return requestUrl;
    }

    /**
     * The current weather at the point, in the unit of the request url. Never null: on failure the
     * response is invalid and respond holds the error.
     */
    public ResponseBase currentWeatherByCoordinates(float latitude, float longitude) {
        String body;
        // Declared outside the try so the finally block can disconnect it; it stays null if
        // building or opening the URL throws, which the null check covers.
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(requestUrl.getUrl(latitude, longitude)).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // The request is actually sent here, so network failures surface as IOException in the
            // catch below; any code but 200, e.g. 404 or 500, returns early while finally still
            // disconnects.
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                return new ResponseBase("Error: Http response: " + code, null);
            }
            body = read(connection.getInputStream());
        } catch (IOException e) {
            return new ResponseBase("Error: Http connection: " + e, null);
        } finally {
            if (connection != null) connection.disconnect();
        }
        // Parsing runs after the connection is closed and in its own try, so a malformed body gets
        // a "Parse" message instead of being reported as a connection error.
        try {
            // On success the raw JSON body goes in the slot that carries the error text on
            // failure.
            return new ResponseBase(body, GSON.fromJson(body, ResponseBase.Forecast.class));
        } catch (JsonParseException e) {
            return new ResponseBase("Error: Parse: " + e.getMessage(), null);
        }
    }

    /**
     * Copies the stream into memory in 4096-byte chunks and decodes it as UTF-8; the stream is
     * closed in finally even if a read throws.
     */
    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at end of stream and may fill fewer than 4096 bytes, so only the
            // first n bytes of each chunk are written.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
