package com.zalsalix.codetoknow.ui.onlinetrain;

import android.content.Context;

import com.zalsalix.codetoknow.event.TimerEvent;
import com.zalsalix.codetoknow.utils.RxBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClockServiceTest {

    private static void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
    }

    @Test
    public void ticksEverySecondOverTheBusUntilStopped() throws Exception {
        List<TimerEvent> ticks = new CopyOnWriteArrayList<>();
        Subscription bus = RxBus.getDefault().toObservable(TimerEvent.class).subscribe(ticks::add);
        // Started as a practice screen starts it.
        Context app = RuntimeEnvironment.getApplication();
        ClockService.startActionBegin(app, 300);
        ServiceController<ClockService> clock = Robolectric.buildService(ClockService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        waitUntil(() -> ticks.size() >= 2);
        assertEquals("0:01", ticks.get(0).getTimeStr());
        assertEquals(1, ticks.get(0).getSecond());
        assertEquals("0:02", ticks.get(1).getTimeStr());

        ClockService.startActionStop(app);
        clock.withIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).startCommand(0, 2);
        waitUntil(() -> shadowOf(clock.get()).isStoppedBySelf());
        assertTrue(shadowOf(clock.get()).isStoppedBySelf());
        int count = ticks.size();
        Thread.sleep(1200);
        assertEquals(count, ticks.size());
        clock.destroy();
        bus.unsubscribe();
    }
}
