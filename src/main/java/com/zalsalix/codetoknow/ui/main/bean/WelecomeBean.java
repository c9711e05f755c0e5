/*
 * Holds a system time and a status flag from a reply, both as unparsed strings.
 */
package com.zalsalix.codetoknow.ui.main.bean;

public class WelecomeBean {



    private String systemTime;
    private String useStatus;

    public String getSystemTime() {
        return systemTime;
    }

    public void setSystemTime(String systemTime) {
        this.systemTime = systemTime;
    }

    public String getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(String useStatus) {
        this.useStatus = useStatus;
    }

}
