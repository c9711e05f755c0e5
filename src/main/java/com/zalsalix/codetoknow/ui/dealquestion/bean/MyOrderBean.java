/*
 * Holds one page of the user's orders as Gson fills it from the reply: items is that page's orders
 * and totalPage the number of pages. A pager can compare totalPage with the page it asked for to
 * know whether more remain. There are no setters, so the object only carries what was parsed.
 */
package com.zalsalix.codetoknow.ui.dealquestion.bean;

import java.util.List;

/**
 * 功能: 我的订单
 * <p>
 * One page of findUserOrder.
 */

public class MyOrderBean {
    /**
     * Null when the reply has no items field.
     */
    private List<ItemsBean> items;
    //总页数
    private int totalPage;

    public List<ItemsBean> getItems() {
        return items;
    }

    public int getTotalPage() {
        return totalPage;
    }

    /**
     * One order. tradeStatus is decimal text: "1" or "3" failed, "2" paid. payType "7" is Alipay,
     * any other WeChat.
     */
    public static class ItemsBean {
        private String orderNumber;
        private String tradeStatus;
        private String payType;
        private String commodityName;
        private String commodityNum;
        private String createDate;
        /**
         * The amount stays as the reply's text; parse it before doing any arithmetic.
         */
        private String orderAmount;

        public String getOrderNumber() {
            return orderNumber;
        }

        public String getTradeStatus() {
            return tradeStatus;
        }

        public String getPayType() {
            return payType;
        }

        public String getCommodityName() {
            return commodityName;
        }

        public String getCommodityNum() {
            return commodityNum;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getOrderAmount() {
            return orderAmount;
        }
    }
}
