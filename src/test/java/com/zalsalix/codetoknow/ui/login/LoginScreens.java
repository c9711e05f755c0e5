package com.zalsalix.codetoknow.ui.login;

import android.app.Activity;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.ServerTest;
import com.zalsalix.codetoknow.utils.PreferenceUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.fail;

/**
 * Steps shared by the login, registration and find-password tests.
 */
abstract class LoginScreens extends ServerTest {

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    /** Taps the row of the open drop-down (PopUserNameSelect) that reads the text. */
    static void pick(String text) {
        ListView list = (ListView) popup(R.id.listv_pop);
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

    /** Types the phone, waits for its user names and picks one. */
    static void chooseUser(Activity screen, String mobile, String name) {
        type(screen, R.id.edit_phone, mobile);
        waitFor(() -> popup(R.id.listv_pop) != null);
        pick(name);
    }

    /** Sends a code with the button and waits for the countdown that the reply starts. */
    static void sendCode(Activity screen) {
        click(screen, R.id.btn_sendCode);
        waitFor(() -> text(screen, R.id.btn_sendCode).startsWith("剩余"));
    }

    /** A code that is surely not the one sent. */
    static String other(String code) {
        return String.format("%06d", (Integer.parseInt(code) + 1) % 1000000);
    }
}
