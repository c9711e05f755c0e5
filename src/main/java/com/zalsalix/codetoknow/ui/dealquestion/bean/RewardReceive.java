package com.zalsalix.codetoknow.ui.dealquestion.bean;

/**
 * 功能: 领取奖励结果
 * <p>
 * state 1 claimed now, -1 no such reward or already claimed.
 */

public class RewardReceive {
    private int state;

    public int getState() {
        return state;
    }
}
