package com.zalsalix.codetoknow.ui.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.ServerTest;
import com.zalsalix.codetoknow.ui.main.Main2Activity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The way into the mine tab and the screens behind it, as a logged-in user goes.
 */
public abstract class MineScreens extends ServerTest {
    protected ActivityController<Main2Activity> main;

    /** Logs in, starts the main screen and opens the mine tab once its header has loaded. */
    protected Main2Activity mineTab() {
        logIn();
        main = Robolectric.buildActivity(Main2Activity.class).setup();
        main.get().findViewById(R.id.relayout_tab03).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> text(main.get(), R.id.mine_user_name).length() > 0);
        return main.get();
    }

    protected SettingActivity settings() {
        return open(mineTab(), R.id.mine_setting_ll, SettingActivity.class);
    }

    /** The intent of the screen the activity started last, which must be that screen. */
    public static Intent started(Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Clicks the view and starts the screen the click asks for, as the system would. */
    public static <T extends Activity> T open(Activity from, int viewId, Class<T> screen) {
        from.findViewById(viewId).performClick();
        return Robolectric.buildActivity(screen, started(from, screen)).setup().get();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Whether Glide has put a loaded picture into the view (the end of its cross-fade, if any). */
    public static boolean loaded(ImageView view) {
        Drawable shown = view.getDrawable();
        if (shown instanceof TransitionDrawable) {
            shown = ((TransitionDrawable) shown).getDrawable(1);
        }
        return shown instanceof GlideDrawable;
    }

    /** The view of that id in the newest window that has one (a popup's content). */
    public static View popup(Activity activity, int id) {
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE))).getViews();
        for (int i = windows.size() - 1; i >= 0; i--) {
            if (windows.get(i).findViewById(id) != null) {
                return windows.get(i).findViewById(id);
            }
        }
        throw new AssertionError("no window shows " + id);
    }
}
