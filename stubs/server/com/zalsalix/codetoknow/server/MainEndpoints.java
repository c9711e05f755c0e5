// Part of the stand-in server (see StubServer): start-up, the search tab and the user's profile.
package com.zalsalix.codetoknow.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

class MainEndpoints {
    private static final String USER = "/dataCenter-service/user/v1/";
    private static final String MANAGE = "/dataCenter-service/manage/v1/";

    static void register(StubServer s) {
        s.on(USER + "latestVersionIndex.do", call -> newestVersion(call.store, call.require("type")));
        s.on(USER + "modifyAppOpenTime.do", call -> {
            JsonObject user = call.user();
            String now = String.valueOf(System.currentTimeMillis());
            user.addProperty("openTime", now);
            Map<String, String> welcome = new HashMap<>();
            welcome.put("systemTime", now);
            welcome.put("useStatus", user.has("useStatus") ? user.get("useStatus").getAsString() : "0");
            return welcome;
        });
        s.on(USER + "findUserMessage.do", call -> {
            JsonObject user = call.user();
            Map<String, String> info = new HashMap<>();
            for (String field : new String[]{"name", "url", "province", "sex", "ticketNum"}) {
                info.put(field, user.get(field).getAsString());
            }
            return info;
        });
        s.on(MANAGE + "getStudentDetail.do", call -> {
            JsonObject user = call.user();
            Map<String, String> card = new HashMap<>();
            card.put("dbq", user.get("ticketNum").getAsString());
            card.put("studyCardNum", user.get("studyCardNum").getAsString());
            return card;
        });
        s.on(MANAGE + "getSysConfig.do", call -> {
            JsonObject config = call.store.data.getAsJsonObject("sysConfig");
            String key = call.require("content");
            return config.has(key) ? config.get(key) : new JsonArray();
        });
        s.on(MANAGE + "codeExist.do", call -> {
            JsonObject code = call.store.find("codes", "code", call.require("param"));
            JsonObject exist = code == null ? new JsonObject() : Store.copy(code);
            exist.remove("code");
            exist.addProperty("flag", code != null);
            // Each video's time is the token's user's watched mark: "" not watched (or no user).
            JsonObject user = call.store.userByToken(call.get("token"));
            if (exist.has("baseData")) {
                for (JsonElement e : exist.getAsJsonObject("baseData").getAsJsonArray("videoList")) {
                    JsonObject video = e.getAsJsonObject();
                    JsonObject watched = user == null ? null
                            : call.store.find("watched", "userId", user.get("userId").getAsString(), "id", video.get("id").getAsString());
                    video.addProperty("time", watched == null ? "" : watched.get("time").getAsString());
                }
            }
            return exist;
        });
        // A play of the video (id) by the token's user: the watched mark codeExist reports.
        s.on(MANAGE + "savePlayRecord.do", call -> {
            JsonObject watched = new JsonObject();
            watched.addProperty("userId", call.userId());
            watched.addProperty("id", call.require("id"));
            watched.addProperty("time", String.valueOf(System.currentTimeMillis()));
            call.store.list("watched").add(watched);
            return null;
        });
    }

    /** The newest version published for the terminal type, or null. */
    static JsonObject newestVersion(Store store, String type) {
        JsonObject newest = null;
        for (JsonElement e : store.list("versions")) {
            JsonObject version = e.getAsJsonObject();
            if (version.get("type").getAsString().equals(type) && (newest == null
                    || version.get("outterversionCode").getAsInt() > newest.get("outterversionCode").getAsInt())) {
                newest = version;
            }
        }
        return newest;
    }
}
