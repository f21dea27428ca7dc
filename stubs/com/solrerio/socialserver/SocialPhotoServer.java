// Stand-in for the Instagram (legacy api.instagram.com) and Facebook (graph.facebook.com/v3.1)
// servers, which can't be had here: a small local HTTP server answering the requests that
// InstagramApi and FacebookApi make (the token exchange and the pages of the user's photos) from
// the codes and photos it is given, and serving the photos' picture files. The sign-in pages are
// not rebuilt. Point the app at it on this machine with the settings (system properties)
// datastore.instagram.url = url("") and datastore.facebook.url = url("v3.1/").
// Run: java com.solrerio.socialserver.SocialPhotoServer [port] [data file]; the data file
// (social-data.json here) gives the page size, the codes with their tokens, and the photos with
// their picture files (paths relative to the data file).
package com.solrerio.socialserver;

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
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SocialPhotoServer {
    public static final int DEFAULT_PORT = 8766;

    /** The data file: the page size, the codes with their tokens, the photos. */
    static class Data {
        int pageSize;
        Map<String, String> codes;
        PhotoFiles[] photos;
    }

    static class PhotoFiles {
        String id;
        int thumbnailSize;
        String thumbnail;
        int standardSize;
        String standard;
    }

    /** One photo: a small and a large square picture (PNG bytes) with their sizes in px. */
    public static final class Photo {
        final String id;
        final int thumbnailSize;
        final byte[] thumbnailPng;
        final int standardSize;
        final byte[] standardPng;

        public Photo(String id, int thumbnailSize, byte[] thumbnailPng, int standardSize, byte[] standardPng) {
            this.id = id;
            this.thumbnailSize = thumbnailSize;
            this.thumbnailPng = thumbnailPng;
            this.standardSize = standardSize;
            this.standardPng = standardPng;
        }
    }

    private final Map<String, String> tokensByCode;
    private final List<Photo> photos;
    private final int pageSize;
    private final HttpServer server;

    /**
     * Starts on the port (0: a free one) of the loopback interface. A code of tokensByCode is exchanged for its
     * token; the tokens give access to the photos, pageSize at a time, newest (first) first.
     */
    public SocialPhotoServer(int port, Map<String, String> tokensByCode, List<Photo> photos, int pageSize) throws IOException {
        this.tokensByCode = tokensByCode;
        this.photos = photos;
        this.pageSize = pageSize;
        // Serves plain HTTP on the loopback interface only, unlike the real Instagram and Facebook
        // APIs, which answer over HTTPS on public hosts.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                SocialPhotoServer.this.handle(exchange);
            }
        });
        server.start();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        File dataFile = new File(args.length > 1 ? args[1] : "stubs/com/solrerio/socialserver/social-data.json");
        Data data;
        try (Reader reader = new InputStreamReader(new FileInputStream(dataFile), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(reader, Data.class);
        }
        List<Photo> photos = new ArrayList<>();
        for (PhotoFiles files : data.photos) {
            photos.add(new Photo(files.id,
                    files.thumbnailSize, Files.readAllBytes(new File(dataFile.getParentFile(), files.thumbnail).toPath()),
                    files.standardSize, Files.readAllBytes(new File(dataFile.getParentFile(), files.standard).toPath())));
        }
        SocialPhotoServer server = new SocialPhotoServer(port, data.codes, photos, data.pageSize);
        System.out.println("Social photo server at " + server.url("") + " (Facebook: " + server.url("v3.1/") + ")");
    }

    public String url(String path) {
        return "http://localhost:" + server.getAddress().getPort() + "/" + path;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        String token = params.get("access_token");
        // Any token that some code maps to counts as signed in, and it never expires, unlike real
        // access tokens, which do expire.
        boolean signedIn = token != null && tokensByCode.containsValue(token);
        switch (path) {
            case "/oauth/access_token": {
                // Codes are never consumed, so one code can be exchanged any number of times,
                // unlike Instagram, where a code works only once; client_id, client_secret and
                // redirect_uri are not checked, though Instagram requires them.
                String issued = tokensByCode.get(params.get("code"));
                if (issued == null || !"authorization_code".equals(params.get("grant_type"))) {
                    JsonObject error = new JsonObject();
                    error.addProperty("code", 400);
                    error.addProperty("error_type", "OAuthException");
                    error.addProperty("error_message", "Matching code was not found or was already used.");
                    send(exchange, 400, error);
                } else {
                    JsonObject answer = new JsonObject();
                    answer.addProperty("access_token", issued);
                    send(exchange, 200, answer);
                }
                return;
            }
            case "/v3.1/oauth/access_token": {
                String issued = tokensByCode.get(params.get("code"));
                // Only the code is checked: client_id, client_secret and redirect_uri are ignored
                // here, though Facebook requires them, and a code can be reused, unlike Facebook's
                // single-use codes.
                if (issued == null) {
                    send(exchange, 400, facebookError("Invalid verification code format.", 100));
                } else {
                    JsonObject answer = new JsonObject();
                    answer.addProperty("access_token", issued);
                    answer.addProperty("token_type", "bearer");
                    // A fixed expires_in is sent, and nothing here makes the token expire
                    // afterwards.
                    answer.addProperty("expires_in", 5183944);
                    send(exchange, 200, answer);
                }
                return;
            }
            case "/v1/users/self/media/recent/": {
                if (!signedIn) {
                    JsonObject meta = new JsonObject();
                    meta.addProperty("code", 400);
                    meta.addProperty("error_type", "OAuthAccessTokenException");
                    meta.addProperty("error_message", "The access_token provided is invalid.");
                    JsonObject answer = new JsonObject();
                    answer.add("meta", meta);
                    send(exchange, 400, answer);
                    return;
                }
                // max_id names the last photo of the page before.
                int start = indexOf(params.get("max_id")) + 1;
                // The page size is fixed by the data file; a count parameter is ignored, unlike
                // Instagram, which honours one.
                int end = Math.min(start + pageSize, photos.size());
                JsonArray data = new JsonArray();
                for (Photo photo : photos.subList(start, end)) {
                    JsonObject images = new JsonObject();
                    images.add("thumbnail", instagramImage(photo, "t", photo.thumbnailSize));
                    // The thumbnail picture stands in for low_resolution, which Instagram serves
                    // as a separate, larger image.
                    images.add("low_resolution", instagramImage(photo, "t", photo.thumbnailSize));
                    images.add("standard_resolution", instagramImage(photo, "s", photo.standardSize));
                    JsonObject item = new JsonObject();
                    item.addProperty("id", photo.id);
                    item.addProperty("type", "image");
                    item.add("images", images);
                    data.add(item);
                }
                JsonObject pagination = new JsonObject();
                if (end < photos.size()) {
                    pagination.addProperty("next_max_id", photos.get(end - 1).id);
                }
                JsonObject meta = new JsonObject();
                meta.addProperty("code", 200);
                JsonObject answer = new JsonObject();
                answer.add("pagination", pagination);
                answer.add("data", data);
                answer.add("meta", meta);
                send(exchange, 200, answer);
                return;
            }
            case "/v3.1/me/photos/uploaded": {
                if (!signedIn) {
                    send(exchange, 400, facebookError("Invalid OAuth access token.", 190));
                    return;
                }
                // The cursor "after" names the last photo of the page before.
                int start = indexOf(params.get("after")) + 1;
                // Facebook's limit parameter is ignored; pages always hold pageSize photos.
                int end = Math.min(start + pageSize, photos.size());
                JsonArray data = new JsonArray();
                for (Photo photo : photos.subList(start, end)) {
                    JsonArray images = new JsonArray();
                    images.add(facebookImage(photo, "s", photo.standardSize));
                    images.add(facebookImage(photo, "t", photo.thumbnailSize));
                    JsonObject item = new JsonObject();
                    item.addProperty("id", photo.id);
                    item.add("images", images);
                    data.add(item);
                }
                JsonObject paging = new JsonObject();
                if (end < photos.size()) {
                    // The after cursor is a plain photo id, and no paging.cursors object is sent,
                    // unlike the Graph API, which gives opaque before and after cursors.
                    paging.addProperty("next", url("v3.1/me/photos/uploaded?fields=images&access_token=" + token
                            + "&limit=" + pageSize + "&after=" + photos.get(end - 1).id));
                }
                JsonObject answer = new JsonObject();
                answer.add("data", data);
                answer.add("paging", paging);
                send(exchange, 200, answer);
                return;
            }
            default:
                for (Photo photo : photos) {
                    if (path.equals("/media/" + photo.id + "_t.png") || path.equals("/media/" + photo.id + "_s.png")) {
                        byte[] png = path.endsWith("_t.png") ? photo.thumbnailPng : photo.standardPng;
                        exchange.getResponseHeaders().set("Content-Type", "image/png");
                        exchange.sendResponseHeaders(200, png.length);
                        try (OutputStream out = exchange.getResponseBody()) {
                            out.write(png);
                        }
                        return;
                    }
                }
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
        }
    }

    private int indexOf(String photoId) {
        for (int i = 0; photoId != null && i < photos.size(); i++) {
            if (photos.get(i).id.equals(photoId)) {
                return i;
            }
        }
        return -1;
    }

    private JsonObject instagramImage(Photo photo, String size, int px) {
        JsonObject image = new JsonObject();
        image.addProperty("url", url("media/" + photo.id + "_" + size + ".png"));
        image.addProperty("width", px);
        image.addProperty("height", px);
        return image;
    }

    private JsonObject facebookImage(Photo photo, String size, int px) {
        JsonObject image = new JsonObject();
        image.addProperty("height", px);
        image.addProperty("source", url("media/" + photo.id + "_" + size + ".png"));
        image.addProperty("width", px);
        return image;
    }

    private static JsonObject facebookError(String message, int code) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        error.addProperty("type", "OAuthException");
        error.addProperty("code", code);
        JsonObject answer = new JsonObject();
        answer.add("error", error);
        return answer;
    }

    private static void send(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> values = new HashMap<>();
        if (form == null || form.isEmpty()) {
            return values;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }
}
