// Stand-in for the app's backend, which can't be had: a small working server on 127.0.0.1 and a
// free port, started in-process by the tests and the start example. It answers the paths of
// net/API.java with the Response envelope, computing each reply from the request and an in-memory
// store seeded from data.json beside it.
package com.zalsalix.codetoknow.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zalsalix.codetoknow.net.RequestUtils;
import com.zalsalix.codetoknow.utils.EncryptUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StubServer {

    /** A handler computes the reply's content from the call, or throws Refused. */
    public interface Endpoint {
        Object handle(Call call) throws Refused;
    }

    /** A file a GET path serves (a download): its bytes for the rest of the path, or null (404). */
    public interface FileEndpoint {
        byte[] get(String name, Store store);
    }

    /** A reply with a code other than "0000". */
    public static class Refused extends Exception {
        final String code;

        public Refused(String code, String info) {
            super(info);
            this.code = code;
        }
    }

    /** One request: its JSON body (decrypted for encrypted endpoints), query and the store. */
    public static class Call {
        public final JsonObject body;
        public final Map<String, String> query;
        public final Store store;

        Call(JsonObject body, Map<String, String> query, Store store) {
            this.body = body;
            this.query = query;
            this.store = store;
        }

        /** A body field as text, "" when absent. */
        public String get(String field) {
            JsonElement e = body.get(field);
            return e == null || e.isJsonNull() ? "" : e.getAsString();
        }

        /** A body field that must not be empty. */
        public String require(String field) throws Refused {
            String value = get(field);
            if (value.isEmpty()) {
                throw new Refused("0001", "缺少" + field);
            }
            return value;
        }

        /** The user the body's token belongs to; an unknown token must log in again ("0031"). */
        public JsonObject user() throws Refused {
            JsonObject user = store.userByToken(get("token"));
            if (user == null) {
                throw new Refused("0031", "登录已失效");
            }
            return user;
        }

        /** The id of the body's user (see user()). */
        public String userId() throws Refused {
            return user().get("userId").getAsString();
        }

        /** A body field that must be a whole number. */
        public int number(String field) throws Refused {
            try {
                return Integer.parseInt(require(field));
            } catch (NumberFormatException e) {
                throw new Refused("0001", field + "有误");
            }
        }

        /** The body's page (pageNo from 1; a lower one reads as 1) of pageSize rows. */
        public <T> List<T> page(List<T> rows) throws Refused {
            int pageNo = Math.max(1, number("pageNo"));
            int pageSize = number("pageSize");
            if (pageSize < 1) {
                throw new Refused("0001", "pageSize有误");
            }
            int from = (int) Math.min(rows.size(), (pageNo - 1L) * pageSize);
            return new ArrayList<>(rows.subList(from, from + Math.min(rows.size() - from, pageSize)));
        }

        /** Content the app reads with EncryptUtils.decryptObject: the object's JSON, encrypted. */
        public String encrypted(Object content) {
            String json = content instanceof String ? (String) content : GSON.toJson(content);
            return EncryptUtils.encryptObject(json);
        }
    }

    static final Gson GSON = new Gson();

    public final Store store;
    private final HttpServer http;
    private final Map<String, Endpoint> plain = new HashMap<>();
    private final Map<String, Endpoint> encrypted = new HashMap<>();
    private final Map<String, Endpoint> signed = new HashMap<>();
    private final Map<String, FileEndpoint> files = new HashMap<>();
    /** The names under /img/ that the seed names. */
    private final Set<String> images = new HashSet<>();
    private String base;

    public StubServer() throws IOException {
        store = Store.seeded();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        Endpoints.register(this);
        // A placeholder picture in a colour of its own for each image of the seed.
        onGet("/img/", (name, store) -> images.contains(name)
                ? SettingEndpoints.png(String.format("#%06x", name.hashCode() & 0xffffff)) : null);
    }

    /** Starts the server and returns the base URL to put in Constant.BASE_URL. */
    public String start() {
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        images(store.data);
        http.start();
        return base;
    }

    /** The base URL once started: the host of the file URLs handed to the app. */
    public String base() {
        return base;
    }

    public void stop() {
        http.stop(0);
    }

    /** A path whose body is a plain RequestBody. */
    public void on(String path, Endpoint endpoint) {
        plain.put(path, endpoint);
    }

    /** A path whose body is a RequestBodyEncrypt: only its content, encrypted. */
    public void onEncrypted(String path, Endpoint endpoint) {
        encrypted.put(path, endpoint);
    }

    /** A pay path: encrypted body and signed query (signature, echostr, timestamp, nonce). */
    public void onSigned(String path, Endpoint endpoint) {
        signed.put(path, endpoint);
    }

    /** GET paths under the prefix (e.g. "/theme/"): file downloads. */
    public void onGet(String prefix, FileEndpoint endpoint) {
        files.put(prefix, endpoint);
    }

    /** Makes the seed's "img/<name>" values (in the element, or the element itself) URLs of this server. */
    private JsonElement images(JsonElement e) {
        if (e.isJsonPrimitive() && e.getAsString().startsWith("img/")) {
            images.add(e.getAsString().substring(4));
            return new JsonPrimitive(base + e.getAsString());
        } else if (e.isJsonArray()) {
            JsonArray array = e.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                array.set(i, images(array.get(i)));
            }
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> field : e.getAsJsonObject().entrySet()) {
                field.setValue(images(field.getValue()));
            }
        }
        return e;
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            answer(exchange);
        } finally {
            exchange.close();
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
        if ("GET".equals(exchange.getRequestMethod())) {
            byte[] file = null;
            for (Map.Entry<String, FileEndpoint> e : files.entrySet()) {
                if (path.startsWith(e.getKey())) {
                    synchronized (store) {
                        file = e.getValue().get(path.substring(e.getKey().length()), store);
                    }
                }
            }
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            exchange.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
            if (file != null) {
                exchange.getResponseBody().write(file);
            }
            return;
        }
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        Map<String, Object> reply = new HashMap<>();
        try {
            JsonObject body = new JsonParser().parse(read(exchange.getRequestBody())).getAsJsonObject();
            Endpoint endpoint;
            if (signed.containsKey(path)) {
                endpoint = signed.get(path);
                String timestamp = query.getOrDefault("timestamp", "");
                String nonce = query.getOrDefault("nonce", "");
                if (query.getOrDefault("echostr", "").isEmpty()
                        || !RequestUtils.sign(timestamp, nonce).equals(query.get("signature"))) {
                    throw new Refused("0003", "签名错误");
                }
                body = decrypt(body);
            } else if (encrypted.containsKey(path)) {
                endpoint = encrypted.get(path);
                body = decrypt(body);
            } else {
                endpoint = plain.get(path);
            }
            if (endpoint == null) {
                send(exchange, 404, "{}");
                return;
            }
            Object content;
            synchronized (store) {
                // Serialized while the store is held: a handler may return the store's own objects.
                content = GSON.toJsonTree(endpoint.handle(new Call(body, query, store)));
            }
            reply.put("returnNo", "0000");
            reply.put("returnInfo", "成功");
            reply.put("content", content);
        } catch (Refused refused) {
            reply.put("returnNo", refused.code);
            reply.put("returnInfo", refused.getMessage());
        } catch (RuntimeException e) {
            reply.put("returnNo", "9999");
            reply.put("returnInfo", "请求有误: " + e);
        }
        send(exchange, 200, GSON.toJson(reply));
    }

    private static JsonObject decrypt(JsonObject body) throws Refused {
        try {
            return new JsonParser().parse(EncryptUtils.decryptObject(body.get("content").getAsString())).getAsJsonObject();
        } catch (Exception e) {
            throw new Refused("0002", "请求未加密");
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                map.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        return map;
    }

    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
    }
}
