/*
 * Holds one order's state as Gson parses it from the reply, readable only through getters. Every
 * field is text, so tradeStatus has to be compared with the string "2", not with a number.
 */
package com.zalsalix.codetoknow.ui.dealquestion.bean;

/**
 * 功能: 订单状态
 * <p>
 * Content of payOrderStatusIndex. tradeStatus "2" means paid.
 */

public class OrderStatus {
    private String orderNumber;
    private String commodityName;
    private String commodityNum;
    //订单金额
    private String orderAmount;
    private String createDate;
    /**
     * Null when the reply omits it.
     */
    private String tradeStatus;

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public String getCommodityNum() {
        return commodityNum;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getTradeStatus() {
        return tradeStatus;
    }
}
