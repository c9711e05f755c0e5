// Part of the stand-in server (see StubServer): users, login and registration.
package com.zalsalix.codetoknow.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers the user-account routes on the given server: some handlers are plain and some use the
 * server's encrypted handling. Each handler reads fields from the call, reads or changes JSON user
 * records in the call's store, and rejects a request by throwing StubServer.Refused with a code
 * and a message. A verification code is first stored by sendVerificationCode for a mobile and
 * type; registration and password reset then check it and remove that mobile's entry from the
 * store's codes. Login and registration each issue a token through session, and then set
 * isFirstLogin to "0", so only that reply can carry "1". New users copy the field shape of the
 * first stored user and take the first free id counting up from u-1001.
 */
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
        s.onEncrypted(USER + "logout.do", call -> {
            call.user().addProperty("token", "");
            return null;
        });
        s.onEncrypted(USER + "sendVerificationCode.do", call -> {
            String mobile = call.require("mobile");
            if (!mobile.matches("1\\d{10}")) {
                throw new StubServer.Refused("1003", "手机号格式不正确");
            }
            String type = call.require("type");
            boolean registered = call.store.find("users", "mobile", mobile) != null;
            // A: register (a mobile may carry several users); C: the new number of a change of
            // mobile; D: find or reset the password of a registered mobile.
            if ("C".equals(type) && registered) {
                throw new StubServer.Refused("1004", "该手机号已被注册");
            } else if ("D".equals(type) && !registered) {
                throw new StubServer.Refused("1001", "该手机号未注册");
            } else if (!"A".equals(type) && !"C".equals(type) && !"D".equals(type)) {
                throw new StubServer.Refused("0001", "验证码类型有误");
            }
            String sendType = call.require("verifySendType");
            if (!"0".equals(sendType) && !"1".equals(sendType)) {
                throw new StubServer.Refused("0001", "发送方式有误");
            }
            call.store.newCode(mobile, type);
            return null;
        });
        s.onEncrypted(USER + "verificationCodeCheck.do", call -> {
            call.store.checkCode(call.require("mobile"), "A", call.require("verificationCode"));
            return null;
        });
        s.onEncrypted(USER + "userSign.do", call -> {
            String mobile = call.require("mobile");
            String name = call.require("name");
            String password = call.require("password");
            call.store.checkCode(mobile, "A", call.require("verificationCode"));
            if (userByMobileAndName(call.store, mobile, name) != null) {
                throw new StubServer.Refused("1006", "该用户名已被注册");
            }
            JsonObject user = newUser(call.store);
            user.addProperty("name", name);
            user.addProperty("mobile", mobile);
            user.addProperty("password", password);
            user.addProperty("isFirstLogin", "1");
            call.store.list("users").add(user);
            call.store.codes.remove(mobile);
            Map<String, String> bean = session(call.store, user);
            // The reward for the first login shows with this reply (CompleteMaterialActivity).
            user.addProperty("isFirstLogin", "0");
            return call.encrypted(bean);
        });
        s.onEncrypted(USER + "forgetPassword.do", call -> {
            String mobile = call.require("mobile");
            String password = call.require("password");
            // "1": the password forgotten on the login screen; "2": reset by the logged-in user.
            JsonObject user = "2".equals(call.get("type")) ? call.user()
                    : userByMobileAndName(call.store, mobile, call.require("name"));
            if (user == null || !user.get("mobile").getAsString().equals(mobile)) {
                throw new StubServer.Refused("1001", "该用户不存在");
            }
            call.store.checkCode(mobile, "D", call.require("verificationCode"));
            user.addProperty("password", password);
            call.store.codes.remove(mobile);
            return null;
        });
        s.on(USER + "findProvince.do", call -> call.store.list("provinces"));
        s.on(USER + "modifyUserInfo.do", call -> {
            JsonObject user = call.user();
            String name = call.get("name");
            if (!name.isEmpty() && !name.equals(user.get("name").getAsString())) {
                if (userByMobileAndName(call.store, user.get("mobile").getAsString(), name) != null) {
                    throw new StubServer.Refused("1006", "该用户名已被注册");
                }
                user.addProperty("name", name);
            }
            // A field the body leaves out keeps its value; the mobile changes only through
            // modifyMobileFirstStep/SecondStep.
            for (String field : new String[]{"province", "sex", "dtrNo"}) {
                if (call.body.has(field) && !call.body.get(field).isJsonNull()) {
                    user.addProperty(field, call.get(field));
                }
            }
            return null;
        });
    }

    /** A user with a new id and every field of the seeded users, empty. */
    private static JsonObject newUser(Store store) {
        JsonArray users = store.list("users");
        JsonObject user = new JsonObject();
        for (Map.Entry<String, JsonElement> field : users.get(0).getAsJsonObject().entrySet()) {
            JsonElement value = field.getValue();
            user.add(field.getKey(), value.isJsonArray() ? new JsonArray() : value.isJsonObject() ? new JsonObject()
                    : value.isJsonPrimitive() && value.getAsJsonPrimitive().isNumber() ? new JsonPrimitive(0)
                    : value.isJsonPrimitive() && value.getAsJsonPrimitive().isBoolean() ? new JsonPrimitive(false)
                    : new JsonPrimitive(""));
        }
        user.addProperty("ticketNum", "0");
        user.addProperty("studyCardNum", "0");
        int next = 1001;
        while (store.find("users", "userId", "u-" + next) != null) {
            next++;
        }
        user.addProperty("userId", "u-" + next);
        return user;
    }

    static JsonObject userByMobileAndName(Store store, String mobile, String name) {
        return store.find("users", "mobile", mobile, "name", name);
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
