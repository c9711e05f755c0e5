/*
 * Private letter screen that sets its title image in initView; getContentView supplies the
 * activity layout, and the injected title bar and content frame come from it.
 */
package com.zalsalix.codetoknow.ui.main.find;

import android.widget.FrameLayout;

import butterknife.InjectView;

import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.base.BaseActivity;
import com.zalsalix.codetoknow.base.CommTitleLayout;

public class PrivateLetterActivity extends BaseActivity {
    @Override
    protected void initView() {
        // mTitleView must already be injected here, since it is dereferenced directly.
        mTitleView.setTitleRes(R.drawable.direct_messages);
    }

    @InjectView(R.id.titleView)
    CommTitleLayout mTitleView;
    @InjectView(R.id.content)
    FrameLayout mContent;

    @Override
    protected int getContentView() {
        return R.layout.activity_private_letter;
    }
}
