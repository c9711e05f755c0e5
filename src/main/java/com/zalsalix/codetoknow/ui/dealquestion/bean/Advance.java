package com.zalsalix.codetoknow.ui.dealquestion.bean;

import java.util.List;

/**
 * 功能: 闯关记录
 * <p>
 * Content of getChallengeRecord: the levels taken (taskRecords) and the rewards for reaching a
 * level (countRewards). A record shows a chest when its no equals a reward's rewardCondition, so
 * both are text.
 */

public class Advance {
    private List<CountRewardsBean> countRewards;
    private List<TaskRecordsBean> taskRecords;
    //"1" 全部通关
    private String isAllFinish;

    public List<CountRewardsBean> getCountRewards() {
        return countRewards;
    }

    public List<TaskRecordsBean> getTaskRecords() {
        return taskRecords;
    }

    public String getIsAllFinish() {
        return isAllFinish;
    }

    /**
     * A reward for reaching level rewardCondition. state "0" not yet, "1" can be claimed, "2"
     * claimed.
     */
    public static class CountRewardsBean {
        private String id;
        private String rewardNo;
        private String taskLevel;
        private String taskId;
        private String rewardName;
        private String rewardDesc;
        private String rewardContent;
        private String rewardNum;
        private String rewardType;
        //达到的关数
        private String rewardCondition;
        private String state;

        public String getId() {
            return id;
        }

        public String getRewardNo() {
            return rewardNo;
        }

        public String getTaskLevel() {
            return taskLevel;
        }

        public String getTaskId() {
            return taskId;
        }

        public String getRewardName() {
            return rewardName;
        }

        public String getRewardDesc() {
            return rewardDesc;
        }

        public String getRewardContent() {
            return rewardContent;
        }

        public String getRewardNum() {
            return rewardNum;
        }

        public String getRewardType() {
            return rewardType;
        }

        public String getRewardCondition() {
            return rewardCondition;
        }

        public String getState() {
            return state;
        }
    }

    /**
     * One level. no is the level number as decimal text; state "1" means solved, on the date in
     * time. robot marks a cell taken by the robot.
     */
    public static class TaskRecordsBean {
        private String time;
        private String no;
        private String state;
        private boolean robot;

        public String getTime() {
            return time;
        }

        public String getNo() {
            return no;
        }

        public String getState() {
            return state;
        }

        public boolean isRobot() {
            return robot;
        }
    }
}
