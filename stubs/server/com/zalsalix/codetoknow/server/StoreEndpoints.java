// Part of the stand-in server (see StubServer): the store's goods, orders and their payment keys, and
// the coupon centre's buyer callback requests. An order starts unpaid (tradeStatus "1"); nothing
// here marks it paid: a test does that itself on server.store ("orders").
package com.zalsalix.codetoknow.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

class StoreEndpoints {
    private static final String PAYMENT = "/eclp-service/userPayment/v1/";
    private static final String CONFIG = "/eclp-service/payment/config/";
    private static final String USER = "/dataCenter-service/user/v1/";
    private static final SecureRandom RANDOM = new SecureRandom();
    /** The fields of an order the app reads (OrderStatus, MyOrderBean.ItemsBean). */
    private static final String[] ORDER_FIELDS = {"orderNumber", "commodityName", "commodityNum", "orderAmount",
            "createDate", "tradeStatus", "payType"};

    static void register(StubServer s) {
        s.onSigned(PAYMENT + "findStamps.do", call -> {
            String appId = call.require("appId");
            JsonArray goods = new JsonArray();
            for (JsonElement e : call.store.list("goods")) {
                if (e.getAsJsonObject().get("appId").getAsString().equals(appId)) {
                    goods.add(e);
                }
            }
            return call.encrypted(goods);
        });
        s.onSigned(PAYMENT + "paymentOrderPreserve.do", call -> {
            String userId = call.userId();
            JsonObject goods = call.store.find("goods", "commodityId", call.require("itemId"));
            if (goods == null || !goods.get("appId").getAsString().equals(call.require("appId"))) {
                throw new StubServer.Refused("4001", "商品不存在");
            }
            int itemNum;
            BigDecimal amount;
            try {
                itemNum = Integer.parseInt(call.require("itemNum"));
                amount = new BigDecimal(call.require("orderAmount"));
            } catch (NumberFormatException e) {
                throw new StubServer.Refused("0001", "参数有误");
            }
            // The price to pay is the goods' price times its discount, as the store shows it.
            String price = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(goods.get("commodityPrice").getAsDouble()
                    * goods.get("commodityDiscount").getAsDouble() * itemNum);
            if (itemNum < 1 || amount.compareTo(new BigDecimal(price)) != 0) {
                throw new StubServer.Refused("4002", "订单金额有误");
            }
            JsonObject order = new JsonObject();
            order.addProperty("orderNumber", newOrderNumber(call.store));
            order.addProperty("userId", userId);
            order.addProperty("itemId", goods.get("commodityId").getAsString());
            order.addProperty("commodityName", goods.get("commodityName").getAsString());
            order.addProperty("commodityNum", String.valueOf(goods.get("commodityNum").getAsInt() * itemNum));
            order.addProperty("orderAmount", price);
            order.addProperty("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            order.addProperty("tradeStatus", "1");
            order.addProperty("payType", call.get("payType"));
            for (String field : new String[]{"orderSource", "orderType", "userType", "appId", "itemNum"}) {
                order.addProperty(field, call.get(field));
            }
            call.store.list("orders").add(order);
            Map<String, String> number = new LinkedHashMap<>();
            number.put("orderNumber", order.get("orderNumber").getAsString());
            return call.encrypted(number);
        });
        s.onSigned(PAYMENT + "payOrderStatusIndex.do", call -> call.encrypted(view(ownOrder(call))));
        s.onSigned(PAYMENT + "findUserOrder.do", call -> {
            String userId = call.userId();
            List<JsonObject> orders = new ArrayList<>();
            for (JsonElement e : call.store.list("orders")) {
                if (e.getAsJsonObject().get("userId").getAsString().equals(userId)) {
                    orders.add(e.getAsJsonObject());
                }
            }
            // Newest first.
            orders.sort((a, b) -> b.get("createDate").getAsString().compareTo(a.get("createDate").getAsString()));
            List<Map<String, String>> items = new ArrayList<>();
            for (JsonObject order : call.page(orders)) {
                items.add(view(order));
            }
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("items", items);
            page.put("totalPage", (orders.size() + call.number("pageSize") - 1) / call.number("pageSize"));
            return call.encrypted(page);
        });
        s.onSigned(CONFIG + "getAliSecretKey.do", call -> {
            JsonObject order = ownOrder(call);
            // Alipay's order information: key=value pairs joined by '&', signed by the merchant.
            Map<String, String> info = new TreeMap<>();
            info.put("app_id", order.get("appId").getAsString());
            info.put("out_trade_no", order.get("orderNumber").getAsString());
            info.put("subject", order.get("commodityName").getAsString());
            info.put("total_amount", order.get("orderAmount").getAsString());
            info.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            String pairs = join(info);
            // Real Alipay app-pay order strings carry out_trade_no, subject and total_amount
            // inside a biz_content JSON field, next to method, charset, sign_type and version,
            // with URL-encoded values and an RSA signature made with the merchant's private key
            // and encoded in Base64. This stub puts those fields at the top level and appends, as
            // sign, the hex SHA-256 of the joined pairs followed by the merchant key.
            return call.encrypted(pairs + "&sign=" + digest("SHA-256", pairs + merchantKey(call.store)));
        });
        // The path as net/API.java names it.
        s.onSigned(CONFIG + "getWxSecretKey.do.do", call -> {
            JsonObject order = ownOrder(call);
            JsonObject config = call.store.data.getAsJsonObject("payConfig");
            if (!order.has("prepayId")) {
                // WeChat Pay hands out the prepay id in its reply to a unified order request. This
                // stub makes one up instead: "wx" followed by 28 hex digits. It stores the id on
                // the order, so later calls for the same order return the same id.
                order.addProperty("prepayId", "wx" + randomHex(14));
            }
            // WeChat's app payment request: its fields sorted, signed with the merchant key (MD5).
            Map<String, String> request = new TreeMap<>();
            request.put("appid", config.get("wxAppId").getAsString());
            request.put("partnerid", config.get("wxPartnerId").getAsString());
            request.put("prepayid", order.get("prepayId").getAsString());
            request.put("noncestr", randomHex(16));
            request.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            request.put("package", "Sign=WXPay");
            request.put("sign", digest("MD5", join(request) + "&key=" + merchantKey(call.store)).toUpperCase());
            return call.encrypted(request);
        });
        s.on(USER + "commitBuyerInfo.do", call -> {
            String userId = call.userId();
            String mobile = call.require("mobile");
            if (!mobile.matches("1\\d{10}")) {
                throw new StubServer.Refused("1003", "手机号有误");
            }
            JsonObject request = new JsonObject();
            request.addProperty("userId", userId);
            request.addProperty("userName", call.require("userName"));
            request.addProperty("mobile", mobile);
            request.addProperty("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            call.store.list("buyerInfos").add(request);
            return null;
        });
    }

    /** The caller's own order of the body's orderNumber. */
    private static JsonObject ownOrder(StubServer.Call call) throws StubServer.Refused {
        String userId = call.userId();
        JsonObject order = call.store.find("orders", "orderNumber", call.require("orderNumber"));
        if (order == null || !order.get("userId").getAsString().equals(userId)) {
            throw new StubServer.Refused("4003", "订单不存在");
        }
        return order;
    }

    private static Map<String, String> view(JsonObject order) {
        Map<String, String> view = new LinkedHashMap<>();
        for (String field : ORDER_FIELDS) {
            view.put(field, order.get(field).getAsString());
        }
        return view;
    }

    /** A new order number: the date and time, then six random digits, unique in the store. */
    private static String newOrderNumber(Store store) {
        String number;
        do {
            number = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%06d", RANDOM.nextInt(1000000));
        } while (store.find("orders", "orderNumber", number) != null);
        return number;
    }

    private static String merchantKey(Store store) {
        return store.data.getAsJsonObject("payConfig").get("merchantKey").getAsString();
    }

    private static String join(Map<String, String> pairs) {
        StringBuilder joined = new StringBuilder();
        for (Map.Entry<String, String> pair : pairs.entrySet()) {
            joined.append(joined.length() == 0 ? "" : "&").append(pair.getKey()).append('=').append(pair.getValue());
        }
        return joined.toString();
    }

    private static String randomHex(int bytes) {
        byte[] random = new byte[bytes];
        RANDOM.nextBytes(random);
        return hex(random);
    }

    private static String digest(String algorithm, String text) {
        try {
            return hex(MessageDigest.getInstance(algorithm).digest(text.getBytes("UTF-8")));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
