/*
 * Describes one theme: its name, a nested set of colour strings, a download address and a
 * visibility flag. The static objectFromData factories build instances from JSON with Gson, which
 * matches JSON keys to these field names. Renaming a field therefore silently drops its value on
 * parse. Colour values are hex strings, as in the sample below. Converting them into colours is
 * left to the caller.
 */
package com.zalsalix.codetoknow.ui.main.bean;

import com.google.gson.Gson;

/**
 * 功能: 皮肤实体类
 * <p>
 */

public class Skin {

    /**
     * ckCode : xinnian
     * color : {"zt":"#cccccc","fx":"#4cabd2","syTitle":"#f9f9f9","signLogin":"#4cabd2","unClck":"#999999","click":"#f9f9f9"}
     * useStatus : 1
     */

    //皮肤名称
    private String ckCode;
    //颜色
    private ColorBean color;
    //下载地址
    private String themeUrl;
    //皮肤使用状态（1正常0不显示）
    private String useStatus;

    /**
     * A fresh Gson is built on every call. Malformed JSON makes Gson throw JsonSyntaxException
     * instead of returning a partial object.
     */
    public static Skin objectFromData(String str) {

        return new Gson().fromJson(str, Skin.class);
    }

    public String getCkCode() {
        return ckCode;
    }

    public void setCkCode(String ckCode) {
        this.ckCode = ckCode;
    }

    public ColorBean getColor() {
        return color;
    }

    public void setColor(ColorBean color) {
        this.color = color;
    }

    public String getThemeUrl() {
        return themeUrl;
    }

    public void setThemeUrl(String themeUrl) {
        this.themeUrl = themeUrl;
    }

    public String getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(String useStatus) {
        this.useStatus = useStatus;
    }

    /**
     * Static nested so Gson can create it without an enclosing Skin instance. It is filled from
     * the "color" object in the theme JSON.
     */
    public static class ColorBean {
        /**
         * zt : #cccccc
         * fx : #4cabd2
         * syTitle : #f9f9f9
         * signLogin : #4cabd2
         * unClck : #999999
         * click : #f9f9f9
         */
        //未点击放开
        private String zt;
        //选中颜色
        private String fx;
        //TitleView
        private String syTitle;
        private String signLogin;
        //未点击颜色
        private String unClck;
        //点击颜色
        private String click;

        /**
         * Parses a bare colour object, such as the sample above, without the surrounding Skin
         * JSON.
         */
        public static ColorBean objectFromData(String str) {

            return new Gson().fromJson(str, ColorBean.class);
        }

        public String getZt() {
            return zt;
        }

        public void setZt(String zt) {
            this.zt = zt;
        }

        public String getFx() {
            return fx;
        }

        public void setFx(String fx) {
            this.fx = fx;
        }

        public String getSyTitle() {
            return syTitle;
        }

        public void setSyTitle(String syTitle) {
            this.syTitle = syTitle;
        }

        public String getSignLogin() {
            return signLogin;
        }

        public void setSignLogin(String signLogin) {
            this.signLogin = signLogin;
        }

        public String getUnClck() {
            return unClck;
        }

        public void setUnClck(String unClck) {
            this.unClck = unClck;
        }

        public String getClick() {
            return click;
        }

        public void setClick(String click) {
            this.click = click;
        }
    }
}
