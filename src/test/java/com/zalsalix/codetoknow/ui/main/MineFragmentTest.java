package com.zalsalix.codetoknow.ui.main;

import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.ui.main.civastore.CivaStoreActivity;
import com.zalsalix.codetoknow.ui.main.mistake.MistakeBookActivity;
import com.zalsalix.codetoknow.ui.message.MessageActivity;
import com.zalsalix.codetoknow.ui.setting.FeedbackActivity;
import com.zalsalix.codetoknow.ui.setting.HelpActivity;
import com.zalsalix.codetoknow.ui.setting.MineScreens;
import com.zalsalix.codetoknow.ui.setting.SettingActivity;
import com.zalsalix.codetoknow.ui.setting.UserInfoActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class MineFragmentTest extends MineScreens {

    @Test
    public void headerShowsTheProfileAndEveryRowOpensItsScreen() {
        user("张小明").addProperty("name", "张小明的英语学习号");
        Main2Activity tab = mineTab();
        assertEquals("张小明的英语学习...", text(tab, R.id.mine_user_name));
        assertEquals("北京", text(tab, R.id.mine_area_tv));
        assertEquals("点播券3张", text(tab, R.id.mine_voucher_tv));
        assertEquals(R.drawable.icon_sex_boy, drawable(tab.findViewById(R.id.mine_user_sex)));

        int[] rows = {R.id.mine_btn_message, R.id.mine_setting_ll, R.id.mine_user_info_rl, R.id.mine_feedback_rl,
                R.id.mine_help_rl, R.id.mine_mistake_book_rl, R.id.mine_taocan_rl};
        Class<?>[] screens = {MessageActivity.class, SettingActivity.class, UserInfoActivity.class, FeedbackActivity.class,
                HelpActivity.class, MistakeBookActivity.class, CivaStoreActivity.class};
        for (int i = 0; i < rows.length; i++) {
            started(tab, rows[i], screens[i]);
        }
    }
}
