/*
 * Carries one version-update record as plain strings, filled and read through the paired getters
 * and setters. No field is checked or converted here, so null stays null and a malformed value is
 * kept as given. Because the version codes are strings, comparing two versions numerically means
 * parsing them first. Otherwise, "10" sorts before "9" as text.
 */
package com.zalsalix.codetoknow.ui.main.bean;

/**
 * 功能: 版本更新实体类
 * <p>
 */

public class LatestVersionIndexBean {

    private String innerversionCode;           //版本号
    private String outterversionCode;          //内部标识版本号
    private String versionName;                //更新描述
    private String type;                       //文件格式
    private String applicationLabel;           //终端标识
    private String sdkVersion;                 //android版本
    /**
     * Kept as a string, not a parsed URL, so its format is checked only by whoever opens it.
     */
    private String url;                        //下载地址

    public String getInnerversionCode() {
        return innerversionCode;
    }

    public void setInnerversionCode(String innerversionCode) {
        this.innerversionCode = innerversionCode;
    }

    public String getOutterversionCode() {
        return outterversionCode;
    }

    public void setOutterversionCode(String outterversionCode) {
        this.outterversionCode = outterversionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getApplicationLabel() {
        return applicationLabel;
    }

    public void setApplicationLabel(String applicationLabel) {
        this.applicationLabel = applicationLabel;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
