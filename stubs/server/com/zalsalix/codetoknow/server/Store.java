// Part of the stand-in server (see StubServer): its in-memory store, seeded from data.json.
package com.zalsalix.codetoknow.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Store {
    private static final SecureRandom RANDOM = new SecureRandom();

    /** The seeded collections by name: users, practices, goods, … */
    public final JsonObject data;
    /** The verification code last sent to each mobile: read by tests, as an SMS would be. */
    public final Map<String, String> codes = new HashMap<>();
    /** What each of those codes was sent for: the type of sendVerificationCode. */
    private final Map<String, String> codeTypes = new HashMap<>();

    private Store(JsonObject data) {
        this.data = data;
    }

    static Store seeded() throws IOException {
        try (InputStream in = Store.class.getResourceAsStream("data.json")) {
            return new Store(new JsonParser().parse(StubServer.read(in)).getAsJsonObject());
        }
    }

    public JsonArray list(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** The first object of the list whose fields have the values (pairs: field, value, field, value, …), or null. */
    public JsonObject find(String list, String... pairs) {
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            boolean match = true;
            for (int i = 0; match && i < pairs.length; i += 2) {
                match = o.has(pairs[i]) && o.get(pairs[i]).getAsString().equals(pairs[i + 1]);
            }
            if (match) {
                return o;
            }
        }
        return null;
    }

    /** A copy of the object, to change in a reply. */
    static JsonObject copy(JsonElement o) {
        return new JsonParser().parse(o.toString()).getAsJsonObject();
    }

    public JsonObject userByToken(String token) {
        return token == null || token.isEmpty() ? null : find("users", "token", token);
    }

    /** A new session for the user. */
    public String issueToken(JsonObject user) {
        String token = UUID.randomUUID().toString();
        user.addProperty("token", token);
        return token;
    }

    /** A new random six-digit code for the mobile and the type; the one sent before no longer counts. */
    public String newCode(String mobile, String type) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        codes.put(mobile, code);
        codeTypes.put(mobile, type);
        return code;
    }

    /** Refuses ("1005") a code that is not the last one sent to the mobile, or was sent for another type. */
    public void checkCode(String mobile, String type, String code) throws StubServer.Refused {
        if (code.isEmpty() || !code.equals(codes.get(mobile)) || !type.equals(codeTypes.get(mobile))) {
            throw new StubServer.Refused("1005", "验证码错误");
        }
    }
}
