package com.zalsalix.codetoknow.ui.dealquestion.bean;

import java.util.List;

/**
 * 功能: 关卡详情
 * <p>
 * Content of getTaskInfo: the level, its sub-tasks, its chests (countRewards) and the daily gift
 * (singleRewards, first entry used). Reward states: 0 not yet, 1 can be claimed, 2 claimed.
 */

public class TaskInfo {
    private TaskBean task;
    private List<SubTaskBean> subTask;
    private List<CountRewardsBean> countRewards;
    private List<SingleRewardsBean> singleRewards;

    public TaskBean getTask() {
        return task;
    }

    public List<SubTaskBean> getSubTask() {
        return subTask;
    }

    public List<CountRewardsBean> getCountRewards() {
        return countRewards;
    }

    public List<SingleRewardsBean> getSingleRewards() {
        return singleRewards;
    }

    /**
     * The level: its number, goal, how many finished it, and flag 1 when the user finished it.
     */
    public static class TaskBean {
        //第几关
        private int taskNo;
        private String taskDesc;
        //完成人数
        private int count;
        private int flag;

        public int getTaskNo() {
            return taskNo;
        }

        public String getTaskDesc() {
            return taskDesc;
        }

        public int getCount() {
            return count;
        }

        public int getFlag() {
            return flag;
        }
    }

    /**
     * One sub-task. subTaskType "XJ" is the daily note, "SP" a video whose id is cl1 and which
     * counts once watched for subTaskFinishCriterion seconds. flag 1 means done.
     */
    public static class SubTaskBean {
        private String id;
        private String subTaskDesc;
        private String subTaskType;
        private int flag;
        private int subTaskFinishCriterion;
        private String cl1;

        public String getId() {
            return id;
        }

        public String getSubTaskDesc() {
            return subTaskDesc;
        }

        public String getSubTaskType() {
            return subTaskType;
        }

        public int getFlag() {
            return flag;
        }

        public int getSubTaskFinishCriterion() {
            return subTaskFinishCriterion;
        }

        public String getCl1() {
            return cl1;
        }
    }

    /**
     * One chest of the level; rewardNum is how many it gives.
     */
    public static class CountRewardsBean {
        private String id;
        private String rewardName;
        private int rewardNum;
        private int state;

        public String getId() {
            return id;
        }

        public String getRewardName() {
            return rewardName;
        }

        public int getRewardNum() {
            return rewardNum;
        }

        public int getState() {
            return state;
        }
    }

    /**
     * The daily gift; rewardNum is how many it gives.
     */
    public static class SingleRewardsBean {
        private String id;
        private int rewardNum;
        private int state;

        public String getId() {
            return id;
        }

        public int getRewardNum() {
            return rewardNum;
        }

        public int getState() {
            return state;
        }
    }
}
