/*
 * Binds the views of FindMainActivityH5 to its fields and wires up click handling. inject looks up
 * each view by its resource id in the given source, casts it to the field's declared type and
 * stores it on the target. Nine of those views also get a listener that forwards every click to
 * the target's single onClick method, which tells them apart by view id. reset clears the same
 * twenty-one fields back to null, so it pairs with inject and is meant to run after it.
 */
package com.zalsalix.codetoknow.ui.dealquestion;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.base.CommTitleLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class FindMainActivityH5$$ViewInjector {
  /**
   * Each findRequiredView call passes a description naming the field, and for clickable views also
   * the method, which the finder can use in its error when the id is absent from the source. The
   * cast to each field type fails with ClassCastException if the layout holds a different widget
   * under that id. target is final because the anonymous listeners below capture it.
   */
  public static void inject(ButterKnife.Finder finder, final FindMainActivityH5 target, Object source) {
    target.zkUserInfoHeadIcon = (CircleImageView) finder.findRequiredView(source, R.id.zk_user_info_head_icon, "field 'zkUserInfoHeadIcon'");
    target.zkUserInfoHeadFl = (FrameLayout) finder.findRequiredView(source, R.id.zk_user_info_head_fl, "field 'zkUserInfoHeadFl'");
    target.zkUserInfoQuanNum = (TextView) finder.findRequiredView(source, R.id.zk_user_info_quan_num, "field 'zkUserInfoQuanNum'");
    target.zkUserInfoRl = (LinearLayout) finder.findRequiredView(source, R.id.zk_user_info_rl, "field 'zkUserInfoRl'");
    target.zkReadingTodayTargetIv = (ImageView) finder.findRequiredView(source, R.id.zk_reading_today_target_iv, "field 'zkReadingTodayTargetIv'");
    target.zkReadingTodayTargetTv = (TextView) finder.findRequiredView(source, R.id.zk_reading_today_target_tv, "field 'zkReadingTodayTargetTv'");
    // One local holds each clickable view just long enough to store it on the target and attach
    // its listener; it is reassigned for every such binding.
    View view;
    view = finder.findRequiredView(source, R.id.btn_reading_go_for_it, "field 'btnReadingGoForIt' and method 'onClick'");
    target.btnReadingGoForIt = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          // Every listener in this method forwards the same way, so the switch in
          // FindMainActivityH5.onClick decides what a click actually does.
          target.onClick(v);
        }
      });
    target.zkReadingTodayTargetPeopleNum = (TextView) finder.findRequiredView(source, R.id.zk_reading_today_target_people_num, "field 'zkReadingTodayTargetPeopleNum'");
    target.zkReadingRl = (RelativeLayout) finder.findRequiredView(source, R.id.zk_reading_rl, "field 'zkReadingRl'");
    view = finder.findRequiredView(source, R.id.zk_micro_class_pos_0_tv, "field 'zkMicroClassPos0Tv' and method 'onClick'");
    target.zkMicroClassPos0Tv = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    target.zkMicroClassRl = (RelativeLayout) finder.findRequiredView(source, R.id.zk_micro_class_rl, "field 'zkMicroClassRl'");
    target.title = (CommTitleLayout) finder.findRequiredView(source, R.id.title, "field 'title'");
    target.btnReadingMission = (ImageView) finder.findRequiredView(source, R.id.btn_reading_mission, "field 'btnReadingMission'");
    view = finder.findRequiredView(source, R.id.zk_micro_class_pos_1_tv, "field 'zkMicroClassPos1Tv' and method 'onClick'");
    target.zkMicroClassPos1Tv = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.zk_micro_class_pos_2_tv, "field 'zkMicroClassPos2Tv' and method 'onClick'");
    target.zkMicroClassPos2Tv = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.zk_micro_class_pos_3_tv, "field 'zkMicroClassPos3Tv' and method 'onClick'");
    target.zkMicroClassPos3Tv = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.coupon_rl, "field 'couponRl' and method 'onClick'");
    target.couponRl = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.private_message_rl, "field 'privateMessageRl' and method 'onClick'");
    target.privateMessageRl = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.time_axis_rl, "field 'timeAxisRl' and method 'onClick'");
    target.timeAxisRl = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    target.peopleNumLl = (LinearLayout) finder.findRequiredView(source, R.id.people_num_ll, "field 'peopleNumLl'");
    // The listener set here on the banner is replaced when the activity's getData runs, which
    // installs its own listener that opens the store screen. Until then a banner click reaches
    // onClick, whose switch has no case for it.
    view = finder.findRequiredView(source, R.id.zk_banner, "field 'zkBanner' and method 'onClick'");
    target.zkBanner = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
  }

  /**
   * Drops the references to every injected view so the target no longer holds them; only the
   * fields are cleared, so listeners attached by inject stay on the views themselves.
   */
  public static void reset(FindMainActivityH5 target) {
    target.zkUserInfoHeadIcon = null;
    target.zkUserInfoHeadFl = null;
    target.zkUserInfoQuanNum = null;
    target.zkUserInfoRl = null;
    target.zkReadingTodayTargetIv = null;
    target.zkReadingTodayTargetTv = null;
    target.btnReadingGoForIt = null;
    target.zkReadingTodayTargetPeopleNum = null;
    target.zkReadingRl = null;
    target.zkMicroClassPos0Tv = null;
    target.zkMicroClassRl = null;
    target.title = null;
    target.btnReadingMission = null;
    target.zkMicroClassPos1Tv = null;
    target.zkMicroClassPos2Tv = null;
    target.zkMicroClassPos3Tv = null;
    target.couponRl = null;
    target.privateMessageRl = null;
    target.timeAxisRl = null;
    target.peopleNumLl = null;
    target.zkBanner = null;
  }
}
