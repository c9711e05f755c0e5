/*
 * Checks two setting screens against the test server's store: About Us shows the version and
 * introduction the server returns, and Help lists the common questions. The version is set in the
 * store before the screen opens, so the screen's request reads the changed value.
 */
package com.zalsalix.codetoknow.ui.setting;

import android.support.v7.widget.RecyclerView;

import com.zalsalix.codetoknow.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class AboutAndHelpTest extends MineScreens {

    @Test
    public void aboutUsShowsTheServersVersionAndIntroduction() {
        server.store.find("versions", "type", "android").addProperty("innerversionCode", "1.2.0");
        AboutUsActivity about = open(settings(), R.id.setting_about_us_ll, AboutUsActivity.class);
        // The test waits for the introduction, which arrives with the server's answer, before
        // checking the version.
        waitFor(() -> text(about, R.id.introduction).length() > 0);
        assertEquals("1.2.0", text(about, R.id.version));
        assertEquals(server.store.data.getAsJsonObject("aboutUs").get("content").getAsString(), text(about, R.id.introduction));
    }

    @Test
    public void helpListsTheCommonQuestions() {
        HelpActivity help = open(mineTab(), R.id.mine_help_rl, HelpActivity.class);
        RecyclerView list = help.findViewById(R.id.help_recycler);
        // Row 1 is checked against the store's second entry, so the list follows the store's
        // order.
        waitFor(() -> list.getChildCount() == 3);
        assertEquals("如何修改绑定的手机号？", text(list.getChildAt(1), R.id.help_title));
        assertEquals(server.store.list("commonQuestions").get(1).getAsJsonObject().get("content").getAsString(),
                text(list.getChildAt(1), R.id.help_content));
    }
}
