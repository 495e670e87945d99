// Stand-in for the app's backend, which can't be had here: a small HTTP server on this machine
// that answers the app's config and feedback calls from the data it is started with and keeps the
// feedback posted to it. Run it with: java -cp target/classes:<gson> backend.local.BackendServer [port] [data.json]
package backend.local;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class BackendServer {
    private final Gson gson = new Gson();
    /** Config records by key: each a JSON object with configValue and status. */
    private final Map<String, JsonObject> configs = new ConcurrentHashMap<>();
    private final List<JsonObject> feedback = new CopyOnWriteArrayList<>();
    private final List<JsonObject> agreements = new CopyOnWriteArrayList<>();
    private HttpServer server;

    /** Serves config with the given value and status (1 published) under key. */
    public void putConfig(String key, String value, int status) {
        JsonObject record = new JsonObject();
        record.addProperty("configKey", key);
        record.addProperty("configValue", value);
        record.addProperty("status", status);
        configs.put(key, record);
    }

    /** Serves the agreement page of a type (1 privacy policy, 2 user agreement, 7, 8) at url. */
    public void putAgreement(int type, String url) {
        JsonObject agreement = new JsonObject();
        agreement.addProperty("protocolType", type);
        agreement.addProperty("protocolUrl", url);
        agreements.add(agreement);
    }

    public List<JsonObject> getFeedback() {
        return feedback;
    }

    /** Starts on the loopback address; port 0 takes a free one. Returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/config", exchange -> {
            JsonObject asked = read(exchange);
            String key = asked.has("configKey") ? asked.get("configKey").getAsString() : "";
            JsonObject record = configs.get(key);
            answer(exchange, record == null ? 404 : 200, record == null ? "no config " + key : "ok", record);
        });
        server.createContext("/api/agreements", exchange -> answer(exchange, 200, "ok", gson.toJsonTree(agreements)));
        server.createContext("/api/feedback", exchange -> {
            JsonObject form = read(exchange);
            if (!form.has("content") || form.get("content").getAsString().trim().isEmpty()) {
                answer(exchange, 400, "empty content", null);
            } else {
                feedback.add(form);
                answer(exchange, 200, "ok", gson.toJsonTree("ok"));
            }
        });
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private JsonObject read(HttpExchange exchange) throws IOException {
        JsonObject body = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
        return body == null ? new JsonObject() : body;
    }

    private void answer(HttpExchange exchange, int code, String message, com.google.gson.JsonElement data) throws IOException {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("message", message);
        result.add("data", data);
        byte[] bytes = gson.toJson(result).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Arguments: the port (8710), then a JSON file {"configs": {key: {"configValue": ..., "status": 1}}}. */
    public static void main(String[] args) throws IOException {
        BackendServer backend = new BackendServer();
        if (args.length > 1) {
            JsonObject data = new Gson().fromJson(Files.newBufferedReader(Paths.get(args[1])), JsonObject.class);
            for (Map.Entry<String, com.google.gson.JsonElement> e : data.getAsJsonObject("configs").entrySet()) {
                JsonObject c = e.getValue().getAsJsonObject();
                backend.putConfig(e.getKey(), c.get("configValue").getAsString(), c.get("status").getAsInt());
            }
        }
        int port = backend.start(args.length > 0 ? Integer.parseInt(args[0]) : 8710);
        System.out.println("backend listening on 127.0.0.1:" + port);
    }
}
