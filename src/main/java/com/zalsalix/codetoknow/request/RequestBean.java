/*
 * Holds the fields of a request that is sent encrypted. A caller builds it, usually with the
 * stored user id and token, sets the fields its call needs, and passes the bean itself to
 * setContent. That call serializes the bean and encrypts it into the inherited content. When the
 * request is serialized for the wire, RequestUtils skips every field declared here, so only that
 * encrypted content leaves the phone.
 */
package com.zalsalix.codetoknow.request;

import android.content.Context;

import com.zalsalix.codetoknow.Constant;
import com.zalsalix.codetoknow.utils.PreferenceUtils;

/**
 * The fields of the encrypted calls. Callers fill it, then call setContent(this).
 */
public class RequestBean extends RequestBodyEncrypt {
    /**
     * Each field stays null until set, and the plain Gson in setContent leaves null fields out of
     * the encrypted JSON, so the JSON holds only what the caller filled in.
     */
    private String uId;
    private String token;
    private String mobile;
    private String name;
    private String password;
    private String type;
    private String verifySendType;
    private String verificationCode;
    private String orderNumber;
    private String orderSource;
    private String userType;
    private String orderType;
    /**
     * Amounts, counts and paging values are held as text, so they appear in the JSON as strings.
     */
    private String orderAmount;
    private String itemId;
    private String payType;
    private String appId;
    private String itemNum;
    private String pageNo;
    private String pageSize;

    /**
     * Leaves uId and token null, so they are not part of the encrypted JSON.
     */
    public RequestBean() {
    }

    /**
     * Carries the logged-in user's id and token.
     */
    public RequestBean(Context context) {
        // Reads the stored user id and token, passing an empty string as the fallback value.
        this.uId = PreferenceUtils.getPrefString(context, Constant.USERID, "");
        this.token = PreferenceUtils.getPrefString(context, Constant.TOKEN, "");
    }

    public RequestBean(Context context, String type) {
        // Loads the id and token as the context constructor does, then adds the type.
        this(context);
        this.type = type;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVerifySendType(String verifySendType) {
        this.verifySendType = verifySendType;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setOrderSource(String orderSource) {
        this.orderSource = orderSource;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setItemNum(String itemNum) {
        this.itemNum = itemNum;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
