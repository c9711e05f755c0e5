/*
 * Checks a rejected session. With a stored token the server refuses, opening the third tab sends a
 * request whose failure clears the stored token. The main screen stays open and Main2Activity is
 * started again on tab 0.
 */
package com.zalsalix.codetoknow.net;

import com.zalsalix.codetoknow.Constant;
import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.ServerTest;
import com.zalsalix.codetoknow.ui.main.Main2Activity;
import com.zalsalix.codetoknow.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class CommonsSubscriberTest extends ServerTest {

    @Test
    public void anExpiredSessionReturnsToTheSearchTabLoggedOut() {
        logIn();
        PreferenceUtils.setPrefString(org.robolectric.RuntimeEnvironment.getApplication(), Constant.TOKEN, "expired");
        Main2Activity activity = Robolectric.buildActivity(Main2Activity.class).setup().get();
        activity.findViewById(R.id.relayout_tab03).performClick();
        // The cleared token marks that the failed reply has been handled.
        waitFor(() -> PreferenceUtils.getPrefString(activity, Constant.TOKEN, "").isEmpty());

        assertFalse(activity.isFinishing());
        // The default of -1 makes a missing tab extra fail.
        assertEquals(0, started(activity, Main2Activity.class).getIntExtra(Constant.TARGETTAB, -1));
    }
}
