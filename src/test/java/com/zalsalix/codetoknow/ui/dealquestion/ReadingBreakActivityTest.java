package com.zalsalix.codetoknow.ui.dealquestion;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.ServerTest;
import com.zalsalix.codetoknow.ui.interfaces.H5CallBackListener;
import com.zalsalix.codetoknow.ui.main.find.DailySmallNoteActivity;
import com.zalsalix.codetoknow.ui.main.search.CommWebActivityH5;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import cn.sharesdk.onekeyshare.OnekeyShare;

import static com.zalsalix.codetoknow.ui.dealquestion.FindMainActivityTest.tapped;
import static com.zalsalix.codetoknow.ui.dealquestion.FindMainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReadingBreakActivityTest extends ServerTest {

    /** Today's level of the track, opened as the track home's "go" button opens it. */
    static ReadingBreakActivity level(String flag, String levelId, String className) {
        logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadingBreakActivity.class)
                .putExtra("taskId", levelId).putExtra("calendarId", "c-" + flag + "-01").putExtra("commitId", "c-" + flag + "-01")
                .putExtra("flag", flag).putExtra("userName", "张小明").putExtra("className", className).putExtra("finishLevel", 1);
        ReadingBreakActivity level = Robolectric.buildActivity(ReadingBreakActivity.class, intent).setup().get();
        waitFor(() -> row(level, R.id.center_recycler, 0) != null);
        return level;
    }

    static View row(Activity activity, int list, int i) {
        RecyclerView.ViewHolder holder = ((RecyclerView) activity.findViewById(list)).findViewHolderForAdapterPosition(i);
        return holder == null ? null : holder.itemView;
    }

    private String tickets() {
        return server.store.find("users", "userId", "u-1001").get("ticketNum").getAsString();
    }

    /** The gk level's video sub-task, watched for the seconds the page reports on goBack. */
    private ReadingBreakActivity watchVideo(String seconds) {
        ReadingBreakActivity level = level("gk", "t-gk-2", "高考英语专项阅读训练");
        row(level, R.id.center_recycler, 0).findViewById(R.id.content_rl).performClick();
        ShadowActivity.IntentForResult page = shadowOf(level).getNextStartedActivityForResult();
        assertEquals("videoViewTask", page.intent.getStringExtra("target_type"));
        assertEquals("http://203.0.113.10:8099/springMVC/userr/videoViewTask.do?&id=vt-gk-21&terminalType=android&uId=u-1001",
                page.intent.getStringExtra("pUrl"));
        CommWebActivityH5 web = Robolectric.buildActivity(CommWebActivityH5.class, page.intent).setup().get();
        ((H5CallBackListener) shadowOf((WebView) web.findViewById(R.id.webView)).getJavascriptInterface("hello"))
                .goBack("{\"videoTime\":\"" + seconds + "\"}");
        waitFor(web::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
        assertEquals(seconds, shadowOf(web).getResultIntent().getStringExtra("videoTime"));
        shadowOf(level).receiveResult(page.intent, Activity.RESULT_OK, shadowOf(web).getResultIntent());
        return level;
    }

    @Test
    public void watchedVideoIsCommittedAndClearsTheTrack() {
        ReadingBreakActivity level = watchVideo("95");
        waitFor(() -> level.getFragmentManager().findFragmentByTag("firstTimeClearMissionDialogFragment") != null);
        Dialog cleared = ShadowDialog.getLatestDialog();
        assertEquals("张小明", ((TextView) cleared.findViewById(R.id.user_name)).getText().toString());
        assertTrue(((TextView) cleared.findViewById(R.id.content_tv)).getText().toString().endsWith("完成了高考英语专项阅读训练的学习"));
        assertEquals("95", server.store.find("studyRecords", "subTaskId", "s-gk-21").get("studyContent").getAsString());

        // A level finished today earns the daily gift.
        waitFor(() -> text(level, R.id.single_reward_tips).equals("快来领取哦~"));
        level.findViewById(R.id.reading_gift_iv).performClick();
        waitFor(() -> text(level, R.id.single_reward_tips).equals("明天再来吧！"));
        assertEquals("恭喜获得 2 张点播券", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_reward_num)).getText().toString());
        assertEquals("5", tickets());

        // The cleared track's challenge record offers its certificate.
        Intent calendar = tapped(level, R.id.calendar_tv);
        AdvanceCalendarActivity records = Robolectric.buildActivity(AdvanceCalendarActivity.class, calendar).setup().get();
        waitFor(() -> row(records, R.id.recycle_advance, 0) != null);
        row(records, R.id.recycle_advance, 0).findViewById(R.id.iv_advance_start).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.certificate) != null);
        Dialog certificate = ShadowDialog.getLatestDialog();
        assertEquals(R.drawable.gk_certificate, shadowOf(((ImageView) certificate.findViewById(R.id.certificate)).getDrawable()).getCreatedFromResId());
        certificate.findViewById(R.id.btn_share).performClick();
        assertTrue(OnekeyShare.getLastShare().getImagePath().endsWith("gk_certificate.png"));
    }

    @Test
    public void videoWatchedTooShortIsNotCommitted() {
        ReadingBreakActivity level = watchVideo("30");
        waitFor(() -> true);
        assertNull(server.store.find("studyRecords", "subTaskId", "s-gk-21"));
        assertNull(level.getFragmentManager().findFragmentByTag("firstTimeClearMissionDialogFragment"));
    }

    @Test
    public void levelShowsItsNoteAndRewardsAndOpensReadyBoxes() {
        ReadingBreakActivity level = level("zk", "t-zk-2", "中考英语专项阅读训练");
        assertEquals("第2关  主旨大意", text(level, R.id.reading_break_title_name));
        assertEquals("张小明已经累计完成1关学习", text(level, R.id.has_break_tv));
        assertEquals("完成今日目标可以获得我哦！", text(level, R.id.single_reward_tips));

        row(level, R.id.center_recycler, 0).findViewById(R.id.content_rl).performClick();
        Intent note = shadowOf(level).getNextStartedActivity();
        assertEquals(DailySmallNoteActivity.class.getName(), note.getComponent().getClassName());
        assertEquals("c-zk-01", note.getStringExtra("commitId"));
        assertEquals("s-zk-21", note.getStringExtra("subtaskid"));

        waitFor(() -> row(level, R.id.side_recycler, 1) != null);
        row(level, R.id.side_recycler, 1).findViewById(R.id.side_rewards_rl).performClick();
        assertEquals("您当前不符合领取要求哦，请满足后再来！",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtv_dialog_content)).getText().toString());

        row(level, R.id.side_recycler, 0).findViewById(R.id.side_rewards_rl).performClick();
        waitFor(() -> "4".equals(tickets()));
        waitFor(() -> shadowOf(((ImageView) row(level, R.id.side_recycler, 0).findViewById(R.id.rewards_iv)).getDrawable())
                .getCreatedFromResId() == R.drawable.box_opened);
        assertEquals("恭喜获得 1 张点播券", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_reward_num)).getText().toString());
    }
}
