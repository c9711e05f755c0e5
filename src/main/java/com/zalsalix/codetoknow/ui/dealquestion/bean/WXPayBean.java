package com.zalsalix.codetoknow.ui.dealquestion.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 功能: 微信支付参数
 * <p>
 * The signed values of a WeChat pay request, copied as they are into a PayReq. The JSON key
 * "package" is a Java keyword, hence packageX.
 */

public class WXPayBean {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    @SerializedName("package")
    private String packageX;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getSign() {
        return sign;
    }
}
