/*
 * Holds the plain JSON body sent by most calls. The constructor fills in the stored user id and
 * token, terminalType starts as Constant.MOBILETYPE, and callers set only the fields their call
 * needs before handing the object to the request. The class is not a RequestBodyEncrypt, so the
 * exclusion rule in RequestUtils' serializer does not touch it, and its non-null fields go out as
 * they are. Nothing here is encrypted.
 */
package com.zalsalix.codetoknow.request;

import android.content.Context;

import com.zalsalix.codetoknow.Constant;
import com.zalsalix.codetoknow.utils.PreferenceUtils;

/**
 * The plain JSON body of most calls. It carries the logged-in user's id and token and the
 * terminal type; callers set the rest.
 */
public class RequestBody {
    private String uId;
    private String token;
    /**
     * Set when the object is built; setTerminalType can replace it for a single call.
     */
    private String terminalType = Constant.MOBILETYPE;
    /**
     * These fields start null. The serializer in RequestUtils does not write nulls, so a field
     * stays out of the JSON until its setter is called.
     */
    private String appId;
    private String baseCodes;
    private String content;
    private String dtrNo;
    private String headImg;
    private String id;
    /**
     * kind is a primitive int, so unlike the String fields it is always written; an unset kind
     * goes out as 0.
     */
    private int kind;
    private String materialId;
    private String messageType;
    private String mobile;
    private String mobileManufacturers;
    private String mobileModel;
    private String mobileVersion;
    private String name;
    /**
     * Paging values are text, so callers turn page numbers into strings before setting them.
     */
    private String pageNo;
    private String pageSize;
    private String param;
    private String pictures;
    private String province;
    private String rewardId;
    private String sex;
    private String subTaskId;
    private String sysVersion;
    private String taskId;
    private String taskType;
    private String themeId;
    private String title;
    private String type;
    private String userName;

    public RequestBody(Context context) {
        // Reads the stored user id and token, passing an empty string as the fallback value.
        this.uId = PreferenceUtils.getPrefString(context, Constant.USERID, "");
        this.token = PreferenceUtils.getPrefString(context, Constant.TOKEN, "");
    }

    /**
     * Replaces the id read from preferences; getuId returns whichever value was set last.
     */
    public void setuId(String uId) {
        this.uId = uId;
    }

    public String getuId() {
        return uId;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setBaseCodes(String baseCodes) {
        this.baseCodes = baseCodes;
    }

    /**
     * Stores the text as it is; unlike RequestBodyEncrypt.setContent, this setter encrypts
     * nothing.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public void setDtrNo(String dtrNo) {
        this.dtrNo = dtrNo;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * This is the only setter that takes a number, so kind needs no string conversion.
     */
    public void setKind(int kind) {
        this.kind = kind;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMobileManufacturers(String mobileManufacturers) {
        this.mobileManufacturers = mobileManufacturers;
    }

    public void setMobileModel(String mobileModel) {
        this.mobileModel = mobileModel;
    }

    public void setMobileVersion(String mobileVersion) {
        this.mobileVersion = mobileVersion;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public void setPictures(String pictures) {
        this.pictures = pictures;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRewardId(String rewardId) {
        this.rewardId = rewardId;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSubTaskId(String subTaskId) {
        this.subTaskId = subTaskId;
    }

    public void setSysVersion(String sysVersion) {
        this.sysVersion = sysVersion;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
