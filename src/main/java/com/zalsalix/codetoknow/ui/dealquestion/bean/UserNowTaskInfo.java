package com.zalsalix.codetoknow.ui.dealquestion.bean;

/**
 * 功能: 当前关卡
 * <p>
 * Content of getUserNowTaskInfo: the user's current level (id), its goal, how many levels the
 * user has finished and how many people finished it.
 */

public class UserNowTaskInfo {
    private String id;
    //今日目标
    private String taskDesc;
    //已完成关数
    private int finishLevels;
    //完成人数
    private int count;

    public String getId() {
        return id;
    }

    public String getTaskDesc() {
        return taskDesc;
    }

    public int getFinishLevels() {
        return finishLevels;
    }

    public int getCount() {
        return count;
    }
}
