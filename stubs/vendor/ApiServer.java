package vendor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the vendor's API server (not reachable here): /register and /getdata on 127.0.0.1,
 * answered from the data of stubs/api-data.json. Run alone, it listens at the port that the system
 * property api.port gives (0, any free one, when unset).
 */
public class ApiServer {

    private final JSONObject apps;
    /** Issued api keys by app code and device id. */
    private final Map<String, String> apiKeys = new HashMap<>();
    private HttpServer server;

    public ApiServer(JSONObject apps) {
        this.apps = apps;
    }

    public static JSONObject load() throws IOException, JSONException {
        return new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/api-data.json")), StandardCharsets.UTF_8));
    }

    public static void main(String[] args) throws Exception {
        System.out.println("API stand-in on port " + new ApiServer(load()).start(Integer.getInteger("api.port", 0)));
    }

    /** Listens on 127.0.0.1 at the port (0 for any free one) and returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2) {
                form.put(URLDecoder.decode(parts[0], "UTF-8"), URLDecoder.decode(parts[1], "UTF-8"));
            }
        }
        JSONObject reply = new JSONObject();
        int status;
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/register")) {
                status = register(form, reply);
            } else if (path.equals("/getdata")) {
                status = getData(form, exchange.getRequestHeaders().getFirst("api_key"), reply);
            } else {
                status = 404;
            }
        } catch (JSONException e) {
            status = 500;
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private int register(Map<String, String> form, JSONObject reply) throws JSONException {
        JSONObject app = apps.optJSONObject("" + form.get("app_code"));
        if (app == null) {
            reply.put("error", "unknown app_code");
            return 404;
        }
        String device = form.get("app_code") + "/" + form.get("device_id");
        if (!apiKeys.containsKey(device)) {
            apiKeys.put(device, UUID.randomUUID().toString());
        }
        reply.put("api_key", apiKeys.get(device));
        reply.put("App_Version", app.get("App_Version"));
        reply.put("RecomendedApps", app.get("RecomendedApps"));
        return 200;
    }

    private int getData(Map<String, String> form, String apiKey, JSONObject reply) throws JSONException {
        if (!apiKeys.containsValue(apiKey)) {
            reply.put("error", "unknown api_key");
            return 401;
        }
        JSONObject app = apps.optJSONObject("" + form.get("app_code"));
        JSONArray data = app == null ? null : app.getJSONObject("data").optJSONArray("" + form.get("data_code"));
        if (data == null) {
            reply.put("error", "unknown data_code");
            return 200;
        }
        List<JSONObject> entries = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            entries.add(data.getJSONObject(i));
        }
        String order = "" + form.get("order");
        entries.sort(Comparator.comparing((JSONObject entry) -> entry.optString(order)));
        reply.put("responseData", new JSONArray(entries));
        return 200;
    }
}
