package com.zalsalix.codetoknow.ui.dealquestion.bean;

/**
 * 功能: 提交子任务结果
 * <p>
 * isAllFinish 1 means this commit finished the whole level.
 */

public class CommitTask {
    private int isAllFinish;

    public int getIsAllFinish() {
        return isAllFinish;
    }
}
