package com.zalsalix.codetoknow.ui.login.bean;

/**
 * 功能: 手机号下的用户名
 * <p>
 * One entry of findUserNameByMobile.
 */

public class NamesBean {
    //用户名
    private String name;

    public String getName() {
        return name;
    }
}
