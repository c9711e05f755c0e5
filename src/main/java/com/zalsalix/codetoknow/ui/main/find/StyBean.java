package com.zalsalix.codetoknow.ui.main.find;

/**
 * 功能: 每日小记记录
 * <p>
 * The note last sent for a sub-task: its text and picture.
 */

public class StyBean {
    //小记内容
    private String studyContent;
    //图片地址
    private String studyImg;

    public String getStudyContent() {
        return studyContent;
    }

    public String getStudyImg() {
        return studyImg;
    }
}
