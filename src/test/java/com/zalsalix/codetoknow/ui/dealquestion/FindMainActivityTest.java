/*
 * UI tests of the track home screens against the stub server. zkHome walks the path from the main
 * screen's second tab to FindMainActivity and waits for its loaded data. scanned feeds a code
 * through the title bar scanner and returns the intent its answer starts. The tests check the
 * home's content and links, and the trip from a scanned answer page back to the web version of the
 * home. They also check a scanned video played through the app's local DRM proxy, then shown as
 * watched on return and on a fresh scan.
 */
package com.zalsalix.codetoknow.ui.dealquestion;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.VideoView;

import com.zalsalix.codetoknow.AppAplication;
import com.zalsalix.codetoknow.Constant;
import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.ServerTest;
import com.zalsalix.codetoknow.ui.main.CodeSearchActivity;
import com.zalsalix.codetoknow.ui.main.Main2Activity;
import com.zalsalix.codetoknow.ui.main.civastore.CivaStoreActivity;
import com.zalsalix.codetoknow.ui.main.find.PrivateLetterActivity;
import com.zalsalix.codetoknow.ui.main.mistake.MistakeBookLandscapeActivity;
import com.zalsalix.codetoknow.ui.main.search.CommWebActivityH5;
import com.zalsalix.codetoknow.ui.onlinetrain.play.MediaPlayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FindMainActivityTest extends ServerTest {

    /** The zk track's home as a user opens it: main screen, 发现, the 中考 task. */
    public static FindMainActivity zkHome() {
        // The track home needs a stored session.
        logIn();
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        main.findViewById(R.id.relayout_tab02).performClick();
        // The tab's content appears only after the click is handled, so the test waits until its
        // list exists.
        waitFor(() -> main.findViewById(R.id.find_recycler) != null);
        View header = row((RecyclerView) main.findViewById(R.id.find_recycler), 0);
        // Row 0 of the outer list is a header holding a list of its own; that list's first row is
        // the task picked here.
        row((RecyclerView) header.findViewById(R.id.header_find_recycler), 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The click shows a confirmation dialog; its OK button asks for the home screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_rotate_ok).performClick();
        FindMainActivity home = open(main, FindMainActivity.class);
        // The home loads asynchronously, so the test waits for both today's task and the point
        // count from the server's seeded data.
        waitFor(() -> text(home, R.id.zk_reading_today_target_tv).equals("主旨大意") && text(home, R.id.zk_user_info_quan_num).equals("点券： 3"));
        return home;
    }

    /** Scans the code from the title bar and returns the screen the answer starts. */
    private static Intent scanned(Activity activity, String code, Class<?> screen) {
        // The title bar must open the scanner with scan type "search_land".
        scan(activity, R.id.image_title_right, "search_land", code);
        // The scanned code goes to the server first, and the next screen starts only once the
        // reply is handled. peek leaves the intent in place, so started() still finds it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return started(activity, screen);
    }

    @Test
    public void trackHomeShowsTheUserTodaysTaskAndClassesAndLinksOn() {
        FindMainActivity home = zkHome();
        waitFor(() -> text(home, R.id.zk_micro_class_pos_1_tv).equals("任务型阅读"));
        assertEquals("阅读理解", text(home, R.id.zk_micro_class_pos_0_tv));
        assertEquals("0", text(home, R.id.zk_reading_today_target_people_num));

        Intent level = started(home, R.id.btn_reading_go_for_it, ReadingBreakActivity.class);
        assertEquals("t-zk-2", level.getStringExtra("taskId"));
        assertEquals("c-zk-01", level.getStringExtra("commitId"));
        assertEquals("张小明", level.getStringExtra("userName"));
        assertEquals("中考英语专项阅读训练", level.getStringExtra("className"));
        // The default of 0 makes a missing finishLevel extra fail.
        assertEquals(1, level.getIntExtra("finishLevel", 0));

        started(home, R.id.coupon_rl, CivaStoreActivity.class);
        started(home, R.id.zk_banner, CivaStoreActivity.class);
        assertEquals("3", started(home, R.id.mistake_book_tv, MistakeBookLandscapeActivity.class).getStringExtra("type"));
        assertEquals("c-zk-01", started(home, R.id.time_axis_rl, AxisActivity.class).getStringExtra("taskId"));
        // The back arrow returns to the main screen on tab 1, the tab zkHome came from.
        assertEquals(1, started(home, R.id.image_title_left, Main2Activity.class).getIntExtra("target_tab", 0));
        started(home, R.id.private_message_rl, PrivateLetterActivity.class);
    }

    @Test
    public void answerPageGoesBackToTheWebHomeOfItsTrack() {
        Intent answers = scanned(zkHome(), "CTK-A-0002", CommWebActivityH5.class);
        assertEquals("http://203.0.113.1:8099/springMVC/userr/answerPage.do?param=CTK-A-0002&terminalType=android&uId=u-1001",
                answers.getStringExtra("pUrl"));
        CommWebActivityH5 page = Robolectric.buildActivity(CommWebActivityH5.class, answers).setup().get();
        // Calls the page's "hello" JavaScript interface as the page's script would; goBack
        // finishes the page and starts the web home.
        javascriptInterface(page, "hello").goBack("{\"videoTime\":\"0\"}");
        waitFor(page::isFinishing);

        // open() builds the screen from the last intent the finished page started.
        FindMainActivityH5 home = open(page, FindMainActivityH5.class);
        waitFor(() -> text(home, R.id.zk_micro_class_pos_1_tv).equals("任务型阅读") && text(home, R.id.zk_reading_today_target_tv).equals("主旨大意"));
        // The web home hides the private-message entry but keeps its space.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.private_message_rl).getVisibility());
        Intent microClass = started(home, R.id.zk_micro_class_pos_1_tv, CommWebActivityH5.class);
        assertEquals("target_wkt", microClass.getStringExtra("target_type"));
        assertEquals("http://203.0.113.10:8099/springMVC/userr/videoClass.do?&terminalType=android&uId=u-1001&materialId=m-01&id=w-02",
                microClass.getStringExtra("pUrl"));
        assertEquals("t-zk-2", started(home, R.id.btn_reading_go_for_it, ReadingBreakActivity.class).getStringExtra("taskId"));
    }

    @Test
    public void scannedVideoPlaysThroughTheDrmProxyAndStaysMarkedWatched() throws IOException {
        FindMainActivity home = zkHome();
        Intent videos = scanned(home, "CTK-V-0001", CodeSearchActivity.class);
        CodeSearchActivity list = Robolectric.buildActivity(CodeSearchActivity.class, videos).setup().get();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycle_video);
        // In the seeded data, row 0 starts watched and row 1 unwatched.
        assertEquals("已看过", text(row(rows, 0), R.id.textView4));
        assertEquals("还没看我呦！", text(row(rows, 1), R.id.textView4));

        // The rows answer touch listeners rather than click listeners, so a real down and up is
        // dispatched at row 1's centre.
        tap(rows, row(rows, 1));
        MediaPlayActivity player = open(list, MediaPlayActivity.class);
        String uri = shadowOf((VideoView) player.findViewById(R.id.video_view)).getVideoURIString();
        // The player gets an address on the app's local DRM server, with the real video URL
        // carried as the url query parameter.
        assertTrue(uri, uri.startsWith("http://127.0.0.1:" + ((AppAplication) RuntimeEnvironment.getApplication()).getDrmServerPort() + "/?url="));
        byte[] video = fetch(Constant.BASE_URL + "video/v-0001-2.mp4");
        // Fetching through the proxy must yield exactly the bytes the stub serves directly.
        assertArrayEquals(video, fetch(uri));

        // From here the app's requests run on the calling thread, so the watched report sent on
        // back is handled once the looper idles.
        ioOnTheCallingThread();
        player.onBackPressed();
        assertTrue(player.isFinishing());
        // The list screen, still open, updates row 1 to watched.
        waitFor(() -> text(row(rows, 1), R.id.textView4).equals("已看过"));

        // A fresh scan builds a new list from the server, so row 1 watched here shows the server
        // stored it, while row 2 stays unwatched.
        videos = scanned(home, "CTK-V-0001", CodeSearchActivity.class);
        RecyclerView again = (RecyclerView) Robolectric.buildActivity(CodeSearchActivity.class, videos).setup().get().findViewById(R.id.recycle_video);
        assertEquals("已看过", text(row(again, 1), R.id.textView4));
        assertEquals("还没看我呦！", text(row(again, 2), R.id.textView4));
    }
}
