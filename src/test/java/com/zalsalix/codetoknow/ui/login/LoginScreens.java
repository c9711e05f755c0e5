package com.zalsalix.codetoknow.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.ServerTest;
import com.zalsalix.codetoknow.utils.PreferenceUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps shared by the login, registration and find-password tests.
 */
abstract class LoginScreens extends ServerTest {

    /** Builds the screen that the activity started last, checking which one it is. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static boolean popupShowing() {
        return popup() != null && popup().isShowing();
    }

    /** Taps the row of the open drop-down (PopUserNameSelect) that reads the text. */
    static void pick(String text) {
        ListView list = (ListView) popup().getContentView().findViewById(R.id.listv_pop);
        ListAdapter rows = list.getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            TextView row = (TextView) rows.getView(i, null, list);
            if (row.getText().toString().trim().equals(text)) {
                list.performItemClick(row, i, i);
                return;
            }
        }
        fail("no row " + text);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String pref(String key) {
        return PreferenceUtils.getPrefString(RuntimeEnvironment.getApplication(), key, "");
    }

    JsonObject user(String mobile, String name) {
        for (com.google.gson.JsonElement e : server.store.list("users")) {
            JsonObject user = e.getAsJsonObject();
            if (user.get("mobile").getAsString().equals(mobile) && user.get("name").getAsString().equals(name)) {
                return user;
            }
        }
        return null;
    }

    /** Types the phone, waits for its user names and picks one. */
    static void chooseUser(Activity screen, String mobile, String name) {
        type(screen, R.id.edit_phone, mobile);
        waitFor(LoginScreens::popupShowing);
        pick(name);
    }

    /** Sends a code with the button and waits for the countdown that the reply starts. */
    static void sendCode(Activity screen) {
        click(screen, R.id.btn_sendCode);
        waitFor(() -> ((TextView) screen.findViewById(R.id.btn_sendCode)).getText().toString().startsWith("剩余"));
    }

    /** A code that is surely not the one sent. */
    static String other(String code) {
        return String.format("%06d", (Integer.parseInt(code) + 1) % 1000000);
    }
}
