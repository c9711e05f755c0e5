/*
 * Holds one calendar cell and has no logic of its own. The constructor fixes only whether the cell
 * is the start marker. Every other field stays null or false until a setter runs, so a cell with
 * no chest keeps showBaoXiang false and its reward fields null. The reward fields from rewardNo
 * onward can be set but have no getters, so only the start flag, id, isAllFinish, state, robot,
 * no, time and the two chest values can be read back.
 */
package com.zalsalix.codetoknow.ui.dealquestion.bean;

/**
 * 功能: 闯关记录格子
 * <p>
 * One cell of the challenge calendar, built on the client from Advance. The first cell
 * (frist true) is the start marker and only uses isAllFinish; the others copy a task record and,
 * when it earns a chest, the matching reward.
 */

public class AdvanceBean {
    //起点格子
    private boolean frist;
    /**
     * Copied from Advance; "1" means every level is done.
     */
    private String isAllFinish;
    /**
     * Copied from the task record; "1" means the level was solved.
     */
    private String state;
    private boolean robot;
    /**
     * The level number as decimal text. A chest belongs to this cell when this value equals a
     * reward's rewardCondition, compared as strings.
     */
    private String no;
    private String time;
    //是否显示宝箱
    private boolean showBaoXiang;
    //宝箱状态
    private String stateBaoxiang;
    /**
     * The id of the matching reward, copied with the rest of its fields.
     */
    private String id;
    private String rewardNo;
    private String taskLevel;
    private String taskId;
    private String rewardName;
    private String rewardDesc;
    private String rewardContent;
    private String rewardNum;
    private String rewardType;
    /**
     * Kept as text so it can be compared directly with no.
     */
    private String rewardCondition;

    /**
     * The start flag has no setter, so a cell keeps the role it was built with.
     */
    public AdvanceBean(boolean isFrist) {
        this.frist = isFrist;
    }

    public boolean isFrist() {
        return frist;
    }

    public String getIsAllFinish() {
        return isAllFinish;
    }

    public void setIsAllFinish(String isAllFinish) {
        this.isAllFinish = isAllFinish;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public boolean isRobot() {
        return robot;
    }

    public void setRobot(boolean robot) {
        this.robot = robot;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isShowBaoXiang() {
        return showBaoXiang;
    }

    public void setShowBaoXiang(boolean showBaoXiang) {
        this.showBaoXiang = showBaoXiang;
    }

    public String getStateBaoxiang() {
        return stateBaoxiang;
    }

    public void setStateBaoxiang(String stateBaoxiang) {
        this.stateBaoxiang = stateBaoxiang;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRewardNo(String rewardNo) {
        this.rewardNo = rewardNo;
    }

    public void setTaskLevel(String taskLevel) {
        this.taskLevel = taskLevel;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public void setRewardDesc(String rewardDesc) {
        this.rewardDesc = rewardDesc;
    }

    public void setRewardContent(String rewardContent) {
        this.rewardContent = rewardContent;
    }

    public void setRewardNum(String rewardNum) {
        this.rewardNum = rewardNum;
    }

    public void setRewardType(String rewardType) {
        this.rewardType = rewardType;
    }

    public void setRewardCondition(String rewardCondition) {
        this.rewardCondition = rewardCondition;
    }
}
