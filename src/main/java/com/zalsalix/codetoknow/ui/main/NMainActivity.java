/*
 * A screen built from main_layout, which getContentView supplies. onCreate binds three tab
 * containers with ButterKnife, and taps on any of them land in onClick(View).
 */
package com.zalsalix.codetoknow.ui.main;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.base.BaseActivity;

public class NMainActivity extends BaseActivity {

    @InjectView(R.id.rrlayotu_search)
    RelativeLayout mRrlayotuSearch;
    @InjectView(R.id.rrlayotu_find)
    RelativeLayout mRrlayotuFind;
    @InjectView(R.id.rrlayotu_my)
    RelativeLayout mRrlayotuMy;

    @Override
    protected int getContentView() {
        return R.layout.main_layout;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This looks up the three ids in the activity's own views and throws if any of them is
        // absent.
        ButterKnife.inject(this);
    }

    @OnClick({R.id.rrlayotu_search, R.id.rrlayotu_find, R.id.rrlayotu_my})
    public void onClick(View view) {
        // The search and find cases only break, and the my tab's id matches no case, so a tap on
        // any of the three tabs performs no action.
        switch (view.getId()) {
            case R.id.rrlayotu_search:
                break;
            case R.id.rrlayotu_find:
                break;
        }
    }
}
