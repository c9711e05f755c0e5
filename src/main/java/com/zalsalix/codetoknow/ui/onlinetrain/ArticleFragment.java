/*
 * Shows one practice passage with a tap target that swaps it for its translation and back.
 * newInstance stores the passage in the arguments, and onCreate reads it back. onCreateView
 * inflates and injects the views. onViewCreated builds two spannable texts whose leading icon
 * switches the text view to the other one, and onDestroyView resets the injected views.
 */
package com.zalsalix.codetoknow.ui.onlinetrain;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.ui.onlinetrain.bean.PracticeDetail;
import com.zalsalix.codetoknow.ui.onlinetrain.widget.ClozeTextView;

public class ArticleFragment extends Fragment {

    private static final String ARG_PARAM1 = "article";

    /**
     * Set only when the fragment carries arguments, and onViewCreated reads it with no null check,
     * so the fragment must be created through newInstance.
     */
    private PracticeDetail.BigQuestionBean mArticle;

    @InjectView(R.id.tv_article)
    ClozeTextView tvArticle;
    @InjectView(R.id.rlParent)
    RelativeLayout rlParent;
    /**
     * Both texts are built once per view and kept, so each click handler can switch to the other
     * without rebuilding it.
     */
    private SpannableString translateSpannableString;
    private SpannableString articleSpannableString;


    public static ArticleFragment newInstance(PracticeDetail.BigQuestionBean article) {
        ArticleFragment fragment = new ArticleFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, article);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mArticle = (PracticeDetail.BigQuestionBean) getArguments().getSerializable(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_article, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The two placeholder characters at the start are covered by the icon and click spans over
        // 0 to 2. Joining with a String keeps only the parsed HTML's characters, not its styling.
        translateSpannableString = new SpannableString("按钮  " + Html.fromHtml(mArticle.getTranslateContent()));
        Drawable iconClose = ContextCompat.getDrawable(getActivity(), R.drawable.icon_fanyi_active);
        // An ImageSpan draws its drawable inside the drawable's bounds, so they are set to the
        // intrinsic size before it is wrapped.
        iconClose.setBounds(0, 0, iconClose.getIntrinsicWidth(), iconClose.getIntrinsicHeight());
        translateSpannableString.setSpan(new ImageSpan(iconClose), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        translateSpannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Reads articleSpannableString when tapped, so it does not matter that the field
                // is assigned just after this span is created.
                tvArticle.setText(articleSpannableString);
            }
        }, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        articleSpannableString = new SpannableString("按钮  " + Html.fromHtml(mArticle.getQuestionContent()));
        Drawable iconOpen = ContextCompat.getDrawable(getActivity(), R.drawable.icon_fanyi);
        iconOpen.setBounds(0, 0, iconOpen.getIntrinsicWidth(), iconOpen.getIntrinsicHeight());
        articleSpannableString.setSpan(new ImageSpan(iconOpen), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        articleSpannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                tvArticle.setText(translateSpannableString);
            }
        }, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvArticle.setText(articleSpannableString);
        // LinkMovementMethod is what delivers taps to the ClickableSpans; without it the icon
        // would not switch texts.
        tvArticle.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }
}
