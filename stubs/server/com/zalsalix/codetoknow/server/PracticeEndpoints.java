// Part of the stand-in server (see StubServer): the practices (training), their scoring and the
// mistake book.
package com.zalsalix.codetoknow.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class PracticeEndpoints {
    private static final String MANAGE = "/dataCenter-service/manage/v1/";

    static void register(StubServer s) {
        s.on(MANAGE + "getPracticeList.do", call -> {
            JsonObject user = call.user();
            String type = call.require("type");
            int kind = call.body.has("kind") ? call.number("kind") : 0;
            List<Object> all = new ArrayList<>();
            for (JsonElement e : call.store.list("practices")) {
                JsonObject practice = e.getAsJsonObject();
                if (practice.get("type").getAsString().equals(type) && practice.get("kind").getAsInt() == kind) {
                    JsonObject result = result(call.store, user, practice.get("id").getAsString());
                    Map<String, Object> row = new HashMap<>();
                    row.put("id", practice.get("id").getAsString());
                    row.put("title", practice.get("title").getAsString());
                    row.put("other", practice.get("other").getAsInt());
                    row.put("flag", result == null ? 0 : 1);
                    row.put("star", result == null ? 0 : stars(result.get("score").getAsInt()));
                    all.add(row);
                }
            }
            Map<String, Object> list = new HashMap<>();
            list.put("total", all.size());
            list.put("list", call.page(all));
            return list;
        });
        s.on(MANAGE + "getPracticeDetail.do", call -> {
            JsonObject practice = practice(call.store, call.require("id"));
            JsonObject detail = new JsonObject();
            detail.add("id", practice.get("id"));
            detail.add("practiceTitle", practice.get("title"));
            detail.add("limitTime", practice.get("limitTime"));
            detail.add("bigQuestion", practice.get("bigQuestion"));
            return detail;
        });
        s.on(MANAGE + "savePractice.do", call -> {
            // The body names its user by id (uId) and carries no token.
            JsonObject user = call.store.find("users", "userId", call.require("uId"));
            if (user == null) {
                throw new StubServer.Refused("0031", "用户不存在");
            }
            JsonObject practice = practice(call.store, call.require("id"));
            JsonObject big = practice.getAsJsonObject("bigQuestion");
            JsonObject sent = call.body.getAsJsonObject("bigQuestion");
            if (sent == null || !big.get("id").equals(sent.get("id"))) {
                throw new StubServer.Refused("0001", "答案与习题不符");
            }
            Map<String, JsonObject> answers = new HashMap<>();
            for (JsonElement e : sent.getAsJsonArray("smallQuestion")) {
                JsonObject answer = e.getAsJsonObject();
                if (answer.has("id") && !answers.containsKey(answer.get("id").getAsString())) {
                    answers.put(answer.get("id").getAsString(), answer);
                }
            }
            // Each question of the practice counts once, by its id; one not sent is wrong. The
            // verdict is the result each screen computes (1 right): typed answers are judged on
            // the phone and their text is not sent; the answerIds sent are kept with the result.
            JsonArray right = new JsonArray();
            JsonArray wrong = new JsonArray();
            for (JsonElement e : big.getAsJsonArray("smallQuestion")) {
                String id = e.getAsJsonObject().get("id").getAsString();
                JsonObject answer = answers.get(id);
                (answer != null && answer.has("result") && answer.get("result").getAsInt() == 1 ? right : wrong).add(id);
            }
            int score = right.size() * 100 / (right.size() + wrong.size());
            JsonObject result = result(call.store, user, practice.get("id").getAsString());
            if (result == null) {
                result = new JsonObject();
                result.addProperty("userId", user.get("userId").getAsString());
                result.addProperty("practiceId", practice.get("id").getAsString());
            } else {
                call.store.list("practiceResults").remove(result);
            }
            result.addProperty("score", score);
            result.addProperty("time", call.get("time").isEmpty() ? 0 : call.number("time"));
            result.add("right", right);
            result.add("wrong", wrong);
            result.add("answers", sent.getAsJsonArray("smallQuestion"));
            // The newest result comes first in the mistake book.
            JsonArray results = call.store.list("practiceResults");
            JsonArray reordered = new JsonArray();
            reordered.add(result);
            reordered.addAll(results);
            call.store.data.add("practiceResults", reordered);
            Map<String, Object> saved = new HashMap<>();
            saved.put("score", score);
            saved.put("videoList", practice.get("videoList"));
            return saved;
        });
        s.on(MANAGE + "getWrongList.do", call -> {
            String userId = call.userId();
            // The mine tab names the exam 1 (中考) or 2 (高考); the exam-track home sends the type of
            // its practices, 3 (中考) or 4 (高考).
            String type = call.require("type");
            String practiceType = type.equals("1") || type.equals("3") ? "3" : type.equals("2") || type.equals("4") ? "4" : null;
            if (practiceType == null) {
                throw new StubServer.Refused("0001", "类型有误");
            }
            List<Object> mistakes = new ArrayList<>();
            for (JsonElement e : call.store.list("practiceResults")) {
                JsonObject result = e.getAsJsonObject();
                JsonObject practice = call.store.find("practices", "id", result.get("practiceId").getAsString());
                if (!result.get("userId").getAsString().equals(userId)
                        || !practice.get("type").getAsString().equals(practiceType)) {
                    continue;
                }
                JsonArray questions = practice.getAsJsonObject("bigQuestion").getAsJsonArray("smallQuestion");
                for (int i = 0; i < questions.size(); i++) {
                    if (result.getAsJsonArray("wrong").contains(questions.get(i).getAsJsonObject().get("id"))) {
                        Map<String, Object> mistake = new HashMap<>();
                        mistake.put("title", practice.get("title").getAsString() + " 第" + (i + 1) + "题");
                        mistake.put("kind", practice.get("kind").getAsInt());
                        mistakes.add(mistake);
                    }
                }
            }
            return call.page(mistakes);
        });
    }

    private static JsonObject practice(Store store, String id) throws StubServer.Refused {
        JsonObject practice = store.find("practices", "id", id);
        if (practice == null) {
            throw new StubServer.Refused("0004", "习题不存在");
        }
        return practice;
    }

    /** The user's last result of the practice, or null. */
    private static JsonObject result(Store store, JsonObject user, String practiceId) {
        return store.find("practiceResults", "userId", user.get("userId").getAsString(), "practiceId", practiceId);
    }

    /** Stars by the bands of the result screen: 100, 90-99, 60-89, below 60. */
    private static int stars(int score) {
        return score == 100 ? 3 : score >= 90 ? 2 : score >= 60 ? 1 : 0;
    }
}
