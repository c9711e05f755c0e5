// Part of the stand-in server (see StubServer): users, login and registration.
package com.zalsalix.codetoknow.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class UserEndpoints {
    private static final String USER = "/dataCenter-service/user/v1/";

    static void register(StubServer s) {
        s.on(USER + "findUserNameByMobile.do", call -> {
            String mobile = call.require("mobile");
            List<Map<String, String>> names = new ArrayList<>();
            for (JsonElement e : call.store.list("users")) {
                JsonObject user = e.getAsJsonObject();
                if (user.get("mobile").getAsString().equals(mobile)) {
                    Map<String, String> name = new HashMap<>();
                    name.put("name", user.get("name").getAsString());
                    names.add(name);
                }
            }
            if (names.isEmpty()) {
                throw new StubServer.Refused("1001", "该手机号未注册");
            }
            return names;
        });
        s.onEncrypted(USER + "login.do", call -> {
            JsonObject user = userByMobileAndName(call.store, call.require("mobile"), call.require("name"));
            if (user == null || !user.get("password").getAsString().equals(call.require("password"))) {
                throw new StubServer.Refused("1002", "用户名或密码错误");
            }
            Map<String, String> bean = session(call.store, user);
            user.addProperty("isFirstLogin", "0");
            return call.encrypted(bean);
        });
    }

    static JsonObject userByMobileAndName(Store store, String mobile, String name) {
        for (JsonElement e : store.list("users")) {
            JsonObject user = e.getAsJsonObject();
            if (user.get("mobile").getAsString().equals(mobile) && user.get("name").getAsString().equals(name)) {
                return user;
            }
        }
        return null;
    }

    /** A new token for the user, and what the app keeps of the session (UserBean). */
    static Map<String, String> session(Store store, JsonObject user) {
        Map<String, String> bean = new HashMap<>();
        bean.put("token", store.issueToken(user));
        for (String field : new String[]{"name", "userId", "mobile", "isFirstLogin"}) {
            bean.put(field, user.get(field).getAsString());
        }
        return bean;
    }
}
