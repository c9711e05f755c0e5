/*
 * Shows the analysis of one big question as a list of its small questions. newInstance stores the
 * BigQuestionBean in the arguments, onCreate reads it back, onCreateView inflates the layout and
 * binds recycleAnalysis, and onViewCreated fills the list. Each row shows its numbered question
 * text and its parse, and nests an AnalysisAdapter for its answers. That adapter letters the
 * options A to D and colours each one by whether it is right or was chosen by the user.
 * onDestroyView resets the bindings.
 */
package com.zalsalix.codetoknow.ui.onlinetrain;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.ui.onlinetrain.bean.PracticeDetail;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class AnalysisFragment extends Fragment {

    private static final String ARG_PARAM1 = "analysis";
    @InjectView(R.id.recycle_analysis)
    RecyclerView recycleAnalysis;
    private BaseQuickAdapter<PracticeDetail.BigQuestionBean.SmallQuestionBean, BaseViewHolder> adapter;
    private PracticeDetail.BigQuestionBean mBean;

    /**
     * The bean is put into the arguments bundle under ARG_PARAM1, the key that onCreate reads it
     * back from.
     */
    public static AnalysisFragment newInstance(PracticeDetail.BigQuestionBean bigQuestionBean) {
        AnalysisFragment fragment = new AnalysisFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, bigQuestionBean);
        fragment.setArguments(args);
        return fragment;
    }

    public AnalysisFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mBean = (PracticeDetail.BigQuestionBean) getArguments().getSerializable(ARG_PARAM1);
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

        adapter = new BaseQuickAdapter<PracticeDetail.BigQuestionBean.SmallQuestionBean, BaseViewHolder>(R.layout.item_analysis) {
            @Override
            protected void convert(BaseViewHolder helper, PracticeDetail.BigQuestionBean.SmallQuestionBean item) {
                // Rows are numbered from 1 by layout position, so the third row starts with "3.".
                // The question text is parsed as HTML, but joining it to a String keeps only its
                // plain text, not its styling.
                helper.setText(R.id.tv_title, ((helper.getLayoutPosition() + 1) + ".") + Html.fromHtml(item.getQuestionContent()));
                helper.setText(R.id.tv_analysis, item.getQuestionParse());
                RecyclerView view = helper.getView(R.id.recycle_select);
                // The first answer's imgKey sets the layout for the whole row: "-1" puts the
                // options in one column as text, and any other value puts them in a grid of 4
                // columns as images.
                if ("-1".equals(item.getAnswer().get(0).getImgKey())) {
                    view.setLayoutManager(new LinearLayoutManager(getActivity()));
                } else {
                    view.setLayoutManager(new GridLayoutManager(getActivity(), 4));
                }
                // A new answer adapter is built each time the row is bound, over that row's answer
                // list.
                AnalysisAdapter analysisAdapter = new AnalysisAdapter(item.getAnswer());
                view.setAdapter(analysisAdapter);
            }

        };
        adapter.setNewData(mBean.getSmallQuestion());
        recycleAnalysis.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycleAnalysis.setAdapter(adapter);
    }

    /**
     * The layout for each answer is chosen by its item type, which this adapter reads from each
     * AnswerBean; convert then fills whichever layout was used.
     */
    class AnalysisAdapter extends BaseMultiItemQuickAdapter<PracticeDetail.BigQuestionBean.SmallQuestionBean.AnswerBean, BaseViewHolder> {
        public AnalysisAdapter(List<PracticeDetail.BigQuestionBean.SmallQuestionBean.AnswerBean> data) {
            super(data);
            // 1: text option, 2: image option
            addItemType(1, R.layout.item_analysis_select_text);
            addItemType(2, R.layout.item_analysis_select_img);
        }

        @Override
        protected void convert(BaseViewHolder helper, PracticeDetail.BigQuestionBean.SmallQuestionBean.AnswerBean item) {
            // Positions 0 to 3 get the labels A. to D.; any later option is left with an empty
            // label.
            String num = "";
            switch (helper.getLayoutPosition()) {
                case 0:
                    num = "A.";
                    break;

                case 1:
                    num = "B.";
                    break;
                case 2:
                    num = "C.";
                    break;
                case 3:
                    num = "D.";
                    break;
            }
            switch (helper.getItemViewType()) {
                case 1:
                    helper.setText(R.id.tv_abcd, num);
                    // The letter and the option text share one colour, so a whole option reads as
                    // right, wrong or neutral.
                    helper.setTextColor(R.id.tv_abcd, getColor(item.getIsRight(), item.getUserSelected()));
                    helper.setText(R.id.tv_select_content, item.getAnswerContent());
                    helper.setTextColor(R.id.tv_select_content, getColor(item.getIsRight(), item.getUserSelected()));
                    break;

                case 2:
                    helper.setText(R.id.tv_abcd, num);
                    // In the image layout the colour tints the letter and, through isWhite, the
                    // card background, so only marked options get a coloured card.
                    int color = getColor(item.getIsRight(), item.getUserSelected());
                    helper.setTextColor(R.id.tv_abcd, color);
                    ImageView view = helper.getView(R.id.img_select_content);
                    // Glide loads the image from imgKey with rounded corners of radius 20 and
                    // margin 0.
                    Glide.with(getActivity()).load(item.getImgKey()).bitmapTransform(new RoundedCornersTransformation(getActivity(),20,0)).into(view);
                    CardView cardView = helper.getView(R.id.cv_select);
                    cardView.setCardBackgroundColor(isWhite(color));

                    break;
            }
        }

        /**
         * A right answer wins: an option with isRight 1 gets select_right even if the user chose
         * it. A chosen option that is not right gets select_wrong, and any other option gets
         * select_normal. Example: isRight 0 with userSelected 1 gives select_wrong.
         */
        private int getColor(int isRight, int userSelected) {
            if (isRight == 1) {
                return ContextCompat.getColor(getActivity(), R.color.select_right);
            } else if (userSelected == 1) {
                return ContextCompat.getColor(getActivity(), R.color.select_wrong);
            } else {
                return ContextCompat.getColor(getActivity(), R.color.select_normal);
            }
        }

        /**
         * Keeps the colour only when it equals the resolved select_wrong or select_right, and
         * otherwise returns base_white, so unmarked options sit on a white card.
         */
        private int isWhite(int color) {
            if (color == ContextCompat.getColor(getActivity(), R.color.select_wrong) || color == ContextCompat.getColor(getActivity(), R.color.select_right)) {
                return color;
            } else {
                return ContextCompat.getColor(getActivity(), R.color.base_white);
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears recycleAnalysis once the view is destroyed; onCreateView binds it again when a
        // new view is made.
        ButterKnife.reset(this);
    }

}
