// Replacement for the app's server (yy-monitor): answers AttributionApi's /yy-monitor/router/* calls on loopback, computing each answer from the decoded sign.
package monitor;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Every call's parameters, read back from sign (NativeLib's Base64 of "version:params", the
 * version matching cryptVersion), are stored as a report. userAttributeSource and thirdTraceReport
 * answer the attributeSource of the latest stored report from the same device (same androidId).
 * A sign that does
 * not read back is answered with code 1. recognitionTypes answers the picture recognition types
 * this server offers.
 */
public class MonitorServer {
    private static final String ROUTER = "/yy-monitor/router/";

    private static final String[] RECOGNITION_TYPES = {"万物识别", "植物识别", "动物识别", "花卉识别", "酒类识别", "钱币识别", "车型识别", "菜品识别"};

    private final HttpServer server;
    private final List<Map<String, String>> reports = new ArrayList<>();

    public MonitorServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(ROUTER, this::answer);
        server.start();
    }

    public String url() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    /** The stored parameters of the calls to this endpoint, oldest first. */
    public synchronized List<Map<String, String>> reports(String endpoint) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> report : reports) {
            if (endpoint.equals(report.get("endpoint"))) {
                found.add(report);
            }
        }
        return found;
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String endpoint = exchange.getRequestURI().getPath().substring(ROUTER.length());
        Map<String, String> form = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        form.replaceAll((key, value) -> URLDecoder.decode(value, StandardCharsets.UTF_8));
        Map<String, String> params = read(form.get("sign"), form.get("cryptVersion"));
        Map<String, Object> reply = new LinkedHashMap<>();
        if (params == null) {
            reply.put("code", 1);
            reply.put("msg", "sign does not read back with cryptVersion " + form.get("cryptVersion"));
        } else {
            params.put("endpoint", endpoint);
            synchronized (this) {
                reports.add(params);
                reply.put("code", 0);
                reply.put("msg", "ok");
                if (endpoint.equals("userAttributeSource") || endpoint.equals("thirdTraceReport")) {
                    reply.put("attributeSource", attributeSource(params, "androidId"));
                } else if (endpoint.equals("recognitionTypes")) {
                    reply.put("data", recognitionTypes());
                }
            }
        }
        byte[] body = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The picture recognition types this server offers, by code. */
    private static List<Map<String, Object>> recognitionTypes() {
        List<Map<String, Object>> types = new ArrayList<>();
        for (int i = 0; i < RECOGNITION_TYPES.length; i++) {
            Map<String, Object> type = new LinkedHashMap<>();
            type.put("type", i);
            type.put("name", RECOGNITION_TYPES[i]);
            types.add(type);
        }
        return types;
    }

    private int attributeSource(Map<String, String> device, String key) {
        for (int i = reports.size() - 1; i >= 0; i--) {
            Map<String, String> report = reports.get(i);
            String value = device.get(key);
            if (report.containsKey("attributeSource") && value != null && !value.isEmpty() && value.equals(report.get(key))) {
                return Integer.parseInt(report.get("attributeSource"));
            }
        }
        return 0;
    }

    private static Map<String, String> read(String sign, String version) {
        try {
            String plain = new String(Base64.getUrlDecoder().decode(sign), StandardCharsets.UTF_8);
            return plain.startsWith(version + ":") ? parse(plain.substring(version.length() + 1)) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return map;
    }
}
