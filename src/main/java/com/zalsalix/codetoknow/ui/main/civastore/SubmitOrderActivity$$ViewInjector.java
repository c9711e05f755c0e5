/*
 * Binds the views of SubmitOrderActivity and wires their clicks. inject looks up each view by
 * resource id, stores it in the activity's field, and attaches listeners to the two image
 * selectors and the submit view. Every listener forwards the click to the activity's single
 * onClick method, which tells the views apart by id. reset nulls the stored fields after the
 * activity is done with them.
 */
package com.zalsalix.codetoknow.ui.main.civastore;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalsalix.codetoknow.R;

public class SubmitOrderActivity$$ViewInjector {
  /**
   * findRequiredView fails when a view with the id is not in the source, and the quoted text names
   * the field or method in that error. Every view in this method is therefore required by the
   * layout.
   */
  public static void inject(ButterKnife.Finder finder, final com.zalsalix.codetoknow.ui.main.civastore.SubmitOrderActivity target, Object source) {
    target.tvOrder = (TextView) finder.findRequiredView(source, R.id.tv_order, "field 'tvOrder'");
    target.tvOrderName = (TextView) finder.findRequiredView(source, R.id.tv_order_name, "field 'tvOrderName'");
    target.tvOrderNum = (TextView) finder.findRequiredView(source, R.id.tv_order_num, "field 'tvOrderNum'");
    target.tvOrderPrice = (TextView) finder.findRequiredView(source, R.id.tv_order_price, "field 'tvOrderPrice'");
    target.tvOrderTime = (TextView) finder.findRequiredView(source, R.id.tv_order_time, "field 'tvOrderTime'");
    // One local holds each view that gets both a field and a listener, so the same found instance
    // is stored and wired.
    View view;
    view = finder.findRequiredView(source, R.id.img_select_zhifubao, "field 'imgSelectZhifubao' and method 'onClick'");
    target.imgSelectZhifubao = (ImageView) view;
    // Forwards to target.onClick, where the id picks the payment choice branch.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.img_select_wexin, "field 'imgSelectWexin' and method 'onClick'");
    target.imgSelectWexin = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    target.tvPayPrice = (TextView) finder.findRequiredView(source, R.id.tv_pay_price, "field 'tvPayPrice'");
    target.titleTv = (TextView) finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.civaStoreToolBar = (Toolbar) finder.findRequiredView(source, R.id.civa_store_tool_bar, "field 'civaStoreToolBar'");
    target.toolbarParentLl = (LinearLayout) finder.findRequiredView(source, R.id.toolbar_parent_ll, "field 'toolbarParentLl'");
    // The submit view is bound only to the click handler, so no field is set here and reset has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_pay_submit, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
  }

  /**
   * Clears each field set by inject. The click listeners stay on the views, and they still hold
   * target through the anonymous classes.
   */
  public static void reset(com.zalsalix.codetoknow.ui.main.civastore.SubmitOrderActivity target) {
    target.tvOrder = null;
    target.tvOrderName = null;
    target.tvOrderNum = null;
    target.tvOrderPrice = null;
    target.tvOrderTime = null;
    target.imgSelectZhifubao = null;
    target.imgSelectWexin = null;
    target.tvPayPrice = null;
    target.titleTv = null;
    target.civaStoreToolBar = null;
    target.toolbarParentLl = null;
  }
}
