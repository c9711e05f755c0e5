/*
 * Tests the skin catalogue from settings: listing skins, downloading one through the system
 * download manager, unzipping and applying it, and falling back on failure. A download is played
 * by hand in two steps: fetched finds the request the app last queued, writes the zip into its
 * destination and sets its status, then toldOf broadcasts ACTION_DOWNLOAD_COMPLETE with that id.
 * The status must be set before the broadcast because the app reacts to it. Applying a skin writes
 * theme preferences and restarts the main screen. The catalogue shows one group of two skins:
 * index 0 is the default, index 1 the skin t-2001.
 */
package com.zalsalix.codetoknow.ui.setting;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.ImageView;

import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.ui.main.Main2Activity;
import com.zalsalix.codetoknow.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SkinTest extends MineScreens {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * A device keeps an app's external files in <storage>/Android/data/<package>/files, the folder the
     * skins are read from; Robolectric keeps them elsewhere, so that folder is made a link to them.
     */
    @Before
    public void deviceStorage() throws Exception {
        File files = new File(Environment.getExternalStorageDirectory(), "Android/data/" + app.getPackageName() + "/files");
        // createSymbolicLink does not create missing parent folders, so Android/data/<package> is
        // made first.
        files.getParentFile().mkdirs();
        // Files.createSymbolicLink throws if the link path already exists, so the files folder
        // must be absent when each test starts.
        Files.createSymbolicLink(files.toPath(), app.getExternalFilesDir(null).toPath());
    }

    /** The catalogue's grid of skins. */
    private static RecyclerView grid(ChangeSkinActivity skins) {
        RecyclerView groups = skins.findViewById(R.id.recycler_view);
        // The grid is nested in the first group's row, so the outer list has to lay out that row
        // before the inner grid can be found.
        waitFor(() -> groups.getChildCount() == 1);
        RecyclerView grid = groups.getChildAt(0).findViewById(R.id.skin_grid_recycler);
        // Two children means both skins are bound; each call of grid waits again, so it also works
        // on a newly built catalogue.
        waitFor(() -> grid.getChildCount() == 2);
        return grid;
    }

    private static SkinInfoActivity skinInfo(ChangeSkinActivity skins, int skin) {
        // Taps the cover of the given skin; 1 selects t-2001.
        grid(skins).getChildAt(skin).findViewById(R.id.cover_iv).performClick();
        return open(skins, SkinInfoActivity.class);
    }

    @Test
    public void aDownloadedSkinIsUnzippedAndAppliedToTheRestartedApp() throws Exception {
        ChangeSkinActivity skins = open(settings(), R.id.setting_change_skin, ChangeSkinActivity.class);
        RecyclerView grid = grid(skins);
        // Before any download the default skin is in use and t-2001 is not downloaded.
        assertEquals("正在使用", text(grid.getChildAt(0), R.id.use_state_tv));
        assertEquals("未下载", text(grid.getChildAt(1), R.id.use_state_tv));
        SkinInfoActivity info = skinInfo(skins, 1);
        assertEquals("海洋", text(info, R.id.skin_name));
        assertEquals("0.1MB", text(info, R.id.skin_size));
        Button button = info.findViewById(R.id.skin_state_button);
        assertEquals("下载", button.getText().toString());
        button.performClick();

        // fetched sets the request's status and writes the zip; only then does toldOf announce it,
        // so the app finds a finished download.
        toldOf(fetched(DownloadManager.STATUS_SUCCESSFUL, false));
        waitFor(() -> "使用".contentEquals(button.getText()));
        // themes[0].list[1] is the server's record of the same skin as grid index 1; its download
        // count rises to 1 only after a completed download.
        waitFor(() -> stored(() -> server.store.data.getAsJsonArray("themes").get(0).getAsJsonObject().getAsJsonArray("list")
                .get(1).getAsJsonObject().get("downTimes").getAsInt()) == 1);

        // Once downloaded, the same button applies the skin, writing its id, name and two colours
        // to preferences.
        button.performClick();
        assertEquals("t-2001", PreferenceUtils.getPrefString(app, "currentTheme", ""));
        assertEquals("海洋", PreferenceUtils.getPrefString(app, "current_theme_name", ""));
        assertEquals("#ffcc00", PreferenceUtils.getPrefString(app, "fx_color", ""));
        assertEquals("#1f4e79", PreferenceUtils.getPrefString(app, "color_primary", ""));
        // Applying finishes both the detail and catalogue screens and starts the main screen anew.
        assertTrue(info.isFinishing() && skins.isFinishing());
        Main2Activity restarted = open(info, Main2Activity.class);
        // The server's placeholder pictures are 12 pixels wide.
        ImageView tabBar = restarted.findViewById(R.id.tab_bg_iv);
        assertEquals(12, ((BitmapDrawable) tabBar.getDrawable()).getBitmap().getWidth());
        // The zip's folder is unzipped as a folder, with its picture in it.
        assertTrue(new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "t-2001/preview/preview1.png").isFile());

        // A newly built catalogue reads the saved theme, so the default is now just listed and
        // t-2001 is the one in use.
        ChangeSkinActivity again = Robolectric.buildActivity(ChangeSkinActivity.class).setup().get();
        assertEquals("默认", text(grid(again).getChildAt(0), R.id.use_state_tv));
        assertEquals("正在使用", text(grid(again).getChildAt(1), R.id.use_state_tv));
        SkinInfoActivity standard = skinInfo(again, 0);
        ((Button) standard.findViewById(R.id.skin_state_button)).performClick();
        // Choosing the default writes "default" as the current theme and restarts the main screen.
        assertEquals("default", PreferenceUtils.getPrefString(app, "currentTheme", ""));
        started(standard, Main2Activity.class);
    }

    /**
     * The download manager's part: it ends the download asked for last with that status, having
     * fetched its zip into the request's destination if successful (half of it, if cut short).
     * Returns its id.
     */
    private long fetched(int status, boolean cutShort) throws Exception {
        // The app keeps the download id under "dr"; the -1 fallback finds no request, so a missing
        // id fails before any status is set.
        long id = PreferenceUtils.getPrefLong(app, "dr", -1L);
        ShadowDownloadManager.ShadowRequest request = shadowOf(((ShadowDownloadManager) shadowOf(
                (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE))).getRequest(id));
        // The request must point at the test server's zip for t-2001.
        assertEquals(server.base() + "theme/t-2001.zip", request.getUri().toString());
        if (status == DownloadManager.STATUS_SUCCESSFUL) {
            byte[] zip = fetch(request.getUri().toString());
            // A cut-short download keeps the first half: for a 1000-byte zip, 500 bytes are
            // written, which cannot be unzipped.
            Files.write(new File(request.getDestination().getPath()).toPath(), cutShort ? Arrays.copyOf(zip, zip.length / 2) : zip);
        }
        request.setStatus(status);
        return id;
    }

    /** The download manager tells of the end of the download. */
    private void toldOf(long id) {
        // The app's receiver is expected to match the id with the one it queued.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
    }

    @Test
    public void aFailedDownloadOrUnzipLeavesTheThemeAsItWas() throws Exception {
        // Running server calls on the calling thread lets one idle of the main looper show the
        // result of the failed download.
        ioOnTheCallingThread();
        SkinInfoActivity info = skinInfo(open(settings(), R.id.setting_change_skin, ChangeSkinActivity.class), 1);
        Button button = info.findViewById(R.id.skin_state_button);
        button.performClick();
        toldOf(fetched(DownloadManager.STATUS_FAILED, false));
        shadowOf(Looper.getMainLooper()).idle();
        // After a failed download the button offers the download again and can be pressed.
        assertEquals("下载", button.getText().toString());
        assertTrue(button.isEnabled());
        // A failed download is not counted on the server.
        assertEquals(0, (int) stored(() -> server.store.data.getAsJsonArray("themes").get(0).getAsJsonObject()
                .getAsJsonArray("list").get(1).getAsJsonObject().get("downTimes").getAsInt()));

        // Tried again, the download is cut short: its zip can't be unzipped.
        button.performClick();
        toldOf(fetched(DownloadManager.STATUS_SUCCESSFUL, true));
        waitFor(() -> "使用".contentEquals(button.getText()));
        button.performClick();
        // The half zip downloads without error, so the failure only shows when the skin is
        // applied.
        assertEquals("皮肤解压失败", ShadowToast.getTextOfLatestToast());
        // The fallback is "default", so this passes whether the key was left unset or set to
        // "default".
        assertEquals("default", PreferenceUtils.getPrefString(app, "currentTheme", "default"));
        assertFalse(info.isFinishing());
    }

    @Test
    public void aDownloadDoneBeforeTheListHasComeShowsInTheList() throws Exception {
        SettingActivity settings = settings();
        skinInfo(open(settings, R.id.setting_change_skin, ChangeSkinActivity.class), 1)
                .findViewById(R.id.skin_state_button).performClick();
        // The download is finished but not yet announced, so the app has not heard of it.
        long id = fetched(DownloadManager.STATUS_SUCCESSFUL, false);
        ChangeSkinActivity again;
        // The list is slow to come: the server answers once the download has been told of.
        synchronized (server.store) {
            again = open(settings, R.id.setting_change_skin, ChangeSkinActivity.class);
            toldOf(id);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // When the list arrives later it still marks the skin as downloaded.
        assertEquals("已下载", text(grid(again).getChildAt(1), R.id.use_state_tv));
    }

    @Test
    public void aPreviewShowsItsBigPictureUntilTapped() {
        SkinInfoActivity info = skinInfo(open(settings(), R.id.setting_change_skin, ChangeSkinActivity.class), 1);
        RecyclerView strip = info.findViewById(R.id.skin_preview_recycler);
        // The preview strip shows two pictures for t-2001.
        waitFor(() -> strip.getChildCount() == 2);
        strip.getChildAt(1).performClick();
        waitFor(() -> info.getSupportFragmentManager().findFragmentByTag("BigImageFragment") != null);
        BigImageFragment big = (BigImageFragment) info.getSupportFragmentManager().findFragmentByTag("BigImageFragment");
        // The second preview asks for the big picture preview2.png of t-2001 from the test server.
        assertEquals(server.base() + "theme/t-2001/preview2.png", big.getArguments().getString("bigpic"));
        ImageView picture = big.getDialog().findViewById(R.id.big_image);
        // The picture is shown in the dialog once Glide has put it into the view.
        waitFor(() -> loaded(picture));
        picture.performClick();
        // Tapping the picture removes the fragment.
        waitFor(() -> info.getSupportFragmentManager().findFragmentByTag("BigImageFragment") == null);
    }
}
