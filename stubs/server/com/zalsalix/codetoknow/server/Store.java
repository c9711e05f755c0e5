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

    /** The first object of the list whose field has the value, or null. */
    public JsonObject find(String list, String field, String value) {
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && o.get(field).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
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

    /** A new random six-digit code for the mobile; the one sent before no longer counts. */
    public String newCode(String mobile) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        codes.put(mobile, code);
        return code;
    }

    /** Whether the code is the last one sent to the mobile. */
    public boolean checkCode(String mobile, String code) {
        return code != null && !code.isEmpty() && code.equals(codes.get(mobile));
    }
}
