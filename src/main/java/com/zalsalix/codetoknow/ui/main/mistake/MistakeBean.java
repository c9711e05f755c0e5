package com.zalsalix.codetoknow.ui.main.mistake;

/**
 * 功能: 错题
 * <p>
 * One entry of the mistake book. kind 1 is reading comprehension, 2 cloze.
 */

public class MistakeBean {
    private String title;
    private int kind;

    public String getTitle() {
        return title;
    }

    public int getKind() {
        return kind;
    }
}
