/*
 * Stand-in for the app's own backend server, which can't be had: a small HTTP server on
 * 127.0.0.1, on a port chosen at start. Every answer is computed from its data file
 * (backend/apps.json on the test classpath, from stubs/backend/data) and the request:
 *   GET  api/getApplication   {"data":[...]} every app, logo and promo as absolute URLs
 *   POST api/setDownload      {"packName": p} or {"aId": p}: one more download of p
 *   POST api/getSetting       {"devid": d, "packname": p}: the other apps of account d
 *   POST api/getNotification  {"aId": a, "deviceId": id}: the notices of app a not yet sent to id
 *   GET  files/NAME           the placeholder images
 * An unknown path gets 404, a body that isn't JSON 400.
 */
package com.mivazo.numloc.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class BackendServer {

    private final HttpServer server;
    private final JsonArray apps;
    private final Map<String, Set<Integer>> sentNotices = new HashMap<>();

    private BackendServer() throws IOException {
        try (InputStream in = resource("apps.json")) {
            apps = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonArray("apps");
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static BackendServer start() throws IOException {
        return new BackendServer();
    }

    /** The address the app's Common.BaseURL is set to. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    public synchronized int downloads(String packageName) {
        JsonObject app = app(packageName);
        return app == null ? -1 : app.get("download").getAsInt();
    }

    public void stop() {
        server.stop(0);
    }

    private static InputStream resource(String name) {
        return BackendServer.class.getClassLoader().getResourceAsStream("backend/" + name);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/files/")) {
                InputStream in = resource(path.substring("/files/".length()));
                if (in == null) {
                    send(exchange, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
                } else {
                    try (InputStream image = in) {
                        send(exchange, 200, "image/png", image.readAllBytes());
                    }
                }
                return;
            }
            JsonObject answer;
            switch (path) {
                case "/api/getApplication":
                    answer = applications();
                    break;
                case "/api/setDownload":
                    answer = download(body(exchange));
                    break;
                case "/api/getSetting":
                    answer = setting(body(exchange));
                    break;
                case "/api/getNotification":
                    answer = notification(body(exchange));
                    break;
                default:
                    answer = null;
            }
            if (answer == null) {
                send(exchange, 404, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 400, "text/plain", ("bad request: " + e.getMessage()).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static JsonObject body(HttpExchange exchange) throws IOException {
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        return JsonParser.parseString(text).getAsJsonObject();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String file(String name) {
        return name.isEmpty() ? "" : baseUrl().replace("/api/", "/files/") + name;
    }

    private JsonObject app(String packageName) {
        for (JsonElement element : apps) {
            JsonObject app = element.getAsJsonObject();
            if (app.get("package_name").getAsString().equals(packageName)) {
                return app;
            }
        }
        return null;
    }

    private JsonObject applications() {
        JsonArray data = new JsonArray();
        for (JsonElement element : apps) {
            JsonObject datum = element.getAsJsonObject().deepCopy();
            datum.remove("notices");
            datum.remove("views");
            datum.addProperty("logo", file(datum.get("logo").getAsString()));
            datum.addProperty("promo", file(datum.get("promo").getAsString()));
            data.add(datum);
        }
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return answer;
    }

    private JsonObject download(JsonObject request) {
        JsonElement name = request.has("packName") ? request.get("packName") : request.get("aId");
        JsonObject app = name == null ? null : app(name.getAsString());
        if (app == null) {
            return null;
        }
        app.addProperty("download", String.valueOf(app.get("download").getAsInt() + 1));
        JsonObject answer = status200();
        answer.addProperty("download", app.get("download").getAsString());
        return answer;
    }

    private JsonObject setting(JsonObject request) {
        String account = request.get("devid").getAsString();
        String self = request.get("packname").getAsString();
        JsonArray allApp = new JsonArray(), withBanner = new JsonArray(), withoutBanner = new JsonArray();
        for (JsonElement element : apps) {
            JsonObject app = element.getAsJsonObject();
            if (!app.get("account_id").getAsString().equals(account) || app.get("package_name").getAsString().equals(self)) {
                continue;
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("Id", app.get("application_id").getAsString());
            entry.addProperty("AcName", app.get("developer_name").getAsString());
            entry.addProperty("AppName", app.get("application_name").getAsString());
            entry.addProperty("PackageName", app.get("package_name").getAsString());
            entry.addProperty("ShortDiscription", app.get("short_description").getAsString());
            entry.addProperty("Logo", file(app.get("logo").getAsString()));
            entry.addProperty("Icon", file(app.get("logo").getAsString()));
            entry.addProperty("PromoBanner", file(app.get("promo").getAsString()));
            entry.addProperty("Views", app.get("views").getAsString());
            entry.addProperty("Downloads", app.get("download").getAsString());
            allApp.add(entry);
            (app.get("promo").getAsString().isEmpty() ? withoutBanner : withBanner).add(entry);
        }
        JsonObject payload = new JsonObject();
        payload.add("AllApp", allApp);
        payload.add("WithBanner", withBanner);
        payload.add("WithoutBanner", withoutBanner);
        JsonObject answer = status200();
        answer.add("payload", payload);
        return answer;
    }

    private JsonObject notification(JsonObject request) {
        String appId = request.get("aId").getAsString();
        String deviceId = request.get("deviceId").getAsString();
        JsonObject app = app(appId);
        JsonArray response = new JsonArray();
        if (app != null) {
            Set<Integer> sent = sentNotices.computeIfAbsent(deviceId + "|" + appId, key -> new HashSet<>());
            JsonArray notices = app.getAsJsonArray("notices");
            for (int i = 0; i < notices.size(); i++) {
                if (sent.add(i)) {
                    JsonObject notice = notices.get(i).getAsJsonObject();
                    JsonObject entry = new JsonObject();
                    entry.addProperty("Message", notice.get("Message").getAsString());
                    entry.addProperty("Image", file(notice.get("Image").getAsString()));
                    response.add(entry);
                }
            }
        }
        JsonObject payload = new JsonObject();
        payload.add("Response", response);
        JsonObject answer = status200();
        answer.add("payload", payload);
        return answer;
    }

    private static JsonObject status200() {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "200");
        return answer;
    }
}
