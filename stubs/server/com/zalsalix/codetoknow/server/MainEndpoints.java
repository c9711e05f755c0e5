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
        s.on(USER + "latestVersionIndex.do", call -> {
            // The newest version published for the terminal type.
            JsonObject newest = null;
            for (JsonElement e : call.store.list("versions")) {
                JsonObject version = e.getAsJsonObject();
                if (version.get("type").getAsString().equals(call.require("type")) && (newest == null
                        || version.get("outterversionCode").getAsInt() > newest.get("outterversionCode").getAsInt())) {
                    newest = version;
                }
            }
            return newest;
        });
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
            if (code == null) {
                JsonObject none = new JsonObject();
                none.addProperty("flag", false);
                return none;
            }
            JsonObject exist = new JsonObject();
            for (Map.Entry<String, JsonElement> field : code.entrySet()) {
                if (!field.getKey().equals("code")) {
                    exist.add(field.getKey(), field.getValue());
                }
            }
            exist.addProperty("flag", true);
            return exist;
        });
    }
}
