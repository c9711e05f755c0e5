package com.zalsalix.codetoknow.ui.main.bean;

/**
 * 功能: 常见问题
 * <p>
 * One entry of comQuesIndex: a question and its answer, for the help page.
 */

public class CommonQuestion {
    //问题
    private String title;
    //答案
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
