/*
 * Shows a message detail screen. initView sets the title image, inflates the detail layout into
 * the injected content frame, and keeps references to its title, time and content text views.
 */
package com.zalsalix.codetoknow.ui.main.find;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.base.BaseActivity;
import com.zalsalix.codetoknow.base.CommTitleLayout;

public class MessageDetailActivity extends BaseActivity {
    private TextView txtv_title;
    private TextView txtv_time;
    private TextView txtv_content;

    @Override
    protected void initView() {
        mTitleView.setTitleRes(R.drawable.xiaoxixiangqing);
        // With mContent as root, the layout is attached to the frame, and the three text views are
        // found inside it.
        View view = getLayoutInflater().inflate(R.layout.view_message_detaill_layout, mContent);
        txtv_title = view.findViewById(R.id.txtv_title);
        txtv_time = view.findViewById(R.id.txtv_time);
        txtv_content = view.findViewById(R.id.txtv_content);
    }


    /**
     * initView uses both injected fields, so they must be bound before it runs.
     */
    @InjectView(R.id.content)
    FrameLayout mContent;
    @InjectView(R.id.titleView)
    CommTitleLayout mTitleView;

    @Override
    protected int getContentView() {
        return R.layout.activity_message_detail;
    }
}
