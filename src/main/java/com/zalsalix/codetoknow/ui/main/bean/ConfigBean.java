package com.zalsalix.codetoknow.ui.main.bean;

/**
 * 功能: 系统配置
 * <p>
 * One entry of getSysConfig: a text value (tips) and an image (banner).
 */

public class ConfigBean {
    private String value;
    //图片地址
    private String img;

    public String getValue() {
        return value;
    }

    public String getImg() {
        return img;
    }
}
