/*
 * Holds two counts from the account detail reply, both kept as strings, so any arithmetic on them
 * needs parsing first.
 */
package com.zalsalix.codetoknow.ui.main.bean;

/**
 * 功能: 点播卡数量
 * <p>
 */

public class CardNum {
    //学习卡数量
    private String studyCardNum;
    //点播劵
    private String dbq;

    public String getStudyCardNum() {
        return studyCardNum;
    }

    public void setStudyCardNum(String studyCardNum) {
        this.studyCardNum = studyCardNum;
    }

    public String getDbq() {
        return dbq;
    }

    public void setDbq(String dbq) {
        this.dbq = dbq;
    }
}
