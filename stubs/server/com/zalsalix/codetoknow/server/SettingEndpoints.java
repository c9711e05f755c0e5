// Part of the stand-in server (see StubServer): the settings, the account, feedback, the head
// image, help, skins (themes and their zip) and messages.
package com.zalsalix.codetoknow.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

class SettingEndpoints {
    private static final String USER = "/dataCenter-service/user/v1/";

    /** The theme pictures the app reads from an unzipped theme (Main2Activity, the tabs, the
     *  setting screens, FloatingLayer). */
    private static final String[] THEME_FILES = {"bg_tabbar", "bg_navigation", "bg_mine", "bg_search",
            "bg_searchtitle", "bg_searchbutton", "bg_searchdelete", "icon_search", "icon_search_active",
            "icon_find", "icon_find_active", "icon_mine", "icon_mine_active", "icon_mine_package",
            "icon_mine_idea", "icon_mine_help", "icon_mine_set", "switchon", "musicon", "musicoff"};
    /** The side of the placeholder pictures, in pixels. */
    static final int PICTURE_SIZE = 12;

    static void register(StubServer s) {
        s.onEncrypted(USER + "modifyMobileFirstStep.do", call -> {
            JsonObject user = call.user();
            if (!user.get("password").getAsString().equals(call.require("password"))) {
                throw new StubServer.Refused("1002", "密码错误");
            }
            // The second step is open to this session only.
            user.addProperty("mobileChange", user.get("token").getAsString());
            return null;
        });
        s.onEncrypted(USER + "modifyMobileSecondStep.do", call -> {
            JsonObject user = call.user();
            String mobile = call.require("mobile");
            if (!user.has("mobileChange") || !user.get("mobileChange").getAsString().equals(call.get("token"))) {
                throw new StubServer.Refused("1008", "请先验证密码");
            }
            call.store.checkCode(mobile, "C", call.require("verificationCode"));
            if (UserEndpoints.userByMobileAndName(call.store, mobile, user.get("name").getAsString()) != null) {
                throw new StubServer.Refused("1006", "该用户名已被注册");
            }
            user.addProperty("mobile", mobile);
            user.remove("mobileChange");
            call.store.codes.remove(mobile);
            return null;
        });
        s.on(USER + "aboutUs.do", call -> {
            // The newest version published for the terminal, and the introduction.
            JsonObject about = new JsonObject();
            JsonObject newest = MainEndpoints.newestVersion(call.store, call.get("terminalType"));
            about.addProperty("versionCode", newest == null ? "" : newest.get("innerversionCode").getAsString());
            about.add("content", call.store.data.getAsJsonObject("aboutUs").get("content"));
            return about;
        });
        s.on(USER + "comQuesIndex.do", call -> call.store.list("commonQuestions"));
        s.on(USER + "addUserOpinion.do", call -> {
            JsonObject opinion = new JsonObject();
            opinion.addProperty("userId", call.userId());
            opinion.addProperty("title", call.require("title"));
            for (String field : new String[]{"content", "mobileVersion", "sysVersion", "mobileModel", "mobileManufacturers"}) {
                opinion.addProperty(field, call.get(field));
            }
            JsonArray pictures = new JsonArray();
            for (String picture : call.get("pictures").split(",")) {
                if (!picture.isEmpty()) {
                    decodePicture(picture);
                    pictures.add(picture);
                }
            }
            opinion.add("pictures", pictures);
            call.store.list("opinions").add(opinion);
            return null;
        });
        s.on(USER + "uploadHeadImg.do", call -> {
            JsonObject user = call.user();
            String picture = call.require("headImg");
            decodePicture(picture);
            JsonArray images = call.store.list("headImgs");
            // A new name for each picture, so that no cache shows the old one.
            String name = user.get("userId").getAsString() + "-" + images.size() + ".jpg";
            JsonObject image = new JsonObject();
            image.addProperty("name", name);
            image.addProperty("data", picture);
            images.add(image);
            user.addProperty("url", s.base() + "headImg/" + name);
            return null;
        });
        s.onGet("/headImg/", (name, store) -> {
            JsonObject image = store.find("headImgs", "name", name);
            return image == null ? null : Base64.getDecoder().decode(image.get("data").getAsString());
        });
        s.on(USER + "getThemeDataList.do", call -> {
            call.require("terminalType");
            call.require("appId");
            JsonArray groups = new JsonArray();
            for (JsonElement e : call.store.list("themes")) {
                JsonObject group = Store.copy(e);
                for (JsonElement skin : group.getAsJsonArray("list")) {
                    JsonObject theme = skin.getAsJsonObject();
                    String id = theme.get("skinId").getAsString();
                    theme.remove("downTimes");
                    theme.addProperty("imgUrl", s.base() + "theme/" + id + "/cover.png");
                    JsonArray previews = new JsonArray();
                    for (int i = 1; i <= theme.get("previews").getAsInt(); i++) {
                        previews.add(s.base() + "theme/" + id + "/preview" + i + ".png");
                    }
                    theme.remove("previews");
                    theme.add("skinPreview", previews);
                    theme.addProperty("downLoadUrl", s.base() + "theme/" + id + ".zip");
                }
                groups.add(group);
            }
            return groups;
        });
        s.on(USER + "recordThemeDownTimes.do", call -> {
            JsonObject theme = theme(call.store, call.require("themeId"));
            if (theme == null) {
                throw new StubServer.Refused("1007", "主题不存在");
            }
            theme.addProperty("downTimes", theme.get("downTimes").getAsInt() + 1);
            return null;
        });
        // "<id>.zip": the theme's pictures; "<id>/<name>.png": its cover and previews.
        s.onGet("/theme/", (name, store) -> {
            String id = name.endsWith(".zip") ? name.substring(0, name.length() - 4) : name.split("/")[0];
            JsonObject theme = theme(store, id);
            if (theme == null || "111111".equals(id)) {
                return null;
            }
            JsonObject color = theme.getAsJsonObject("color");
            if (!name.endsWith(".zip")) {
                return png(color.get("ty").getAsString());
            }
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                    // As archivers make it: a folder's own entry, then the files in it.
                    zip.putNextEntry(new ZipEntry("preview/"));
                    zip.closeEntry();
                    zip.putNextEntry(new ZipEntry("preview/preview1.png"));
                    zip.write(png(color.get("ty").getAsString()));
                    zip.closeEntry();
                    for (String file : THEME_FILES) {
                        // Backgrounds in the main colour, on/active pictures in the clicked
                        // colour, the others in the not-clicked colour.
                        String key = file.startsWith("bg_") ? "ty"
                                : file.endsWith("active") || file.endsWith("on") ? "click" : "unClick";
                        zip.putNextEntry(new ZipEntry(file + "@3x.png"));
                        zip.write(png(color.get(key).getAsString()));
                        zip.closeEntry();
                    }
                }
                return bytes.toByteArray();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
        s.on(USER + "queryMessage.do", call -> {
            String userId = call.userId();
            String type = call.require("messageType");
            // System messages ("0") are for everyone, private ones ("1") for their user; newest first.
            List<JsonObject> messages = new ArrayList<>();
            for (JsonElement e : call.store.list("messages")) {
                JsonObject message = e.getAsJsonObject();
                if (message.get("messageType").getAsString().equals(type)
                        && (type.equals("0") || message.get("userId").getAsString().equals(userId))) {
                    messages.add(message);
                }
            }
            messages.sort((a, b) -> b.get("createDate").getAsString().compareTo(a.get("createDate").getAsString()));
            JsonArray page = new JsonArray();
            for (JsonObject row : call.page(messages)) {
                JsonObject message = new JsonObject();
                for (String field : new String[]{"title", "createDate", "content"}) {
                    message.add(field, row.get(field));
                }
                page.add(message);
            }
            JsonObject bean = new JsonObject();
            bean.add("messageList", page);
            return bean;
        });
    }

    /** The skin of that id in any group of themes, or null. */
    private static JsonObject theme(Store store, String id) {
        for (JsonElement group : store.list("themes")) {
            for (JsonElement skin : group.getAsJsonObject().getAsJsonArray("list")) {
                if (skin.getAsJsonObject().get("skinId").getAsString().equals(id)) {
                    return skin.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** Refuses what is not a picture in Base64. */
    private static void decodePicture(String base64) throws StubServer.Refused {
        try {
            if (ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(base64))) != null) {
                return;
            }
        } catch (IllegalArgumentException | IOException e) {
            // refused below
        }
        throw new StubServer.Refused("1009", "图片格式有误");
    }

    /** A placeholder picture of one colour ("#rrggbb"). */
    static byte[] png(String color) {
        BufferedImage image = new BufferedImage(PICTURE_SIZE, PICTURE_SIZE, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.decode(color).getRGB();
        for (int x = 0; x < PICTURE_SIZE; x++) {
            for (int y = 0; y < PICTURE_SIZE; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ImageIO.write(image, "png", bytes);
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
