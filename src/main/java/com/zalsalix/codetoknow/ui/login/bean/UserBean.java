package com.zalsalix.codetoknow.ui.login.bean;

/**
 * 功能: 登录/注册返回的用户信息
 * <p>
 * Parsed from the decrypted content of login and userSign. All values are text and go into
 * preferences as they are.
 */

public class UserBean {
    private String token;
    //用户名
    private String name;
    private String userId;
    //手机号
    private String mobile;
    //是否首次登录
    private String isFirstLogin;

    public String getToken() {
        return token;
    }

    public String getName() {
        return name;
    }

    public String getUserId() {
        return userId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getIsFirstLogin() {
        return isFirstLogin;
    }
}
