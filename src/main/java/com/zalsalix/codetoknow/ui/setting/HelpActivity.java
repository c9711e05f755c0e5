/*
 * Builds the help screen in initView. The toolbar is styled from the stored skin name, then an
 * empty list is attached and filled when the comQuesIndex reply arrives. The view fields are
 * assigned by HelpActivity$$ViewInjector.inject.
 */
package com.zalsalix.codetoknow.ui.setting;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.base.BaseActivity;
import com.zalsalix.codetoknow.net.CommonsSubscriber;
import com.zalsalix.codetoknow.net.RequestUtils;
import com.zalsalix.codetoknow.request.RequestBody;
import com.zalsalix.codetoknow.ui.main.bean.CommonQuestion;
import com.zalsalix.codetoknow.utils.PreferenceUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.File;
import java.util.List;

/**
 * Help centre: the common questions and their answers from comQuesIndex, under a toolbar themed
 * like the other setting screens.
 */
public class HelpActivity extends BaseActivity {

    /**
     * Package-private rather than private, because HelpActivity$$ViewInjector writes these fields
     * directly from outside the class.
     */
    @InjectView(R.id.title_tv)
    TextView titleTv;
    @InjectView(R.id.help_tool_bar)
    Toolbar helpToolBar;
    @InjectView(R.id.toolbar_parent_ll)
    LinearLayout toolbarParentLl;
    @InjectView(R.id.help_recycler)
    RecyclerView helpRecycler;

    private BaseQuickAdapter<CommonQuestion, BaseViewHolder> adapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_help;
    }

    @Override
    protected void initView() {
        String filePath = Environment.getExternalStorageDirectory().getAbsoluteFile() + File.separator + "Android" + File.separator
                + "data" + File.separator + getPackageName() + File.separator + "files" + File.separator
                + Environment.DIRECTORY_DOWNLOADS + File.separator;
        // The stored skin name. It is "default" when none was ever stored, and that value selects
        // the plain white toolbar.
        String currentTheme = PreferenceUtils.getPrefString(this, "currentTheme", "default");
        setSupportActionBar(helpToolBar);
        // Theming and the back arrow both go through the action bar that setSupportActionBar just
        // built from the toolbar. Without it, the toolbar keeps the look the layout gives it.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            helpToolBar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            if (currentTheme.equals("default")) {
                toolbarParentLl.setBackgroundColor(Color.parseColor("#FFFFFF"));
                titleTv.setTextColor(Color.parseColor("#333333"));
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                toolbarParentLl.setBackground(Drawable.createFromPath(filePath + currentTheme + "/bg_navigation@3x.png"));
                // The title colour is the one stored under fx_color, falling back to dark grey.
                titleTv.setTextColor(Color.parseColor(PreferenceUtils.getPrefString(this, "fx_color", "#333333")));
                getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.icon_back_blue));
            }
        }
        adapter = new BaseQuickAdapter<CommonQuestion, BaseViewHolder>(R.layout.item_help) {
            @Override
            protected void convert(BaseViewHolder helper, CommonQuestion item) {
                helper.setText(R.id.help_title, item.getTitle());
                helper.setText(R.id.help_content, item.getContent());
            }
        };
        helpRecycler.setLayoutManager(new LinearLayoutManager(this));
        helpRecycler.setAdapter(adapter);
        // The adapter starts empty, and setNewData replaces its whole list with the reply. A reply
        // that never reaches onSuccess leaves the list empty.
        RequestUtils.createApi().comQuesIndex(new RequestBody(this))
                .compose(RequestUtils.<List<CommonQuestion>>handleResult())
                .subscribe(new CommonsSubscriber<List<CommonQuestion>>() {
                    @Override
                    protected void onSuccess(List<CommonQuestion> questions) {
                        adapter.setNewData(questions);
                    }
                });
    }
}
