/*
 * Looks up every view MineFragment needs in its inflated layout, casts each one to the widget type
 * of its field and stores it there, then attaches click listeners that send taps back into the
 * fragment. inject has to run once the layout exists and before any field is read. reset clears
 * all twenty-seven fields that inject set, so the fragment stops holding views once its view is
 * gone. Each clickable widget follows one pattern: it is found into a local, assigned to its field
 * and given an anonymous listener. Every listener but one calls onClick(View); the package row's
 * listener calls the no-argument onClick.
 */
package com.zalsalix.codetoknow.ui.main;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalsalix.codetoknow.R;
import com.zhy.autolayout.AutoLinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment$$ViewInjector {
    /**
     * source is the root view that onCreateView passes in. findRequiredView throws if an id is
     * missing and puts the quoted description in the error message, so a layout that loses an id
     * fails here, at bind time, not later as a null field. If the layout declares a different
     * widget class than the field's type, the cast throws ClassCastException.
     */
    public static void inject(ButterKnife.Finder finder, final MineFragment target, Object source) {
        target.mineUserHead = (CircleImageView) finder.findRequiredView(source, R.id.mine_user_head, "field 'mineUserHead'");
        target.mineUserName = (TextView) finder.findRequiredView(source, R.id.mine_user_name, "field 'mineUserName'");
        target.mineUserSex = (ImageView) finder.findRequiredView(source, R.id.mine_user_sex, "field 'mineUserSex'");
        View view;
        // The local view is reused for each clickable widget, so the same instance is both stored
        // in the field and given the listener. target is final so that the anonymous listeners can
        // capture it. A tap on the user-info row ends in onClick(View), which switches on the
        // view's id.
        view = finder.findRequiredView(source, R.id.mine_user_info_rl, "field 'mineUserInfoRl' and method 'onClick'");
        target.mineUserInfoRl = (RelativeLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.mine_voucher_tv, "field 'mineVoucherTv' and method 'onClick'");
        target.mineVoucherTv = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.mine_setting_ll, "field 'mineSettingLl' and method 'onClick'");
        target.mineSettingLl = (RelativeLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
                        target.onClick(p0);
                    }
                });
        target.mineAreaTv = (TextView) finder.findRequiredView(source, R.id.mine_area_tv, "field 'mineAreaTv'");
        target.mineCardRl = (RelativeLayout) finder.findRequiredView(source, R.id.mine_card_rl, "field 'mineCardRl'");
        view = finder.findRequiredView(source, R.id.mine_btn_message, "field 'mineBtnMessage' and method 'onClick'");
        target.mineBtnMessage = (ImageView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
                        target.onClick(p0);
                    }
                });
        // The toolbar title found here is the text that MineFragment.initTheme recolors from the
        // theme preference.
        target.findToolBarTv = (TextView) finder.findRequiredView(source, R.id.find_tool_bar_tv, "field 'findToolBarTv'");
        target.findToolBar = (Toolbar) finder.findRequiredView(source, R.id.find_tool_bar, "field 'findToolBar'");
        view = finder.findRequiredView(source, R.id.mine_feedback_rl, "field 'mineFeedbackRl' and method 'onClick'");
        target.mineFeedbackRl = (RelativeLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.mine_help_rl, "field 'mineHelpRl' and method 'onClick'");
        target.mineHelpRl = (RelativeLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
                        target.onClick(p0);
                    }
                });
        target.fragmentMineRoofLl = (AutoLinearLayout) finder.findRequiredView(source, R.id.fragment_mine_roof_ll, "field 'fragmentMineRoofLl'");
        target.toolBarParent = (LinearLayout) finder.findRequiredView(source, R.id.tool_bar_parent, "field 'toolBarParent'");
        target.tvTaocan = (TextView) finder.findRequiredView(source, R.id.tv_taocan, "field 'tvTaocan'");
        // The package row is the exception: its listener calls the no-argument onClick and drops
        // the view. A tap here therefore never reaches the id switch in onClick(View), and that
        // switch has no case for this id.
        view = finder.findRequiredView(source, R.id.mine_taocan_rl, "field 'mineTaocanRl' and method 'onClick'");
        target.mineTaocanRl = (RelativeLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
                        target.onClick();
                    }
                });
        target.tvFeedback = (TextView) finder.findRequiredView(source, R.id.tv_feedback, "field 'tvFeedback'");
        target.tvHelpCenter = (TextView) finder.findRequiredView(source, R.id.tv_help_center, "field 'tvHelpCenter'");
        target.tvSetting = (TextView) finder.findRequiredView(source, R.id.tv_setting, "field 'tvSetting'");
        target.ivTaocan = (ImageView) finder.findRequiredView(source, R.id.iv_taocan, "field 'ivTaocan'");
        target.ivFeedback = (ImageView) finder.findRequiredView(source, R.id.iv_feedback, "field 'ivFeedback'");
        target.ivHelpCenter = (ImageView) finder.findRequiredView(source, R.id.iv_help_center, "field 'ivHelpCenter'");
        target.ivSetting = (ImageView) finder.findRequiredView(source, R.id.iv_setting, "field 'ivSetting'");
        target.ivMistakeBook = (ImageView) finder.findRequiredView(source, R.id.iv_mistake_book, "field 'ivMistakeBook'");
        target.tvMistakeBook = (TextView) finder.findRequiredView(source, R.id.tv_mistake_book, "field 'tvMistakeBook'");
        view = finder.findRequiredView(source, R.id.mine_mistake_book_rl, "field 'mineMistakeBookRl' and method 'onClick'");
        target.mineMistakeBookRl = (RelativeLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
                        target.onClick(p0);
                    }
                });
    }

    /**
     * MineFragment.onDestroyView calls this through ButterKnife.reset. With the fields nulled, the
     * fragment no longer holds the old view hierarchy. Any later read of a field before the next
     * inject finds null instead of a detached view.
     */
    public static void reset(MineFragment target) {
        target.mineUserHead = null;
        target.mineUserName = null;
        target.mineUserSex = null;
        target.mineUserInfoRl = null;
        target.mineVoucherTv = null;
        target.mineSettingLl = null;
        target.mineAreaTv = null;
        target.mineCardRl = null;
        target.mineBtnMessage = null;
        target.findToolBarTv = null;
        target.findToolBar = null;
        target.mineFeedbackRl = null;
        target.mineHelpRl = null;
        target.fragmentMineRoofLl = null;
        target.toolBarParent = null;
        target.tvTaocan = null;
        target.mineTaocanRl = null;
        target.tvFeedback = null;
        target.tvHelpCenter = null;
        target.tvSetting = null;
        target.ivTaocan = null;
        target.ivFeedback = null;
        target.ivHelpCenter = null;
        target.ivSetting = null;
        target.ivMistakeBook = null;
        target.tvMistakeBook = null;
        target.mineMistakeBookRl = null;
    }
}
