/*
 * Drives ClockService through its static start helpers while collecting TimerEvent ticks from
 * RxBus. Each helper starts the service with an intent, which the test takes from the shadow
 * application and passes to startCommand. The test checks ticks at one and two seconds, and that a
 * stop ends the ticks and stops the service. It also checks that a new begin restarts the clock
 * from zero.
 */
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

import static com.zalsalix.codetoknow.ServerTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClockServiceTest {

    @Test
    public void ticksEverySecondOverTheBusUntilStoppedAndAgainOnANewBegin() throws Exception {
        // Ticks are added from the timer's thread while the test reads them, hence a list that can
        // be read during writes.
        List<TimerEvent> ticks = new CopyOnWriteArrayList<>();
        Subscription bus = RxBus.getDefault().toObservable(TimerEvent.class).subscribe(ticks::add);
        // Started and stopped as a practice screen starts and stops it.
        Context app = RuntimeEnvironment.getApplication();
        ClockService.startActionBegin(app, 300);
        ServiceController<ClockService> clock = Robolectric.buildService(ClockService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        Runnable stop = () -> {
            ClockService.startActionStop(app);
            clock.withIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).startCommand(0, 2);
        };
        try {
            waitFor(() -> ticks.size() >= 2);
            assertEquals("0:01", ticks.get(0).getTimeStr());
            assertEquals(1, ticks.get(0).getSecond());
            assertEquals("0:02", ticks.get(1).getTimeStr());

            stop.run();
            waitFor(() -> shadowOf(clock.get()).isStoppedBySelf());
            // A tick that was running when the timer was cancelled may still land; a clock still
            // going would add two in 2.2 s.
            int count = ticks.size();
            Thread.sleep(2200);
            assertTrue(ticks.size() + " ticks after " + count, ticks.size() <= count + 1);

            // A begin that comes before the stopped service is gone starts the clock again at 0:00.
            ticks.clear();
            ClockService.startActionBegin(app, 300);
            clock.withIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).startCommand(0, 3);
            waitFor(() -> ticks.size() >= 1);
            assertEquals("0:01", ticks.get(0).getTimeStr());
        } finally {
            stop.run();
            clock.destroy();
            bus.unsubscribe();
        }
    }
}
