// Stand-in for the app's back-end server, which is not here: one small HTTP server on this
// machine that answers every endpoint the app calls. Downloads come from the data files in
// stubs/server/data/ and from what was uploaded; every upload is stored (in memory, per kind).
// Run: see README.md. Each part of the app has its routes in a class of its own.
package galroren.privivan.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StubServer {

    /** One part's routes: the reply text, or null when the request is not this part's. */
    interface Routes {
        String handle(Request request) throws Exception;
    }

    private static final Routes[] ROUTES = {
            new MasterDataRoutes(), new DasRoutes(), new ChilliSurveyRoutes(), new NurseryRoutes(),
            new MandiRoutes(), new AdsRoutes(), new PogRoutes()
    };

    private static final Map<String, List<JsonElement>> STORE = new LinkedHashMap<>();
    private static final Map<String, JsonObject> DATA = new HashMap<>();
    private static Path dataDir = Paths.get(System.getProperty("privivan.server.data", "stubs/server/data"));

    private HttpServer server;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        new StubServer().start(port);
        System.out.println("Server stand-in on http://localhost:" + port + "/");
    }

    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::serve);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        int code = 200;
        String reply;
        try {
            Request request = new Request(exchange);
            reply = null;
            for (Routes routes : ROUTES) {
                reply = routes.handle(request);
                if (reply != null) {
                    break;
                }
            }
            if (reply == null) {
                code = 404;
                reply = "{\"ResultFlag\":false,\"status\":\"Not Found\",\"Comment\":\"No such endpoint\"}";
            }
        } catch (Exception e) {
            code = 500;
            reply = "{\"ResultFlag\":false,\"status\":\"Error\",\"Comment\":\"" + e.toString().replace("\"", "'") + "\"}";
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.startsWith("{") || reply.startsWith("[")
                ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ------------------------------------------------------------------ store and data

    /** Keeps an upload under its kind. */
    static synchronized void store(String kind, JsonElement upload) {
        STORE.computeIfAbsent(kind, k -> new ArrayList<>()).add(upload);
    }

    /** What was uploaded under this kind, oldest first. */
    public static synchronized List<JsonElement> stored(String kind) {
        return new ArrayList<>(STORE.getOrDefault(kind, new ArrayList<>()));
    }

    /** The data file stubs/server/data/<name>.json. */
    static synchronized JsonObject data(String name) throws IOException {
        JsonObject data = DATA.get(name);
        if (data == null) {
            data = JsonParser.parseString(Files.readString(dataDir.resolve(name + ".json"))).getAsJsonObject();
            DATA.put(name, data);
        }
        return data;
    }

    /** The rows of the array whose field equals value (all rows when value is null). */
    static JsonArray rowsWhere(JsonArray rows, String field, String value) {
        JsonArray result = new JsonArray();
        for (JsonElement row : rows) {
            JsonElement cell = row.getAsJsonObject().get(field);
            if (value == null || (cell != null && !cell.isJsonNull() && cell.getAsString().equalsIgnoreCase(value.trim()))) {
                result.add(row);
            }
        }
        return result;
    }

    /** The reply of the app's upload APIs. */
    static String uploadReply(boolean ok, String comment) {
        JsonObject reply = new JsonObject();
        reply.addProperty("ResultFlag", ok);
        reply.addProperty("status", ok ? "success" : "failed");
        reply.addProperty("Comment", comment);
        return reply.toString();
    }

    // ------------------------------------------------------------------ request

    /** One request: its path, query and form parameters, and its body. */
    static class Request {
        final String method;
        final String path;
        final Map<String, String> params = new HashMap<>();
        final String body;

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            parse(exchange.getRequestURI().getRawQuery());
            body = read(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.contains("application/x-www-form-urlencoded")) {
                parse(body);
            }
        }

        private void parse(String encoded) {
            if (encoded == null || encoded.isEmpty()) {
                return;
            }
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                params.putIfAbsent(key, value);
            }
        }

        /** A query or form parameter, or "" when it is missing. */
        String param(String name) {
            return params.getOrDefault(name, "");
        }

        boolean is(String pathSuffix) {
            return path.toLowerCase().endsWith(pathSuffix.toLowerCase());
        }

        JsonElement json() {
            return JsonParser.parseString(body);
        }

        private static String read(InputStream in) throws IOException {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            in.transferTo(buffer);
            return buffer.toString(StandardCharsets.UTF_8);
        }
    }
}
