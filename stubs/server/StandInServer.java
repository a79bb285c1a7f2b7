/*
 * Stand-in for the app's server, which is not to be had: a small HTTP server answering every
 * address in CommonUrl from a JSON data file (stubs/server/data.json, or the file named as the first
 * argument). Each answer is computed from the posted JSON parameters and the data: lists are
 * filtered by their parameters and paged by page and limit, the posted address is kept in memory,
 * and a lesson of a course whose money is above 0 answers code "403", as nothing is ever bought
 * here. Start it alone with: mvn -q compile exec:java -Dexec.mainClass=server.StandInServer
 * -Dyysh.port=8080
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Reads JSON parameters from each request body on the loopback address and handles each exchange
 * on a pooled thread, so saved addresses sit in a concurrent map keyed by uid. /page returns HTML
 * for the news item whose id follows "id=", or a 404 page; other known paths return {"code",
 * "data"} with the code as a string, and unknown ones a plain 404. Lists keep items whose title
 * contains search and whose fields equal each non-empty filter parameter, then page them: page
 * defaults to 1 and limit to the whole list, so page 2 with limit 10 gives items 10 to 19.
 * /api/lessons filters courses and lessons together by special_id. need_update is 0 once a uid's
 * address is saved, else 1. A lesson of a course whose money is above 0 answers code "403".
 */
public class StandInServer {

    private final JsonObject data;
    /** Saved addresses by user id. */
    private final Map<String, JsonObject> addresses = new ConcurrentHashMap<>();
    private final HttpServer http;

    /** Serves the data file on port, or on a free port when port is 0. */
    public StandInServer(String dataFile, int port) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(args.length > 0 ? args[0] : "stubs/server/data.json", Integer.getInteger("yysh.port", 8080));
        System.out.println("Stand-in server on http://localhost:" + server.getPort());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject params = body.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        if (path.equals("/page")) {
            String query = exchange.getRequestURI().getQuery();
            JsonObject news = find(data.getAsJsonArray("news"), "id", query == null ? "" : query.replace("id=", ""));
            String page = news == null ? "<p>404</p>" : "<h1>" + news.get("title").getAsString() + "</h1><p>" + news.get("content").getAsString() + "</p>";
            send(exchange, news == null ? 404 : 200, "text/html; charset=utf-8", page);
            return;
        }
        JsonObject answer = answer(path, params);
        if (answer == null) {
            send(exchange, 404, "text/plain", "not found");
        } else {
            send(exchange, 200, "application/json; charset=utf-8", new Gson().toJson(answer));
        }
    }

    private JsonObject answer(String path, JsonObject params) {
        switch (path) {
            case "/api/banner":
                return reply("200", data.get("banners"));
            case "/api/types":
            case "/api/categories":
                return reply("200", data.get("types"));
            case "/api/courses":
                return reply("200", page(filter(data.getAsJsonArray("courses"), params, "type", "grade_id", "subject_id", "special_id"), params));
            case "/api/news":
                return reply("200", page(filter(data.getAsJsonArray("news"), params, "cid"), params));
            case "/api/address": {
                JsonObject need = new JsonObject();
                need.addProperty("need_update", addresses.containsKey(param(params, "uid")) ? 0 : 1);
                return reply("200", need);
            }
            case "/api/address/save": {
                JsonObject address = new JsonObject();
                address.addProperty("address", param(params, "address"));
                address.addProperty("clinic", param(params, "clinic"));
                addresses.put(param(params, "uid"), address);
                return reply("200", null);
            }
            case "/api/course": {
                JsonObject course = find(data.getAsJsonArray("courses"), "id", param(params, "id"));
                return course == null ? reply("404", null) : reply("200", course);
            }
            case "/api/lessons": {
                // A column's rows are its topics (courses of its own); a course's rows are its lessons.
                JsonArray rows = new JsonArray();
                rows.addAll(data.getAsJsonArray("courses"));
                rows.addAll(data.getAsJsonArray("lessons"));
                JsonObject list = new JsonObject();
                list.add("list", page(filter(rows, params, "special_id"), params));
                return reply("200", list);
            }
            case "/api/lesson/play": {
                JsonObject lesson = find(data.getAsJsonArray("lessons"), "id", param(params, "task_id"));
                JsonObject course = find(data.getAsJsonArray("courses"), "id", param(params, "special_id"));
                if (lesson == null || course == null) {
                    return reply("404", null);
                }
                if (Float.parseFloat(course.get("money").getAsString()) > 0) {
                    return reply("403", null);
                }
                JsonObject taskInfo = new JsonObject();
                taskInfo.add("link", lesson.get("link"));
                JsonObject play = new JsonObject();
                play.add("taskInfo", taskInfo);
                return reply("200", play);
            }
            default:
                return null;
        }
    }

    private static JsonObject reply(String code, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.add("data", data);
        return reply;
    }

    private static String param(JsonObject params, String key) {
        return params.has(key) ? params.get(key).getAsString() : "";
    }

    private static JsonObject find(JsonArray items, String key, String value) {
        for (JsonElement item : items) {
            JsonObject object = item.getAsJsonObject();
            if (object.has(key) && object.get(key).getAsString().equals(value)) {
                return object;
            }
        }
        return null;
    }

    /** The items whose fields equal every given key's parameter; an empty one matches all. search looks in the title. */
    private static JsonArray filter(JsonArray items, JsonObject params, String... keys) {
        JsonArray matching = new JsonArray();
        for (JsonElement item : items) {
            JsonObject object = item.getAsJsonObject();
            boolean matches = object.get("title").getAsString().contains(param(params, "search"));
            for (String key : keys) {
                String wanted = param(params, key);
                matches &= wanted.isEmpty() || (object.has(key) && object.get(key).getAsString().equals(wanted));
            }
            if (matches) {
                matching.add(object);
            }
        }
        return matching;
    }

    private static JsonArray page(JsonArray items, JsonObject params) {
        int limit = param(params, "limit").isEmpty() ? items.size() : Integer.parseInt(param(params, "limit"));
        int page = param(params, "page").isEmpty() ? 1 : Integer.parseInt(param(params, "page"));
        JsonArray paged = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(items.size(), page * limit); i++) {
            paged.add(items.get(i));
        }
        return paged;
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
