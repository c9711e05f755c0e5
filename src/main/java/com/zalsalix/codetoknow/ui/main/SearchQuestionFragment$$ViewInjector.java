/*
 * Binds the five annotated view fields of SearchQuestionFragment from a layout source, and clears
 * them again when the view is torn down.
 */
package com.zalsalix.codetoknow.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.widget.MarqueeTextView;

public class SearchQuestionFragment$$ViewInjector {
  /**
   * Each field is filled through the finder's required-view lookup by resource id and then cast to
   * the field's declared type. The text argument names the field being bound.
   */
  public static void inject(ButterKnife.Finder finder, final com.zalsalix.codetoknow.ui.main.SearchQuestionFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtv_tips, "field 'txtvTips'");
    target.txtvTips = (MarqueeTextView) view;
    view = finder.findRequiredView(source, R.id.img_close, "field 'imgClose'");
    target.imgClose = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rlayout_ad, "field 'rlayoutAd'");
    target.rlayoutAd = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.txtv_tips2, "field 'txtvTips2'");
    target.txtvTips2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.fragment_search_question_roof_bg, "field 'fragmentSearchQuestionRoofBg'");
    target.fragmentSearchQuestionRoofBg = (RelativeLayout) view;
  }

  /**
   * Nulls the same five fields that inject sets, so the fragment keeps no references to a
   * destroyed view hierarchy.
   */
  public static void reset(com.zalsalix.codetoknow.ui.main.SearchQuestionFragment target) {
    target.txtvTips = null;
    target.imgClose = null;
    target.rlayoutAd = null;
    target.txtvTips2 = null;
    target.fragmentSearchQuestionRoofBg = null;
  }
}
