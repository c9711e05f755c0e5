/*
 * Counts elapsed practice time in the background. A begin request schedules a repeating task on
 * the Timer. Each tick advances the minute and second counters, formats them as m:ss and compares
 * the elapsed time with the limit passed in the Intent. A stop request cancels the Timer, resets
 * the counters and calls stopSelf.
 */
package com.zalsalix.codetoknow.ui.onlinetrain;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.zalsalix.codetoknow.event.TimerEvent;
import com.zalsalix.codetoknow.utils.RxBus;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 计时服务，每秒通过 RxBus 发送一次 TimerEvent
 */
public class ClockService extends IntentService {
    private static final String ACTION_BEGIN = "com.zalsalix.codetoknow.receiver.action.BGEIN";
    private static final String ACTION_STOP = "com.zalsalix.codetoknow.receiver.action.STOP";

    private static final String EXTRA_TIME = "com.zalsalix.codetoknow.receiver.extra.TIME";

    /**
     * The elapsed count lives in this instance. A stop resets it, so the next begin starts again
     * at 0:00.
     */
    private int minute = 0;
    private int second = 0;
    private Timer timer;
    private long sumTime;
    private boolean hasTimer;

    public ClockService() {
        super("ClockService");
        // Timer.cancel makes a Timer unusable for further scheduling, so a stop puts a fresh one
        // in its place for a begin that comes before this instance is destroyed.
        timer = new Timer();
    }

    /**
     * sumTime is the limit in milliseconds that each tick compares the elapsed time against.
     */
    public static void startActionBegin(Context context, long sumTime) {
        Intent intent = new Intent(context, ClockService.class);
        intent.setAction(ACTION_BEGIN);
        intent.putExtra(EXTRA_TIME, sumTime);
        context.startService(intent);
    }


    public static void startActionStop(Context context) {
        Intent intent = new Intent(context, ClockService.class);
        intent.setAction(ACTION_STOP);
        context.startService(intent);
    }


    @Override
    protected void onHandleIntent(final Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_BEGIN.equals(action)) {
                // The first tick fires after 1000 ms and then every 1000 ms, on the Timer's own
                // thread rather than this worker thread.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        second++;
                        if (second > 59) {
                            second = 0;
                            minute++;
                        }
                        String timeStr;
                        if (second > 9) {
                            timeStr = minute + ":" + second;
                        } else {
                            timeStr = minute + ":0" + second;
                        }
                        // Example: at 1:05 the elapsed time is 65000 ms, so a limit of 60000 sets
                        // the flag, and the event also carries 65 seconds. A missing extra reads
                        // as 0, so the flag is set from the first tick.
                        boolean isBeyondSumtime = (minute * 60 * 1000 + second * 1000) >
                                intent.getLongExtra(EXTRA_TIME, 0);
                        TimerEvent timerEvent = new TimerEvent(timeStr, isBeyondSumtime, minute * 60 + second);
                        RxBus.getDefault().post(timerEvent);
                    }
                }, 1000, 1000);

                // Keeps onHandleIntent from returning while the timer runs, since IntentService
                // stops the service once that call returns.
                Looper.loop();
            } else if (ACTION_STOP.equals(action)) {
                timer.cancel();
                timer = new Timer();
                minute = 0;
                second = 0;
                stopSelf();
            }
        }
    }
}
