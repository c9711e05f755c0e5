/*
 * Drives the reading-break level screen under Robolectric against the server whose data the tests
 * read through server.store. The level helper opens a level with the extras the track home passes.
 * watchVideo then carries the gk video sub-task through the web page's goBack bridge and hands the
 * page's result back to the level. The tests check the study record stored for the sub-task, the
 * cleared-track dialog, the daily gift, the side boxes and the user's ticket count, and the
 * challenge record's certificate, including its return after the process ends. They also check
 * that a video watched too briefly commits nothing.
 */
package com.zalsalix.codetoknow.ui.dealquestion;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.ServerTest;
import com.zalsalix.codetoknow.ui.main.find.DailySmallNoteActivity;
import com.zalsalix.codetoknow.ui.dialog.ShareCertificateDialogFragment;
import com.zalsalix.codetoknow.ui.main.search.CommWebActivityH5;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReadingBreakActivityTest extends ServerTest {

    /** Today's level of the track, opened as the track home's "go" button opens it. */
    private static ReadingBreakActivity level(String flag, String levelId, String className) {
        // Logs in first, so the level is built for the logged-in user u-1001 that the video URL
        // below expects.
        logIn();
        // Both calendarId and commitId are "c-<flag>-01", the id under which the server keeps the
        // track. finishLevel 1 is what the "已经累计完成1关学习" text asserted later is built from.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadingBreakActivity.class)
                .putExtra("taskId", levelId).putExtra("calendarId", "c-" + flag + "-01").putExtra("commitId", "c-" + flag + "-01")
                .putExtra("flag", flag).putExtra("userName", "张小明").putExtra("className", className).putExtra("finishLevel", 1);
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // before any row is looked up.
        ReadingBreakActivity level = Robolectric.buildActivity(ReadingBreakActivity.class, intent).setup().get();
        // The row is fetched and its value dropped, so the level is returned only after its first
        // sub-task row can be reached.
        row(level.findViewById(R.id.center_recycler), 0);
        return level;
    }

    /** The gk level's video sub-task, watched for the seconds the page reports on goBack. */
    private static ReadingBreakActivity watchVideo(String seconds) {
        ReadingBreakActivity level = level("gk", "t-gk-2", "高考英语专项阅读训练");
        // For the gk track, tapping the first sub-task starts the video page for a result rather
        // than a plain start, which is why the next started-for-result intent is read.
        row(level.findViewById(R.id.center_recycler), 0).findViewById(R.id.content_rl).performClick();
        ShadowActivity.IntentForResult page = shadowOf(level).getNextStartedActivityForResult();
        assertEquals("videoViewTask", page.intent.getStringExtra("target_type"));
        // The address pins the video id vt-gk-21, the android terminal type and the logged-in user
        // id u-1001.
        assertEquals("http://203.0.113.10:8099/springMVC/userr/videoViewTask.do?&id=vt-gk-21&terminalType=android&uId=u-1001",
                page.intent.getStringExtra("pUrl"));
        // The page is built from the very intent the level sent, so it sees the same target_type
        // and pUrl.
        CommWebActivityH5 web = Robolectric.buildActivity(CommWebActivityH5.class, page.intent).setup().get();
        // Calls the bridge registered under "hello" as page script would. With seconds "95" the
        // body is {"videoTime":"95"}.
        javascriptInterface(web, "hello").goBack("{\"videoTime\":\"" + seconds + "\"}");
        waitFor(web::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
        assertEquals(seconds, shadowOf(web).getResultIntent().getStringExtra("videoTime"));
        // Robolectric does not pass results between activities by itself. receiveResult hands the
        // page's result intent to the level together with the original request intent.
        shadowOf(level).receiveResult(page.intent, Activity.RESULT_OK, shadowOf(web).getResultIntent());
        return level;
    }

    @Test
    public void watchedVideoIsCommittedAndClearsTheTrack() throws Exception {
        // 95 seconds is enough to commit, whereas the 30 seconds in
        // videoWatchedTooShortIsNotCommitted is not.
        ReadingBreakActivity level = watchVideo("95");
        // The first-clear dialog is found by its tag on the framework fragment manager
        // (getFragmentManager), not the support one.
        waitFor(() -> level.getFragmentManager().findFragmentByTag("firstTimeClearMissionDialogFragment") != null);
        Dialog cleared = ShadowDialog.getLatestDialog();
        assertEquals("张小明", text(cleared, R.id.user_name));
        assertTrue(text(cleared, R.id.content_tv).endsWith("完成了高考英语专项阅读训练的学习"));
        // The reported seconds become the studyContent of the record for sub-task s-gk-21, kept as
        // the same string "95".
        assertEquals("95", stored(() -> server.store.find("studyRecords", "subTaskId", "s-gk-21").get("studyContent").getAsString()));

        // A level finished today earns the daily gift.
        waitFor(() -> text(level, R.id.single_reward_tips).equals("快来领取哦~"));
        level.findViewById(R.id.reading_gift_iv).performClick();
        waitFor(() -> text(level, R.id.single_reward_tips).equals("明天再来吧！"));
        assertEquals("恭喜获得 2 张点播券", text(ShadowDialog.getLatestDialog(), R.id.tv_reward_num));
        // The seeded 3 tickets plus the gift's 2 give 5. In
        // levelShowsItsNoteAndRewardsAndOpensReadyBoxes the same user goes from 3 to 4 with one
        // ticket.
        assertEquals("5", user("张小明", "ticketNum"));

        // The cleared track's challenge record offers its certificate.
        Intent recordsIntent = started(level, R.id.calendar_tv, AdvanceCalendarActivity.class);
        // The controller is kept so this screen can later be paused, saved, stopped and destroyed.
        ActivityController<AdvanceCalendarActivity> controller = Robolectric.buildActivity(AdvanceCalendarActivity.class, recordsIntent).setup();
        AdvanceCalendarActivity records = controller.get();
        row(records.findViewById(R.id.recycle_advance), 0).findViewById(R.id.iv_advance_start).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.certificate) != null);
        Dialog certificate = ShadowDialog.getLatestDialog();
        assertEquals(R.drawable.gk_certificate, drawable(certificate.findViewById(R.id.certificate)));
        certificate.findViewById(R.id.btn_share).performClick();
        // The shared image is the gk track's certificate, matching the drawable shown.
        assertTrue(OnekeyShare.getLastShare().getImagePath().endsWith("gk_certificate.png"));

        // The system ends the process while the certificate shows (its statics start afresh) and
        // brings the screen back with the certificate.
        Bundle state = new Bundle();
        // The state is saved between pause and stop, as the system does, and the same Bundle then
        // carries the dialog's state into the rebuilt screen.
        controller.pause().saveInstanceState(state).stop().destroy();
        // Every static field that is not final is reset to null, which matches a fresh process
        // where statics start afresh. Final ones are skipped because Field.set refuses them.
        for (Field field : ShareCertificateDialogFragment.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                field.setAccessible(true);
                field.set(null, null);
            }
        }
        // Building a new activity from the same intent and restoring the saved Bundle plays the
        // system's rebuild of the screen.
        Robolectric.buildActivity(AdvanceCalendarActivity.class, recordsIntent).setup(state);
        // The identity check against the old dialog makes sure the certificate came back as a new
        // dialog, not the one shown before destruction.
        waitFor(() -> ShadowDialog.getLatestDialog() != certificate && ShadowDialog.getLatestDialog().findViewById(R.id.certificate) != null);
        assertEquals(R.drawable.gk_certificate, drawable(ShadowDialog.getLatestDialog().findViewById(R.id.certificate)));
    }

    @Test
    public void videoLeftByBackIsCommitted() {
        // Opens the same gk video sub-task, but ends the page only through results sent straight
        // to the level.
        ReadingBreakActivity level = level("gk", "t-gk-2", "高考英语专项阅读训练");
        row(level.findViewById(R.id.center_recycler), 0).findViewById(R.id.content_rl).performClick();
        ShadowActivity.IntentForResult page = shadowOf(level).getNextStartedActivityForResult();
        // Left before the page loaded: nothing watched, nothing to commit.
        shadowOf(level).receiveResult(page.intent, Activity.RESULT_CANCELED, null);
        // Still RESULT_CANCELED, but it reports 95 seconds, and it is committed just as a
        // RESULT_OK would be.
        shadowOf(level).receiveResult(page.intent, Activity.RESULT_CANCELED, new Intent().putExtra("videoTime", "95"));
        waitFor(() -> level.getFragmentManager().findFragmentByTag("firstTimeClearMissionDialogFragment") != null);
        assertEquals("95", stored(() -> server.store.find("studyRecords", "subTaskId", "s-gk-21").get("studyContent").getAsString()));
    }

    @Test
    public void videoWatchedTooShortIsNotCommitted() {
        // A commit would be sent and answered by the time the main looper has run; the server
        // would refuse it, and the refusal would show.
        ioOnTheCallingThread();
        // With I/O on the calling thread, one idle of the main looper is enough for any commit's
        // outcome to show. All three checks below then find none: no toast, no stored record and
        // no dialog.
        ReadingBreakActivity level = watchVideo("30");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(stored(() -> server.store.find("studyRecords", "subTaskId", "s-gk-21")));
        assertNull(level.getFragmentManager().findFragmentByTag("firstTimeClearMissionDialogFragment"));
    }

    @Test
    public void levelShowsItsNoteAndRewardsAndOpensReadyBoxes() {
        ReadingBreakActivity level = level("zk", "t-zk-2", "中考英语专项阅读训练");
        // The title joins the level number 2 and the level's name with two spaces.
        assertEquals("第2关  主旨大意", text(level, R.id.reading_break_title_name));
        // Built from the userName and finishLevel extras passed in by the level helper.
        assertEquals("张小明已经累计完成1关学习", text(level, R.id.has_break_tv));
        assertEquals("完成今日目标可以获得我哦！", text(level, R.id.single_reward_tips));

        // On the zk track the first sub-task opens the daily note screen, not a video page.
        row(level.findViewById(R.id.center_recycler), 0).findViewById(R.id.content_rl).performClick();
        Intent note = started(level, DailySmallNoteActivity.class);
        // commitId is passed on from the intent, while the sub-task id travels under the lowercase
        // key "subtaskid".
        assertEquals("c-zk-01", note.getStringExtra("commitId"));
        assertEquals("s-zk-21", note.getStringExtra("subtaskid"));

        RecyclerView boxes = level.findViewById(R.id.side_recycler);
        // Box 1 is not yet earned, so tapping it shows the requirements dialog.
        row(boxes, 1).findViewById(R.id.side_rewards_rl).performClick();
        assertEquals("您当前不符合领取要求哦，请满足后再来！", text(ShadowDialog.getLatestDialog(), R.id.txtv_dialog_content));

        // Box 0 is ready. Claiming it adds one ticket (3 to 4) and turns its image to box_opened.
        row(boxes, 0).findViewById(R.id.side_rewards_rl).performClick();
        waitFor(() -> "4".equals(user("张小明", "ticketNum")));
        waitFor(() -> drawable(row(boxes, 0).findViewById(R.id.rewards_iv)) == R.drawable.box_opened);
        assertEquals("恭喜获得 1 张点播券", text(ShadowDialog.getLatestDialog(), R.id.tv_reward_num));
    }
}
