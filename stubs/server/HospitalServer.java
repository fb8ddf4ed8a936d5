// Stand-in for the hospital's server (outapi/v2 on both hosts the code names, and the upload hosts),
// which can't be had here: a small JDK HTTP server on 127.0.0.1 that answers from the seed data in
// seed.json beside it and from what the app sends, changing its store as the real one would.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class HospitalServer {
    /** One request: its form fields and uploaded files. */
    public static class Request {
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public final Map<String, String> fileNames = new HashMap<>();

        public String get(String key) {
            return params.get(key);
        }
    }

    interface Endpoint {
        JsonObject answer(Request request);
    }

    private final HttpServer http;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    /** The store: the seed data, changed by the requests. */
    final JsonObject db;
    final Map<String, String> sessions = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    private final Random random = new Random();

    public HospitalServer(int port) throws IOException {
        db = JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/server/seed.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        Accounts.register(this);
        Chat.register(this);
        Home.register(this);
        Notices.register(this);
        Exam.register(this);
        Patients.register(this);
        Contacts.register(this);
        Tools.register(this);
        FollowUp.register(this);
    }

    /** A path registered again chains: a null answer hands the request on to the endpoint registered before. */
    void on(String path, Endpoint endpoint) {
        Endpoint before = endpoints.get(path);
        endpoints.put(path, before == null ? endpoint : request -> {
            JsonObject reply = endpoint.answer(request);
            return reply != null ? reply : before.answer(request);
        });
    }

    /** Answers the paths under the prefix with the handler's own reply (a file download, say). */
    void serve(String prefix, HttpHandler handler) {
        http.createContext(prefix, handler);
    }

    public HospitalServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** The address that stands in for every host the code names. */
    public String address() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        String type = "application/json; charset=utf-8";
        Request request = read(exchange);
        // a thumbnail is the uploaded file of that name
        String file = path.equals("/pu/thumb.php") ? "/pu/files/" + request.get("name") : path;
        if (file.startsWith("/pu/files/") && uploads.containsKey(file)) {
            body = uploads.get(file);
            type = "image/jpeg";
        } else {
            Endpoint endpoint = endpoints.get(path.replaceFirst("^/(outapi/v2/)?", ""));
            JsonObject reply = endpoint == null ? null : endpoint.answer(request);
            if (reply == null) {
                reply = fail(404, "接口不存在");
            }
            body = reply.toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Request read(HttpExchange exchange) throws IOException {
        Request request = new Request();
        parseQuery(exchange.getRequestURI().getRawQuery(), request);
        byte[] body = readAll(exchange.getRequestBody());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("multipart/form-data")) {
            parseMultipart(body, contentType.substring(contentType.indexOf("boundary=") + 9), request);
        } else {
            parseQuery(new String(body, StandardCharsets.UTF_8), request);
        }
        return request;
    }

    private static void parseQuery(String query, Request request) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                request.params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Request request) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary.replace("\"", ""))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String value = part.substring(split + 4, part.length() - 2);
            String name = attribute(head, "name");
            String fileName = attribute(head, "filename");
            if (fileName == null) {
                request.params.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            } else {
                String key = request.files.containsKey(name) ? name + request.files.size() : name;
                request.files.put(key, value.getBytes(StandardCharsets.ISO_8859_1));
                request.fileNames.put(key, fileName);
            }
        }
    }

    private static String attribute(String head, String name) {
        int start = head.indexOf(" " + name + "=\"");
        if (start < 0) {
            start = head.indexOf(";" + name + "=\"");
        }
        if (start < 0) {
            return null;
        }
        start += name.length() + 3;
        return head.substring(start, head.indexOf('"', start));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    // ---- helpers for the endpoints ----

    static JsonObject ok() {
        JsonObject reply = new JsonObject();
        reply.addProperty("errcode", 0);
        reply.addProperty("errmsg", "成功");
        return reply;
    }

    static JsonObject fail(int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("errcode", code);
        reply.addProperty("errmsg", message);
        return reply;
    }

    JsonArray table(String name) {
        return db.getAsJsonArray(name);
    }

    /** The rows of the table whose key holds the value. */
    JsonArray rows(String table, String key, String value) {
        JsonArray rows = new JsonArray();
        for (JsonElement row : table(table)) {
            JsonElement field = row.getAsJsonObject().get(key);
            if (field != null && !field.isJsonNull() && field.getAsString().equals(value)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The first row of the table whose key holds the value, or null. */
    JsonObject find(String table, String key, String value) {
        JsonArray rows = rows(table, key, value);
        return rows.size() == 0 ? null : rows.get(0).getAsJsonObject();
    }

    /** The id after the largest one the rows hold under the key. */
    static int nextId(JsonArray rows, String key) {
        int max = 0;
        for (JsonElement row : rows) {
            max = Math.max(max, row.getAsJsonObject().get(key).getAsInt());
        }
        return max + 1;
    }

    static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /** Opens a session for the user, as a login does; returns its token. */
    public String newSession(String userName) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, userName);
        return token;
    }

    /** The user whose session the request's token opens, or null. */
    JsonObject sessionUser(Request request) {
        String userName = sessions.get(request.get("token"));
        return userName == null ? null : find("users", "user_name", userName);
    }

    /** The last code sent to the phone by SMS, or null. */
    public String sentSms(String phone) {
        return smsCodes.get(phone);
    }

    /** Whether the token opens a session. */
    public boolean signedIn(String token) {
        return sessions.containsKey(token);
    }

    /** The user as a login hands it to the app. */
    public String userJson(String userName) {
        return Accounts.publicUser(find("users", "user_name", userName)).toString();
    }

    String smsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        return code;
    }

    String store(String fileName, byte[] data) {
        String path = "/pu/files/" + UUID.randomUUID().toString().replace("-", "") + "_" + fileName;
        uploads.put(path, data);
        return address() + path;
    }
}
