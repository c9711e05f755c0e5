package com.zalsalix.codetoknow.ui.setting;

import android.os.Looper;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.ServerTest;
import com.zalsalix.codetoknow.ui.main.Main2Activity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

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

    /** Whether Glide has put a loaded picture into the view (the end of its cross-fade, if any). */
    public static boolean loaded(ImageView view) {
        Drawable shown = view.getDrawable();
        if (shown instanceof TransitionDrawable) {
            shown = ((TransitionDrawable) shown).getDrawable(1);
        }
        return shown instanceof GlideDrawable;
    }
}
