package com.zalsalix.codetoknow.ui.login.bean;

/**
 * 功能: 省份
 * <p>
 * Built on the client from the findProvince reply, one per name.
 */

public class Province {
    //省份名称
    private String province;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
