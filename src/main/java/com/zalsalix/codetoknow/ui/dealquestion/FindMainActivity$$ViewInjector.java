/*
 * Binds FindMainActivity's annotated view fields to views found in the source by resource id, and
 * routes taps on ten of them to the activity's single onClick(View). inject looks up each of the
 * 22 views in a fixed order and casts it to its field's type. For clickable views it also installs
 * an anonymous listener that forwards the tapped view to the activity. reset clears the same 22
 * fields again, so the two methods are used as a pair around the lifetime of the views.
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

public class FindMainActivity$$ViewInjector {
  /**
   * Each findRequiredView call passes a description naming the field (and method, if any) so
   * ButterKnife can name the failing binding when an id is missing. The cast after each lookup
   * throws ClassCastException if the layout's view is not the field's type. target must be final
   * because every listener below captures it.
   */
  public static void inject(ButterKnife.Finder finder, final FindMainActivity target, Object source) {
    // One local is reused for every lookup; each field is assigned before that view's listener is
    // set.
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (CommTitleLayout) view;
    view = finder.findRequiredView(source, R.id.zk_user_info_head_icon, "field 'zkUserInfoHeadIcon'");
    target.zkUserInfoHeadIcon = (CircleImageView) view;
    view = finder.findRequiredView(source, R.id.zk_user_info_head_fl, "field 'zkUserInfoHeadFl'");
    target.zkUserInfoHeadFl = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.zk_user_info_quan_num, "field 'zkUserInfoQuanNum'");
    target.zkUserInfoQuanNum = (TextView) view;
    // The four clickable views here (coupon, mistake book, private message, time axis) all forward
    // to the same target.onClick. The activity tells them apart by view id, so passing v through
    // unchanged is what makes its switch work.
    view = finder.findRequiredView(source, R.id.coupon_rl, "field 'couponRl' and method 'onClick'");
    target.couponRl = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.mistake_book_tv, "field 'mistakeBookTv' and method 'onClick'");
    target.mistakeBookTv = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.private_message_rl, "field 'privateMessageRl' and method 'onClick'");
    target.privateMessageRl = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.time_axis_rl, "field 'timeAxisRl' and method 'onClick'");
    target.timeAxisRl = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.zk_user_info_rl, "field 'zkUserInfoRl'");
    target.zkUserInfoRl = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.zk_reading_today_target_iv, "field 'zkReadingTodayTargetIv'");
    target.zkReadingTodayTargetIv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.zk_reading_today_target_tv, "field 'zkReadingTodayTargetTv'");
    target.zkReadingTodayTargetTv = (TextView) view;
    // btnReadingGoForIt forwards like the others; in the activity it is the button that opens the
    // reading-break screen with the fetched task data.
    view = finder.findRequiredView(source, R.id.btn_reading_go_for_it, "field 'btnReadingGoForIt' and method 'onClick'");
    target.btnReadingGoForIt = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.zk_reading_today_target_people_num, "field 'zkReadingTodayTargetPeopleNum'");
    target.zkReadingTodayTargetPeopleNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.people_num_ll, "field 'peopleNumLl'");
    target.peopleNumLl = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.zk_reading_rl, "field 'zkReadingRl'");
    target.zkReadingRl = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.zk_micro_class_rl, "field 'zkMicroClassRl'");
    target.zkMicroClassRl = (LinearLayout) view;
    // The four micro-class slots share one handler on the activity, which reads the slot's id to
    // choose the list position 0 to 3 it sends on.
    view = finder.findRequiredView(source, R.id.zk_micro_class_pos_0_tv, "field 'zkMicroClassPos0Tv' and method 'onClick'");
    target.zkMicroClassPos0Tv = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.zk_micro_class_pos_1_tv, "field 'zkMicroClassPos1Tv' and method 'onClick'");
    target.zkMicroClassPos1Tv = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.zk_micro_class_pos_2_tv, "field 'zkMicroClassPos2Tv' and method 'onClick'");
    target.zkMicroClassPos2Tv = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.zk_micro_class_pos_3_tv, "field 'zkMicroClassPos3Tv' and method 'onClick'");
    target.zkMicroClassPos3Tv = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    // btnReadingMission is bound as a field only and gets no listener, unlike the button above it.
    view = finder.findRequiredView(source, R.id.btn_reading_mission, "field 'btnReadingMission'");
    target.btnReadingMission = (ImageView) view;
    // zkBanner gets a forwarding listener here, but the activity's getData later sets its own
    // listener on the same view, replacing this one.
    view = finder.findRequiredView(source, R.id.zk_banner, "field 'zkBanner' and method 'onClick'");
    target.zkBanner = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.onClick(v);
        }
      });
  }

  /**
   * Sets every field filled by inject back to null; listeners already set on the views are left on
   * them.
   */
  public static void reset(FindMainActivity target) {
    target.title = null;
    target.zkUserInfoHeadIcon = null;
    target.zkUserInfoHeadFl = null;
    target.zkUserInfoQuanNum = null;
    target.couponRl = null;
    target.mistakeBookTv = null;
    target.privateMessageRl = null;
    target.timeAxisRl = null;
    target.zkUserInfoRl = null;
    target.zkReadingTodayTargetIv = null;
    target.zkReadingTodayTargetTv = null;
    target.btnReadingGoForIt = null;
    target.zkReadingTodayTargetPeopleNum = null;
    target.peopleNumLl = null;
    target.zkReadingRl = null;
    target.zkMicroClassRl = null;
    target.zkMicroClassPos0Tv = null;
    target.zkMicroClassPos1Tv = null;
    target.zkMicroClassPos2Tv = null;
    target.zkMicroClassPos3Tv = null;
    target.btnReadingMission = null;
    target.zkBanner = null;
  }
}
