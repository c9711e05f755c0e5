/*
 * Shows the analysis of a big question in a list. newInstance stores the bean and from in the
 * arguments, and onCreate reads both back. onViewCreated builds rows that show a numbered title in
 * a ClozeTextView, with "*blank*" markers drawn as a placeholder image, plus the right answer, the
 * user's cached answer coloured by whether it matches, and the parse. from sets how titles are
 * built, and with from 2 a header showing the question image is added above the rows; tapping it
 * opens BigPictureActivity.
 */
package com.zalsalix.codetoknow.ui.onlinetrain;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.ui.onlinetrain.bean.PracticeDetail;
import com.zalsalix.codetoknow.ui.onlinetrain.play.BigPictureActivity;
import com.zalsalix.codetoknow.ui.onlinetrain.widget.ClozeTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class AnalysisFragmentForTask extends Fragment {

    private static final String ARG_PARAM1 = "analysis";
    @InjectView(R.id.recycle_analysis)
    RecyclerView recycleAnalysis;
    private BaseQuickAdapter<PracticeDetail.BigQuestionBean.SmallQuestionBean, BaseViewHolder> adapter;
    private PracticeDetail.BigQuestionBean mBean;
    /**
     * Read from the arguments; 2, 3 and 4 each select a title format, and any other value leaves
     * the title empty.
     */
    private int from;

    public static AnalysisFragmentForTask newInstance(PracticeDetail.BigQuestionBean bigQuestionBean, int from) {
        AnalysisFragmentForTask fragment = new AnalysisFragmentForTask();
        Bundle args = new Bundle();
        args.putInt("from", from);
        args.putSerializable(ARG_PARAM1, bigQuestionBean);
        fragment.setArguments(args);
        return fragment;
    }

    public AnalysisFragmentForTask() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mBean = (PracticeDetail.BigQuestionBean) getArguments().getSerializable(ARG_PARAM1);
            from = getArguments().getInt("from");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_analysis, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adapter = new BaseQuickAdapter<PracticeDetail.BigQuestionBean.SmallQuestionBean, BaseViewHolder>(R.layout.item_analysis_for_task) {
            @Override
            protected void convert(BaseViewHolder helper, PracticeDetail.BigQuestionBean.SmallQuestionBean item) {

                ClozeTextView view = helper.getView(R.id.tv_title);
                String title = "";
                // With from 2 the header sits at adapter position 0, so the first question is
                // already at position 1 and needs no +1. from 3 has no header and adds 1 instead,
                // so in both cases the first question reads "1.".
                if (from == 2) {
                    title = helper.getAdapterPosition() + ".";
                } else if (from == 3) {
                    title = (helper.getAdapterPosition() + 1) + ".";
                } else if (from == 4) {
                    // With from 4 the title also carries the question text, parsed as HTML and
                    // turned into a plain string, followed by trailing spaces.
                    title = String.valueOf(Html.fromHtml((helper.getAdapterPosition() + 1) + "." + item.getQuestionContent() + "       "));
                }
                SpannableString sps = new SpannableString(title);

                // replace each "*blank*" marker with a placeholder image
                for (int i = 0; i < title.length(); i++) {
                    // Every index is tested, so each marker in a title gets its own image span
                    // over the 7 characters it occupies, i through i + 6.
                    if (sps.charAt(i) == '*' &&
                            sps.charAt(i + 1) == 'b' &&
                            sps.charAt(i + 2) == 'l' &&
                            sps.charAt(i + 3) == 'a' &&
                            sps.charAt(i + 4) == 'n' &&
                            sps.charAt(i + 5) == 'k' &&
                            sps.charAt(i + 6) == '*') {
                        ImageSpan imageSpan = new ImageSpan(getActivity(), R.drawable.cloze_place_holder);
                        sps.setSpan(imageSpan, i, i + 7, 0);
                    }

                }


                // Size 18 and the dark question colour are set after the spannable text, and
                // invalidate asks the view to redraw with them.
                view.setClozeText(sps);
                view.setTextSize(18);
                view.setTextColor(ContextCompat.getColor(getActivity(), R.color.question_text_color_dark));

                view.invalidate();
                String correctAns = "";
                // Scans all answers for isRight 1; if several are marked the last one wins, and if
                // none is marked correctAns stays empty.
                for (int i = 0; i < item.getAnswer().size(); i++) {
                    if (item.getAnswer().get(i).getIsRight() == 1) {
                        correctAns = item.getAnswer().get(i).getAnswerContent();
                    }
                }


                // The user's answer is read only from the first answer's cacheAnswer.
                helper.setText(R.id.correct_tv, "正确答案：" + correctAns).
                        setText(R.id.mine_answer_tv, "我的答案：" + item.getAnswer().get(0).getCacheAnswer()).
                        setText(R.id.tv_analysis, item.getQuestionParse());

                // Correctness compares the right answer found above with the cached answer.
                if (correctAns.equals(item.getAnswer().get(0).getCacheAnswer())) {
                    helper.setTextColor(R.id.mine_answer_tv, ContextCompat.getColor(getActivity(), R.color.select_right));
                } else {
                    helper.setTextColor(R.id.mine_answer_tv, ContextCompat.getColor(getActivity(), R.color.select_wrong));
                }
            }

        };

        if (from == 2) {
            // The header is inflated without a parent and given to the adapter, which places it
            // above the rows; this header is why from 2 numbers rows without adding 1.
            View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_analysis_match, null);
            ImageView headerImage = headerView.findViewById(R.id.table_cloze_iv);
            Glide.with(this).load(mBean.getImgKey()).into(headerImage);
            // The tap opens BigPictureActivity and passes the same image key under "photoUrl".
            headerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), BigPictureActivity.class);
                    intent.putExtra("photoUrl",mBean.getImgKey());
                    startActivity(intent);
                }
            });
            adapter.addHeaderView(headerView);
        }

        adapter.setNewData(mBean.getSmallQuestion());
        recycleAnalysis.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycleAnalysis.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears recycleAnalysis after the view is gone; onCreateView binds it again for the next
        // view.
        ButterKnife.reset(this);
    }

}
