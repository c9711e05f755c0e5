package com.zalsalix.codetoknow.ui.dealquestion.bean;

/**
 * 功能: 超市商品
 * <p>
 * One goods entry of findStamps. The price paid is commodityPrice times commodityDiscount.
 * remark1 "1" marks a recommended item.
 */

public class CivaStoreBean {
    private String commodityId;
    private String commodityName;
    //点播券张数
    private String commodityNum;
    //价格
    private double commodityPrice;
    //折扣
    private double commodityDiscount;
    //"1" 推荐
    private String remark1;

    public String getCommodityId() {
        return commodityId;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public String getCommodityNum() {
        return commodityNum;
    }

    public double getCommodityPrice() {
        return commodityPrice;
    }

    public double getCommodityDiscount() {
        return commodityDiscount;
    }

    public String getRemark1() {
        return remark1;
    }
}
