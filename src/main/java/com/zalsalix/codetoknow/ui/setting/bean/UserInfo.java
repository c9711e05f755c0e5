package com.zalsalix.codetoknow.ui.setting.bean;

/**
 * 功能: 用户资料
 * <p>
 * Content of findUserMessage. sex is the text "男" or "女"; ticketNum is shown as text.
 */

public class UserInfo {
    //用户名
    private String name;
    //头像地址
    private String url;
    //省份
    private String province;
    //性别
    private String sex;
    //点播券数量
    private String ticketNum;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public String getProvince() {
        return province;
    }

    public String getSex() {
        return sex;
    }

    public String getTicketNum() {
        return ticketNum;
    }
}
