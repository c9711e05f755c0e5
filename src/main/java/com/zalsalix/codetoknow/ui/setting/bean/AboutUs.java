package com.zalsalix.codetoknow.ui.setting.bean;

/**
 * 功能: 关于我们
 * <p>
 * Both values are text, so TextView.setText shows them rather than reading them as resource ids.
 */

public class AboutUs {
    //版本号
    private String versionCode;
    //介绍
    private String content;

    public String getVersionCode() {
        return versionCode;
    }

    public String getContent() {
        return content;
    }
}
