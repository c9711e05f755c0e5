/*
 * Binds ArticleFragment's article text view and parent layout from source by id, and reset clears
 * both fields. A missing id makes findRequiredView fail with the quoted field name in its error.
 */
package com.zalsalix.codetoknow.ui.onlinetrain;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.ui.onlinetrain.widget.ClozeTextView;

public class ArticleFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.zalsalix.codetoknow.ui.onlinetrain.ArticleFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_article, "field 'tvArticle'");
    target.tvArticle = (ClozeTextView) view;
    view = finder.findRequiredView(source, R.id.rlParent, "field 'rlParent'");
    target.rlParent = (RelativeLayout) view;
  }

  /**
   * Reached through ButterKnife.reset in the fragment's onDestroyView.
   */
  public static void reset(com.zalsalix.codetoknow.ui.onlinetrain.ArticleFragment target) {
    target.tvArticle = null;
    target.rlParent = null;
  }
}
