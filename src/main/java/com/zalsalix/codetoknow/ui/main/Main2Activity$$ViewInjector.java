/*
 * Binds the twelve view fields of Main2Activity to views looked up by id in a source object, and
 * wires the three tab containers so that clicks reach the activity's onClick. inject must run
 * after the layout exists and before the activity reads any of these fields, because each lookup
 * uses findRequiredView. reset drops the field references again.
 */
package com.zalsalix.codetoknow.ui.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalsalix.codetoknow.R;

public class Main2Activity$$ViewInjector {
  /**
   * Each step looks up one id in source through finder and casts the result to the field's
   * declared type, so a view of another class under that id fails at the cast. The quoted text
   * names the field, and the method where there is one, so the finder can report which binding is
   * missing when a required view is absent.
   */
  public static void inject(ButterKnife.Finder finder, final Main2Activity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_bg_iv, "field 'tabBgIv'");
    target.tabBgIv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.imgTab01, "field 'imgTab01'");
    target.imgTab01 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.txtv_civazhicheng, "field 'txtvCivazhicheng'");
    target.txtvCivazhicheng = (TextView) view;
    view = finder.findRequiredView(source, R.id.main_tab1_ll, "field 'mainTab1Ll' and method 'onClick'");
    target.mainTab1Ll = (RelativeLayout) view;
    // The listener captures the final target and passes along the clicked view, so
    // Main2Activity.onClick can tell the three tabs apart by view id; the same forwarding is
    // repeated for relayoutTab02 and relayoutTab03.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.imgTab02, "field 'imgTab02'");
    target.imgTab02 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.txtv_myjigou, "field 'txtvMyjigou'");
    target.txtvMyjigou = (TextView) view;
    view = finder.findRequiredView(source, R.id.relayout_tab02, "field 'relayoutTab02' and method 'onClick'");
    target.relayoutTab02 = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.imgTab03, "field 'imgTab03'");
    target.imgTab03 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.txtv_usercenter, "field 'txtvUsercenter'");
    target.txtvUsercenter = (TextView) view;
    view = finder.findRequiredView(source, R.id.relayout_tab03, "field 'relayoutTab03' and method 'onClick'");
    target.relayoutTab03 = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.rlayout_tab, "field 'rlayoutTab'");
    target.rlayoutTab = (LinearLayout) view;
  }

  /**
   * Sets to null every field that inject assigned, so the activity stops holding the views; the
   * click listeners stay registered on the views themselves.
   */
  public static void reset(Main2Activity target) {
    target.tabBgIv = null;
    target.content = null;
    target.imgTab01 = null;
    target.txtvCivazhicheng = null;
    target.mainTab1Ll = null;
    target.imgTab02 = null;
    target.txtvMyjigou = null;
    target.relayoutTab02 = null;
    target.imgTab03 = null;
    target.txtvUsercenter = null;
    target.relayoutTab03 = null;
    target.rlayoutTab = null;
  }
}
