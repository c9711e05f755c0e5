package com.zalsalix.codetoknow.ui.dealquestion;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.zalsalix.codetoknow.AppAplication;
import com.zalsalix.codetoknow.Constant;
import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.ServerTest;
import com.zalsalix.codetoknow.ui.interfaces.H5CallBackListener;
import com.zalsalix.codetoknow.ui.main.CodeSearchActivity;
import com.zalsalix.codetoknow.ui.main.Main2Activity;
import com.zalsalix.codetoknow.ui.main.civastore.CivaStoreActivity;
import com.zalsalix.codetoknow.ui.main.mistake.MistakeBookLandscapeActivity;
import com.zalsalix.codetoknow.ui.main.search.CommWebActivityH5;
import com.zalsalix.codetoknow.ui.onlinetrain.TrainingEntranceActivity;
import com.zalsalix.codetoknow.ui.onlinetrain.play.MediaPlayActivity;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FindMainActivityTest extends ServerTest {

    /** The zk track's home, as the find tab's task opens it. */
    private static FindMainActivity zkHome() {
        logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FindMainActivity.class)
                .putExtra("flag", "zk").putExtra("taskId", "c-zk-01").putExtra("materialId", "m-01");
        FindMainActivity home = Robolectric.buildActivity(FindMainActivity.class, intent).setup().get();
        waitFor(() -> text(home, R.id.zk_reading_today_target_tv).equals("主旨大意") && text(home, R.id.zk_user_info_quan_num).equals("点券： 3"));
        return home;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the view and returns the screen it starts. */
    static Intent tapped(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Scans the code from the title bar and returns the screen the answer starts. */
    private static Intent scan(Activity activity, String code) {
        Intent capture = tapped(activity, R.id.image_title_right);
        assertEquals(CaptureActivity.class.getName(), capture.getComponent().getClassName());
        assertEquals("search_land", capture.getStringExtra("scanType"));
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("result", code));
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void trackHomeShowsTheUserTodaysTaskAndClassesAndLinksOn() {
        FindMainActivity home = zkHome();
        waitFor(() -> text(home, R.id.zk_micro_class_pos_3_tv).equals("词义猜测题"));
        assertEquals("细节理解题", text(home, R.id.zk_micro_class_pos_0_tv));
        assertEquals("0", text(home, R.id.zk_reading_today_target_people_num));

        Intent level = tapped(home, R.id.btn_reading_go_for_it);
        assertEquals(ReadingBreakActivity.class.getName(), level.getComponent().getClassName());
        assertEquals("t-zk-2", level.getStringExtra("taskId"));
        assertEquals("c-zk-01", level.getStringExtra("commitId"));
        assertEquals("张小明", level.getStringExtra("userName"));
        assertEquals("中考英语专项阅读训练", level.getStringExtra("className"));
        assertEquals(1, level.getIntExtra("finishLevel", 0));

        Intent training = tapped(home, R.id.zk_micro_class_pos_3_tv);
        assertEquals(TrainingEntranceActivity.class.getName(), training.getComponent().getClassName());
        assertEquals("3", training.getStringExtra("type"));
        assertEquals(4, ((List<?>) training.getSerializableExtra("list")).size());
        assertEquals("http://203.0.113.1:8099/springMVC/userr/videoClass.do?&terminalType=android&uId=u-1001&materialId=m-01&id=w-04",
                training.getStringExtra("pUrl3"));

        assertEquals(CivaStoreActivity.class.getName(), tapped(home, R.id.coupon_rl).getComponent().getClassName());
        assertEquals(CivaStoreActivity.class.getName(), tapped(home, R.id.zk_banner).getComponent().getClassName());
        Intent mistakes = tapped(home, R.id.mistake_book_tv);
        assertEquals(MistakeBookLandscapeActivity.class.getName(), mistakes.getComponent().getClassName());
        assertEquals("3", mistakes.getStringExtra("type"));
        Intent timeline = tapped(home, R.id.time_axis_rl);
        assertEquals(AxisActivity.class.getName(), timeline.getComponent().getClassName());
        assertEquals("c-zk-01", timeline.getStringExtra("taskId"));

        Intent back = tapped(home, R.id.image_title_left);
        assertEquals(Main2Activity.class.getName(), back.getComponent().getClassName());
        assertEquals(1, back.getIntExtra("target_tab", 0));
    }

    @Test
    public void answerPageGoesBackToTheWebHomeOfItsTrack() {
        Intent answers = scan(zkHome(), "CTK-A-0002");
        assertEquals(CommWebActivityH5.class.getName(), answers.getComponent().getClassName());
        assertEquals("http://203.0.113.1:8099/springMVC/userr/answerPage.do?param=CTK-A-0002&terminalType=android&uId=u-1001",
                answers.getStringExtra("pUrl"));
        CommWebActivityH5 page = Robolectric.buildActivity(CommWebActivityH5.class, answers).setup().get();
        H5CallBackListener js = (H5CallBackListener) shadowOf((android.webkit.WebView) page.findViewById(R.id.webView)).getJavascriptInterface("hello");
        js.goBack("{\"videoTime\":\"0\"}");
        waitFor(page::isFinishing);
        Intent webHome = shadowOf(page).getNextStartedActivity();
        assertEquals(FindMainActivityH5.class.getName(), webHome.getComponent().getClassName());

        FindMainActivityH5 home = Robolectric.buildActivity(FindMainActivityH5.class, webHome).setup().get();
        waitFor(() -> text(home, R.id.zk_micro_class_pos_1_tv).equals("主旨大意题") && text(home, R.id.zk_reading_today_target_tv).equals("主旨大意"));
        assertEquals(View.INVISIBLE, home.findViewById(R.id.private_message_rl).getVisibility());
        Intent microClass = tapped(home, R.id.zk_micro_class_pos_1_tv);
        assertEquals(CommWebActivityH5.class.getName(), microClass.getComponent().getClassName());
        assertEquals("target_wkt", microClass.getStringExtra("target_type"));
        assertEquals("http://203.0.113.10:8099/springMVC/userr/videoClass.do?&terminalType=android&uId=u-1001&materialId=m-01&id=w-02",
                microClass.getStringExtra("pUrl"));
        assertEquals("t-zk-2", tapped(home, R.id.btn_reading_go_for_it).getStringExtra("taskId"));
    }

    @Test
    public void scannedVideoPlaysThroughTheDrmProxyAndIsMarkedWatched() throws IOException {
        Intent videos = scan(zkHome(), "CTK-V-0001");
        CodeSearchActivity list = Robolectric.buildActivity(CodeSearchActivity.class, videos).setup().get();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycle_video);
        waitFor(() -> rows.findViewHolderForAdapterPosition(1) != null);
        assertEquals("已看过", mark(rows, 0));
        assertEquals("还没看我呦！", mark(rows, 1));

        tap(rows, rows.findViewHolderForAdapterPosition(1).itemView);
        Intent play = shadowOf(list).getNextStartedActivity();
        assertEquals(MediaPlayActivity.class.getName(), play.getComponent().getClassName());
        MediaPlayActivity player = Robolectric.buildActivity(MediaPlayActivity.class, play).setup().get();
        String uri = shadowOf((VideoView) player.findViewById(R.id.video_view)).getVideoURIString();
        assertTrue(uri, uri.startsWith("http://127.0.0.1:" + ((AppAplication) RuntimeEnvironment.getApplication()).getDrmServerPort() + "/?url="));
        byte[] video = fetch(Constant.BASE_URL + "video/v-0001-2.mp4");
        assertArrayEquals(video, fetch(uri));

        player.onBackPressed();
        assertTrue(player.isFinishing());
        waitFor(() -> mark(rows, 1).equals("已看过"));
    }

    private static String mark(RecyclerView rows, int i) {
        return ((TextView) rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.textView4)).getText().toString();
    }

    private static byte[] fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, connection.getResponseCode());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return out.toByteArray();
    }
}
