/*
 * Checks the find tab of the main screen against the server: its rows, and what tapping an app row
 * starts depending on what the package manager can resolve. It also checks the header's banner and
 * task rows, and that a reply arriving after the activity is recreated lands only in the new tab.
 * Each test logs in first and opens the tab by clicking its tab view. findTab then waits for the
 * list, because the fragment builds it only after the click is handled.
 */
package com.zalsalix.codetoknow.ui.main;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.ServerTest;
import com.zalsalix.codetoknow.net.CommonsSubscriber;
import com.zalsalix.codetoknow.ui.dealquestion.FindMainActivity;
import com.zalsalix.codetoknow.ui.main.search.CommWebActivityH5;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class FindFragmentTest extends ServerTest {

    /** The find tab of the app started logged in: its app list. */
    private static RecyclerView findTab(Main2Activity activity) {
        activity.findViewById(R.id.relayout_tab02).performClick();
        // The list view exists only once the fragment's view has been created, which happens after
        // the tab click is processed.
        waitFor(() -> activity.findViewById(R.id.find_recycler) != null);
        return (RecyclerView) activity.findViewById(R.id.find_recycler);
    }

    @Test
    public void discoveryAppsOpenTheAppOrItsMarketPage() {
        logIn();
        Main2Activity activity = Robolectric.buildActivity(Main2Activity.class).setup().get();
        RecyclerView apps = findTab(activity);
        // Row 0 is the header holding the banner and tasks, so the first app is row 1.
        View robot = row(apps, 1);
        assertEquals("中考机器人", text(robot, R.id.item_find_recycler_title));
        assertEquals("中考英语同步练习", text(robot, R.id.item_find_recycler_content));

        // Neither the robot app nor a market is installed: the tap opens nothing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        robot.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // With a market: its page for the app.
        IntentFilter market = new IntentFilter(Intent.ACTION_VIEW);
        market.addCategory(Intent.CATEGORY_DEFAULT);
        market.addDataScheme("market");
        ComponentName store = new ComponentName("com.example.market", "com.example.market.Details");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(store);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(store, market);
        robot.performClick();
        assertEquals("market://details?id=com.splendor.mrobot.examSchool", shadowOf(activity).getNextStartedActivity().getDataString());
        // Installed: the app itself.
        ComponentName app = new ComponentName("com.splendor.mrobot.examSchool", "com.splendor.mrobot.ui.WelcomeActivity");
        // Once the app's own launcher activity is registered, the tap starts that component, even
        // though a market is still present.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(app);
        robot.performClick();
        assertEquals(app, shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void aDiscoveryReplyAfterTheScreenTurnsReachesOnlyTheNewTab() {
        logIn();
        ioOnTheCallingThread();
        ActivityController<Main2Activity> main = Robolectric.buildActivity(Main2Activity.class).setup();
        // From here the server's replies wait until the test lets them through.
        TestScheduler io = new TestScheduler();
        // The hook is set after setup, so the requests made at startup have already run. Only
        // requests made from here on are held until triggerActions.
        RxJavaHooks.setOnIOScheduler(scheduler -> io);
        main.get().findViewById(R.id.relayout_tab02).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Recreation destroys the first activity while its find request is still held.
        // triggerActions then releases what was held.
        main.recreate();
        io.triggerActions();
        View robot = row((RecyclerView) main.get().findViewById(R.id.find_recycler), 1);
        assertEquals("中考机器人", text(robot, R.id.item_find_recycler_title));
        // The reply to the screen that was turned away reaches no view: no error is logged.
        assertEquals(Collections.emptyList(), ShadowLog.getLogsForTag(CommonsSubscriber.TAG));
    }

    @Test
    public void bannerOpensItsPageAndATaskItsTrack() {
        logIn();
        Main2Activity activity = Robolectric.buildActivity(Main2Activity.class).setup().get();
        View header = row(findTab(activity), 0);
        // The banner's pager is the first child of the banner view, and its first page is tapped.
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) ((android.view.ViewGroup) header.findViewById(R.id.header_find_banner)).getChildAt(0);
        pager.getChildAt(0).performClick();
        Intent page = started(activity, CommWebActivityH5.class);
        // The started page carries the banner's link, which ends in terminalType=android, along
        // with the share js type.
        assertEquals("share", page.getStringExtra("jsType"));
        assertEquals("http://203.0.113.10:8099/springMVC/userr/activity.do?terminalType=android", page.getStringExtra("pUrl"));

        RecyclerView tasks = (RecyclerView) header.findViewById(R.id.header_find_recycler);
        View gk = row(tasks, 1);
        assertEquals("高考英语专项阅读训练", text(gk, R.id.item_find_recycler_title));
        gk.performClick();
        // Tapping a task first shows a rotate dialog, and no screen starts until its OK button is
        // pressed.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog rotate = ShadowDialog.getLatestDialog();
        assertNull(shadowOf(activity).getNextStartedActivity());
        rotate.findViewById(R.id.tv_rotate_ok).performClick();
        Intent track = started(activity, FindMainActivity.class);
        // The track screen receives the task's flag, task id and material id from the tapped row's
        // data.
        assertEquals("gk", track.getStringExtra("flag"));
        assertEquals("c-gk-01", track.getStringExtra("taskId"));
        assertEquals("m-02", track.getStringExtra("materialId"));
    }
}
