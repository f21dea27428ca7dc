// Stand-in for the Forecast.io / Dark Sky forecast server, which is retired: a small HTTP server on this
// machine answering GET /forecast/KEY/LAT,LON?units=us|si from a data file. The data file
// (forecast-data.json here) lists places in SI units; the answer is the place nearest to the point asked, in
// the units asked, with "currently" stamped now and the days starting today. The key is not checked. The app
// finds it through the system property solrerio.forecast.url (FioRequestUrl; default: port 8765 here).
// Run: java com.solrerio.forecastserver.ForecastServer [port] [data file]
package com.solrerio.forecastserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;

public class ForecastServer implements HttpHandler {
    public static final int DEFAULT_PORT = 8765;

    private final Place[] places;
    private HttpServer server;

    static class Data {
        Place[] places;
    }

    static class Place {
        String name;
        double latitude;
        double longitude;
        String timezone;
        String icon;
        double temperature;
        double precipIntensity;
        String sunrise;
        String sunset;
        Day[] daily;
    }

    static class Day {
        String icon;
        double temperatureMin;
        double temperatureMax;
        double precipIntensity;
    }

    public ForecastServer(File dataFile) throws IOException {
        try (Reader reader = new InputStreamReader(new FileInputStream(dataFile), StandardCharsets.UTF_8)) {
            places = new Gson().fromJson(reader, Data.class).places;
        }
    }

    /**
     * Starts serving on the port (0: any free port) of this machine.
     */
    public ForecastServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/forecast/", this);
        server.start();
        return this;
    }

    /**
     * The address to give FioRequestUrl, e.g. http://localhost:8765/forecast/
     */
    public String getUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/forecast/";
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        String query = exchange.getRequestURI().getQuery();
        // Dark Sky also took units auto, ca and uk2; here any query without units=si gives us
        // units, and the rest of the query is ignored.
        boolean us = query == null || !query.contains("units=si");
        int status = 200;
        String body;
        try {
            String[] point = path[3].split(",");
            double latitude = Double.parseDouble(point[0]);
            double longitude = Double.parseDouble(point[1]);
            body = answer(nearest(latitude, longitude), latitude, longitude, us).toString();
        } catch (RuntimeException e) {
            status = 400;
            body = "{\"code\":400,\"error\":\"The given location is invalid.\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Place nearest(double latitude, double longitude) {
        Place best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Place place : places) {
            double distance = Math.pow(place.latitude - latitude, 2) + Math.pow(place.longitude - longitude, 2);
            if (distance < bestDistance) {
                best = place;
                bestDistance = distance;
            }
        }
        return best;
    }

    private static JsonObject answer(Place place, double latitude, double longitude, boolean us) {
        ZoneId zone = ZoneId.of(place.timezone);
        LocalDate today = LocalDate.now(zone);
        JsonObject currently = new JsonObject();
        currently.addProperty("time", System.currentTimeMillis() / 1000);
        currently.addProperty("icon", place.icon);
        currently.addProperty("temperature", temperature(place.temperature, us));
        currently.addProperty("precipIntensity", precipitation(place.precipIntensity, us));
        JsonArray days = new JsonArray();
        for (int i = 0; i < place.daily.length; i++) {
            Day day = place.daily[i];
            LocalDate date = today.plusDays(i);
            JsonObject point = new JsonObject();
            point.addProperty("time", date.atStartOfDay(zone).toEpochSecond());
            point.addProperty("icon", day.icon);
            point.addProperty("sunriseTime", date.atTime(LocalTime.parse(place.sunrise)).atZone(zone).toEpochSecond());
            point.addProperty("sunsetTime", date.atTime(LocalTime.parse(place.sunset)).atZone(zone).toEpochSecond());
            point.addProperty("temperatureMin", temperature(day.temperatureMin, us));
            point.addProperty("temperatureMax", temperature(day.temperatureMax, us));
            point.addProperty("precipIntensity", precipitation(day.precipIntensity, us));
            days.add(point);
        }
        JsonObject daily = new JsonObject();
        daily.add("data", days);
        JsonObject flags = new JsonObject();
        flags.addProperty("units", us ? "us" : "si");
        // Dark Sky's answers also carried minutely, hourly and alerts blocks and many more fields
        // per point, such as summary and humidity. This answer has only these, with the same
        // sunrise and sunset clock times on every day.
        JsonObject forecast = new JsonObject();
        forecast.addProperty("latitude", latitude);
        forecast.addProperty("longitude", longitude);
        forecast.addProperty("timezone", place.timezone);
        forecast.add("currently", currently);
        forecast.add("daily", daily);
        forecast.add("flags", flags);
        return forecast;
    }

    /**
     * °C to °F for "us".
     */
    private static double temperature(double celsius, boolean us) {
        return us ? celsius * 1.8 + 32 : celsius;
    }

    /**
     * mm/h to in/h for "us".
     */
    private static double precipitation(double mmPerHour, boolean us) {
        return us ? mmPerHour / 25.4 : mmPerHour;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        File data = new File(args.length > 1 ? args[1] : "stubs/com/solrerio/forecastserver/forecast-data.json");
        System.out.println("Forecast server at " + new ForecastServer(data).start(port).getUrl());
    }
}
