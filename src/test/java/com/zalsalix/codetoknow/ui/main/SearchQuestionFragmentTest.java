/*
 * Checks the search tab of the main screen. It covers the greeting and ad strip when logged out
 * and when logged in, and where scanned codes lead: a video list or an answer page. It also checks
 * that a watched video is marked only in the list still open, and that empty or unknown codes only
 * show a toast. Scans go through the tab's scan button. Each branch that reaches the server is
 * awaited through the next started activity or toast.
 */
package com.zalsalix.codetoknow.ui.main;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.ServerTest;
import com.zalsalix.codetoknow.ui.login.LoginActivity;
import com.zalsalix.codetoknow.ui.main.bean.CodeExistBean;
import com.zalsalix.codetoknow.ui.main.search.CommWebActivityH5;
import com.zalsalix.codetoknow.ui.onlinetrain.play.MediaPlayActivity;
import com.zalsalix.codetoknow.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchQuestionFragmentTest extends ServerTest {

    @Test
    public void greetingTipsAndAdStrip() {
        Main2Activity activity = Robolectric.buildActivity(Main2Activity.class).setup().get();
        // Logged out, the tip reads as a login link, and tapping it opens the login screen.
        assertEquals("登录/注册", text(activity, R.id.txtv_tips2));
        View ad = activity.findViewById(R.id.rlayout_ad);
        // The ad strip appears only after its content loads, so its visibility is awaited.
        waitFor(() -> ad.getVisibility() == View.VISIBLE);
        assertEquals("扫描书上的二维码，观看讲解视频和答案解析", text(activity, R.id.txtv_tips));
        activity.findViewById(R.id.img_close).performClick();
        assertEquals(View.GONE, ad.getVisibility());
        // Closing the ad also records "showad" as false in the preferences.
        assertFalse(PreferenceUtils.getPrefBoolean(activity, "showad", true));
        started(activity, R.id.txtv_tips2, LoginActivity.class);

        logIn();
        Main2Activity loggedIn = Robolectric.buildActivity(Main2Activity.class).setup().get();
        // After login a freshly built activity greets the user by name.
        assertEquals("张小明,欢迎使用", text(loggedIn, R.id.txtv_tips2));
    }

    @Test
    public void scannedCodeOpensItsVideosOrItsAnswerPage() {
        logIn();
        Main2Activity activity = Robolectric.buildActivity(Main2Activity.class).setup().get();
        scan(activity, R.id.image_scan, "search_port", "CTK-V-0001");
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent videos = started(activity, CodeSearchActivity.class);
        assertEquals("Unit 1 阅读理解精讲", ((CodeExistBean.BaseDataBean) videos.getSerializableExtra("bean")).getTitle());

        // A code of the answer kind opens the web page instead. Its url carries the code and the
        // user id, and the flag and target type pick the answer view.
        scan(activity, R.id.image_scan, "search_port", "CTK-A-0002");
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent answers = started(activity, CommWebActivityH5.class);
        assertEquals("http://203.0.113.46:8099/springMVC/userr/answerPage.do?param=CTK-A-0002&terminalType=android&uId=u-1001", answers.getStringExtra("pUrl"));
        assertEquals("zk", answers.getStringExtra("flag"));
        assertEquals("target_dajx", answers.getStringExtra("target_type"));
    }

    @Test
    public void aWatchedVideoIsMarkedInTheOpenListOnly() {
        logIn();
        ioOnTheCallingThread();
        Main2Activity activity = Robolectric.buildActivity(Main2Activity.class).setup().get();
        scan(activity, R.id.image_scan, "search_port", "CTK-V-0001");
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        ActivityController<CodeSearchActivity> first = Robolectric.buildActivity(CodeSearchActivity.class,
                started(activity, CodeSearchActivity.class)).setup();
        // The first screen's list is kept so that, once that screen is destroyed, it can show the
        // mark did not reach it.
        RecyclerView closed = (RecyclerView) first.get().findViewById(R.id.recycle_video);
        first.get().findViewById(R.id.img_back).performClick();
        // The first screen is fully destroyed before the second one opens.
        first.pause().stop().destroy();

        scan(activity, R.id.image_scan, "search_port", "CTK-V-0001");
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        CodeSearchActivity list = Robolectric.buildActivity(CodeSearchActivity.class, started(activity, CodeSearchActivity.class)).setup().get();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycle_video);
        // Tapping row 1 opens the player, and backing out of it marks that row as "已看过" in the
        // open list.
        tap(rows, row(rows, 1));
        open(list, MediaPlayActivity.class).onBackPressed();
        waitFor(() -> text(row(rows, 1), R.id.textView4).equals("已看过"));
        // In the destroyed screen's list, the same item's time is still empty.
        assertTrue(TextUtils.isEmpty(((CodeExistBean.BaseDataBean.VideoListBean) ((BaseQuickAdapter<?, ?>) closed.getAdapter()).getData().get(1)).getTime()));
    }

    @Test
    public void emptyOrUnknownCodeOnlyShowsItsToast() {
        logIn();
        Main2Activity activity = Robolectric.buildActivity(Main2Activity.class).setup().get();
        // An empty code shows its toast at once, with no wait, so no server call is involved.
        scan(activity, R.id.image_scan, "search_port", "");
        assertEquals("请确认您的二维码是否正确", ShadowToast.getTextOfLatestToast());

        // The toast is reset so the wait below can only see the unknown code's toast.
        ShadowToast.reset();
        scan(activity, R.id.image_scan, "search_port", "NO-SUCH-CODE");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请确认您的二维码是否正确", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
