package com.zalsalix.codetoknow.event;

/**
 * One tick of the practice clock: the time shown ("m:ss"), whether the time limit is past, and
 * the seconds used.
 */
public class TimerEvent {
    private String timeStr;
    private boolean isBeyondSumtime;
    private int second;

    public TimerEvent(String timeStr, boolean isBeyondSumtime, int second) {
        this.timeStr = timeStr;
        this.isBeyondSumtime = isBeyondSumtime;
        this.second = second;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public int getSecond() {
        return second;
    }
}
