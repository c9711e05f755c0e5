package com.zalsalix.codetoknow.ui.dealquestion.bean;

/**
 * 功能: 下单结果
 * <p>
 * The order number paymentOrderPreserve gives to a new order.
 */

public class OrderNumBean {
    private String orderNumber;

    public String getOrderNumber() {
        return orderNumber;
    }
}
