// Part of the stand-in server (see StubServer): the find tab and the exam tracks ("zk", "gk").
// data.json "tracks" holds each track (its calendar id, material, micro-classes, levels of
// sub-tasks, count rewards and its daily reward); per user the store keeps "studyRecords" (one
// record per finished sub-task: text, picture and the day it was done, or "daysAgo" for seeds) and
// "rewardClaims" (reward and day). Every reply is computed from these and today's date.
package com.zalsalix.codetoknow.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Random;

class TrackEndpoints {
    private static final String MANAGE = "/dataCenter-service/manage/v1/";

    static void register(StubServer s) {
        // The player's video, "<key>.mp4": bytes made from the key, for a key the data names.
        s.onGet("/video/", (name, store) -> {
            String key = name.endsWith(".mp4") ? name.substring(0, name.length() - 4) : "";
            if (key.isEmpty() || !hasVideo(store.data, key)) {
                return null;
            }
            // An .mp4 download is normally a video that a player can decode. This stub returns 64
            // KiB of pseudo-random bytes from a Random seeded with the key's hash. A key always
            // gets the same bytes, but they form no valid MP4 file.
            byte[] video = new byte[64 * 1024];
            new Random(key.hashCode()).nextBytes(video);
            return video;
        });
        // A note's picture, "<userId>/<subTaskId>.jpg".
        s.onGet("/study/", (name, store) -> {
            String[] parts = name.replace(".jpg", "").split("/");
            JsonObject record = parts.length == 2 ? record(store, parts[0], parts[1]) : null;
            return record == null || record.get("photo").getAsString().isEmpty() ? null
                    : Base64.getDecoder().decode(record.get("photo").getAsString());
        });
        s.on(MANAGE + "getDiscoveryInfo.do", call -> {
            call.user();
            JsonObject info = Store.copy(call.store.data.getAsJsonObject("discovery"));
            JsonArray disInfo = new JsonArray();
            for (JsonElement e : call.store.list("tracks")) {
                JsonObject track = e.getAsJsonObject();
                JsonObject task = new JsonObject();
                for (String field : new String[]{"taskName", "taskContent", "cl1", "id", "materialId"}) {
                    task.add(field, track.get(field));
                }
                disInfo.add(task);
            }
            info.add("disInfo", disInfo);
            return info;
        });
        s.on(MANAGE + "getMicroClassroomList.do", call -> {
            call.user();
            JsonObject track = track(call.store, call.require("taskId"));
            if (!track.get("materialId").getAsString().equals(call.require("materialId"))) {
                throw new StubServer.Refused("0004", "教材不存在");
            }
            return track.get("microClasses");
        });
        s.on(MANAGE + "getUserNowTaskInfo.do", call -> {
            String userId = call.userId();
            JsonObject track = track(call.store, call.require("taskId"));
            JsonObject level = null;
            int finished = 0;
            for (JsonElement e : track.getAsJsonArray("levels")) {
                if (finishedOn(call.store, userId, e.getAsJsonObject()) != null) {
                    finished++;
                } else if (level == null) {
                    level = e.getAsJsonObject();
                }
            }
            if (level == null) {
                // All levels done: the last one stays today's task.
                JsonArray levels = track.getAsJsonArray("levels");
                level = levels.get(levels.size() - 1).getAsJsonObject();
            }
            JsonObject now = new JsonObject();
            now.add("id", level.get("id"));
            now.add("taskDesc", level.get("taskDesc"));
            now.addProperty("finishLevels", finished);
            now.addProperty("count", finishers(call.store, level));
            return now;
        });
        s.on(MANAGE + "getTaskInfo.do", call -> {
            String userId = call.userId();
            String levelId = call.require("taskId");
            JsonObject track = null;
            JsonObject level = null;
            for (JsonElement t : call.store.list("tracks")) {
                for (JsonElement l : t.getAsJsonObject().getAsJsonArray("levels")) {
                    if (l.getAsJsonObject().get("id").getAsString().equals(levelId)) {
                        track = t.getAsJsonObject();
                        level = l.getAsJsonObject();
                    }
                }
            }
            if (level == null) {
                throw new StubServer.Refused("0004", "关卡不存在");
            }
            JsonObject task = new JsonObject();
            task.add("taskNo", level.get("taskNo"));
            task.add("taskDesc", level.get("taskDesc"));
            task.addProperty("count", finishers(call.store, level));
            task.addProperty("flag", finishedOn(call.store, userId, level) != null ? 1 : 0);
            JsonArray subTasks = new JsonArray();
            for (JsonElement e : level.getAsJsonArray("subTasks")) {
                JsonObject sub = Store.copy(e.getAsJsonObject());
                sub.addProperty("flag", record(call.store, userId, sub.get("id").getAsString()) != null ? 1 : 0);
                subTasks.add(sub);
            }
            JsonArray countRewards = new JsonArray();
            for (JsonElement e : track.getAsJsonArray("countRewards")) {
                JsonObject reward = Store.copy(e.getAsJsonObject());
                reward.addProperty("state", rewardState(call.store, userId, track, reward.get("id").getAsString()));
                countRewards.add(reward);
            }
            JsonObject single = Store.copy(track.getAsJsonObject("singleReward"));
            single.addProperty("state", rewardState(call.store, userId, track, single.get("id").getAsString()));
            JsonArray singleRewards = new JsonArray();
            singleRewards.add(single);
            JsonObject info = new JsonObject();
            info.add("task", task);
            info.add("subTask", subTasks);
            info.add("countRewards", countRewards);
            info.add("singleRewards", singleRewards);
            return info;
        });
        s.on(MANAGE + "commitTask.do", call -> {
            String userId = call.userId();
            JsonObject track = track(call.store, call.require("taskId"));
            String subTaskId = call.require("subTaskId");
            JsonObject sub = null;
            for (JsonElement l : track.getAsJsonArray("levels")) {
                for (JsonElement e : l.getAsJsonObject().getAsJsonArray("subTasks")) {
                    if (e.getAsJsonObject().get("id").getAsString().equals(subTaskId)) {
                        sub = e.getAsJsonObject();
                    }
                }
            }
            if (sub == null || !sub.get("subTaskType").getAsString().equals(call.require("taskType"))) {
                throw new StubServer.Refused("0004", "任务不存在");
            }
            JsonObject record = record(call.store, userId, subTaskId);
            String photo = call.get("baseCodes");
            if (sub.get("subTaskType").getAsString().equals("SP")) {
                if (call.number("content") < sub.get("subTaskFinishCriterion").getAsInt()) {
                    throw new StubServer.Refused("0006", "观看时长不足");
                }
            } else if (photo.isEmpty() && record != null) {
                // An empty picture keeps the one sent before.
                photo = record.get("photo").getAsString();
            }
            if (sub.get("subTaskType").getAsString().equals("XJ") && photo.isEmpty()) {
                throw new StubServer.Refused("0007", "请拍照上传您的图片");
            }
            boolean wasAllFinished = allFinished(call.store, userId, track);
            if (record != null) {
                call.store.list("studyRecords").remove(record);
            }
            record = new JsonObject();
            record.addProperty("userId", userId);
            record.addProperty("subTaskId", subTaskId);
            record.addProperty("studyContent", call.get("content"));
            record.addProperty("photo", photo);
            record.addProperty("date", LocalDate.now().toString());
            call.store.list("studyRecords").add(record);
            JsonObject commit = new JsonObject();
            commit.addProperty("isAllFinish", !wasAllFinished && allFinished(call.store, userId, track) ? 1 : 0);
            return commit;
        });
        s.on(MANAGE + "getStudyRecord.do", call -> {
            JsonObject record = record(call.store, call.userId(), call.require("subTaskId"));
            if (record == null) {
                return null;
            }
            JsonObject study = new JsonObject();
            study.add("studyContent", record.get("studyContent"));
            study.addProperty("studyImg", studyImg(s, record));
            return study;
        });
        s.on(MANAGE + "rewardReceive.do", call -> {
            JsonObject user = call.user();
            String userId = user.get("userId").getAsString();
            String rewardId = call.require("rewardId");
            JsonObject received = new JsonObject();
            for (JsonElement e : call.store.list("tracks")) {
                JsonObject track = e.getAsJsonObject();
                JsonObject reward = reward(track, rewardId);
                if (reward == null) {
                    continue;
                }
                int state = rewardState(call.store, userId, track, rewardId);
                if (state == 0) {
                    throw new StubServer.Refused("0005", "您当前不符合领取要求");
                }
                if (state == 1) {
                    JsonObject claim = new JsonObject();
                    claim.addProperty("userId", userId);
                    claim.addProperty("rewardId", rewardId);
                    claim.addProperty("date", LocalDate.now().toString());
                    call.store.list("rewardClaims").add(claim);
                    user.addProperty("ticketNum", String.valueOf(user.get("ticketNum").getAsInt() + reward.get("rewardNum").getAsInt()));
                }
                // An already claimed reward is answered with state -1, as an unknown one is.
                received.addProperty("state", state == 1 ? 1 : -1);
                return received;
            }
            received.addProperty("state", -1);
            return received;
        });
        s.on(MANAGE + "getChallengeRecord.do", call -> {
            String userId = call.userId();
            JsonObject track = track(call.store, call.require("taskId"));
            JsonArray countRewards = new JsonArray();
            for (JsonElement e : track.getAsJsonArray("countRewards")) {
                JsonObject reward = Store.copy(e.getAsJsonObject());
                reward.addProperty("taskId", track.get("id").getAsString());
                reward.addProperty("state", String.valueOf(rewardState(call.store, userId, track, reward.get("id").getAsString())));
                countRewards.add(reward);
            }
            boolean allFinished = allFinished(call.store, userId, track);
            boolean robotPlaced = false;
            JsonArray records = new JsonArray();
            for (JsonElement e : track.getAsJsonArray("levels")) {
                LocalDate finished = finishedOn(call.store, userId, e.getAsJsonObject());
                JsonObject day = new JsonObject();
                day.addProperty("no", e.getAsJsonObject().get("taskNo").getAsString());
                day.addProperty("state", finished != null ? "1" : "0");
                day.addProperty("time", finished != null ? String.format("%02d-%02d", finished.getMonthValue(), finished.getDayOfMonth()) : "");
                // The robot stands on the level the user is at now.
                day.addProperty("robot", finished == null && !robotPlaced);
                robotPlaced |= finished == null;
                records.add(day);
            }
            JsonObject advance = new JsonObject();
            advance.add("countRewards", countRewards);
            advance.add("taskRecords", records);
            advance.addProperty("isAllFinish", allFinished ? "1" : "0");
            return advance;
        });
        s.on(MANAGE + "getTimeAxis.do", call -> {
            String userId = call.userId();
            JsonObject track = track(call.store, call.require("taskId"));
            List<JsonObject> entries = new ArrayList<>();
            for (JsonElement l : track.getAsJsonArray("levels")) {
                for (JsonElement e : l.getAsJsonObject().getAsJsonArray("subTasks")) {
                    JsonObject sub = e.getAsJsonObject();
                    JsonObject record = record(call.store, userId, sub.get("id").getAsString());
                    if (record != null) {
                        JsonObject entry = new JsonObject();
                        entry.addProperty("time", date(record).toString());
                        entry.addProperty("imgUrl", studyImg(s, record));
                        entry.add("content", sub.get("subTaskType").getAsString().equals("SP") ? sub.get("subTaskDesc") : record.get("studyContent"));
                        entries.add(entry);
                    }
                }
            }
            entries.sort((a, b) -> b.get("time").getAsString().compareTo(a.get("time").getAsString()));
            return call.page(entries);
        });
    }

    /** The address of the record's picture (served below), or "" without one. */
    private static String studyImg(StubServer s, JsonObject record) {
        return record.get("photo").getAsString().isEmpty() ? ""
                : s.base() + "study/" + record.get("userId").getAsString() + "/" + record.get("subTaskId").getAsString() + ".jpg";
    }

    /** Whether a "key" or "videoKey" anywhere in the data names the video. */
    private static boolean hasVideo(JsonElement e, String key) {
        if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                if (hasVideo(item, key)) {
                    return true;
                }
            }
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> field : e.getAsJsonObject().entrySet()) {
                if ((field.getKey().equals("key") || field.getKey().equals("videoKey")) && field.getValue().isJsonPrimitive()
                        && field.getValue().getAsString().equals(key) || hasVideo(field.getValue(), key)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static JsonObject track(Store store, String calendarId) throws StubServer.Refused {
        JsonObject track = store.find("tracks", "id", calendarId);
        if (track == null) {
            throw new StubServer.Refused("0004", "任务不存在");
        }
        return track;
    }

    private static JsonObject reward(JsonObject track, String rewardId) {
        for (JsonElement e : track.getAsJsonArray("countRewards")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(rewardId)) {
                return e.getAsJsonObject();
            }
        }
        JsonObject single = track.getAsJsonObject("singleReward");
        return single.get("id").getAsString().equals(rewardId) ? single : null;
    }

    /**
     * 2 claimed (the daily reward: claimed today), 1 may be claimed, 0 not yet: a count reward
     * when the user has finished as many levels as its condition, the daily reward when the user
     * finished a level today.
     */
    private static int rewardState(Store store, String userId, JsonObject track, String rewardId) {
        boolean daily = track.getAsJsonObject("singleReward").get("id").getAsString().equals(rewardId);
        for (JsonElement e : store.list("rewardClaims")) {
            JsonObject claim = e.getAsJsonObject();
            if (claim.get("userId").getAsString().equals(userId) && claim.get("rewardId").getAsString().equals(rewardId)
                    && (!daily || date(claim).equals(LocalDate.now()))) {
                return 2;
            }
        }
        int finished = 0;
        boolean today = false;
        for (JsonElement e : track.getAsJsonArray("levels")) {
            LocalDate on = finishedOn(store, userId, e.getAsJsonObject());
            if (on != null) {
                finished++;
                today |= on.equals(LocalDate.now());
            }
        }
        if (daily) {
            return today ? 1 : 0;
        }
        return finished >= reward(track, rewardId).get("rewardCondition").getAsInt() ? 1 : 0;
    }

    private static boolean allFinished(Store store, String userId, JsonObject track) {
        for (JsonElement e : track.getAsJsonArray("levels")) {
            if (finishedOn(store, userId, e.getAsJsonObject()) == null) {
                return false;
            }
        }
        return true;
    }

    /** The day the user finished the level's last sub-task, or null while one is left. */
    private static LocalDate finishedOn(Store store, String userId, JsonObject level) {
        LocalDate last = null;
        for (JsonElement e : level.getAsJsonArray("subTasks")) {
            JsonObject record = record(store, userId, e.getAsJsonObject().get("id").getAsString());
            if (record == null) {
                return null;
            }
            if (last == null || date(record).isAfter(last)) {
                last = date(record);
            }
        }
        return last;
    }

    /** How many users have finished the level. */
    private static int finishers(Store store, JsonObject level) {
        int count = 0;
        for (JsonElement e : store.list("users")) {
            if (finishedOn(store, e.getAsJsonObject().get("userId").getAsString(), level) != null) {
                count++;
            }
        }
        return count;
    }

    private static JsonObject record(Store store, String userId, String subTaskId) {
        return store.find("studyRecords", "userId", userId, "subTaskId", subTaskId);
    }

    /** A record's day: "date", or for seeds "daysAgo" counted back from today. */
    private static LocalDate date(JsonObject record) {
        return record.has("date") ? LocalDate.parse(record.get("date").getAsString())
                : LocalDate.now().minusDays(record.get("daysAgo").getAsLong());
    }
}
