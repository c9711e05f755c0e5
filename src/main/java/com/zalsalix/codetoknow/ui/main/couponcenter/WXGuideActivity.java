/*
 * Two-page guide screen. It returns activity_wxguide as its layout and sets up a blue status bar
 * and a toolbar without a title. It puts two fragments in a ViewPager whose adapter reads from one
 * list. A page-change listener swaps the images of the two indicator circles to mark the current
 * page. The return button, wired through the generated injector, closes the screen via AppManager.
 */
package com.zalsalix.codetoknow.ui.main.couponcenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.base.BaseActivity;
import com.zalsalix.codetoknow.utils.AppManager;

import java.util.ArrayList;
import java.util.List;

public class WXGuideActivity extends BaseActivity {
    @InjectView(R.id.coupon_tool_bar)
    Toolbar couponToolBar;
    @InjectView(R.id.wxguide_cricle_1)
    ImageView wxguideCricle1;
    @InjectView(R.id.wxguide_cricle_2)
    ImageView wxguideCricle2;
    @InjectView(R.id.wxguide_viewpager)
    ViewPager wxguideViewpager;

    /**
     * Kept as a field, but used only to add the first page to the list.
     */
    private WXGuideOneFragment wxGuideOneFragment;

    /**
     * The list order is the page order: index 0 is the first guide page and index 1 is the second.
     */
    private List<Fragment> fragments;

    @Override
    protected int getContentView() {
        return R.layout.activity_wxguide;
    }

    @Override
    protected void initView() {
        setStatusBarColor(ContextCompat.getColor(this, R.color.base_blue));
        setSupportActionBar(couponToolBar);
        // getSupportActionBar can return null, so the title is hidden only when an action bar
        // exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        fragments = new ArrayList<>();
        wxGuideOneFragment = new WXGuideOneFragment();
        fragments.add(wxGuideOneFragment);
        fragments.add(new WXGuideTwoFragment());

        // The adapter hands out the instances already in the list. FragmentPagerAdapter calls
        // getItem only when no fragment exists yet for a position. The page count follows
        // fragments.size(), which is 2.
        wxguideViewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });

        wxguideViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // For position 0, circle 1 gets icon_yuan_1 and circle 2 gets icon_yuan_2. Any
                // other position, which here can only be 1, swaps the two images. Before the first
                // swipe, the circles show whatever the layout sets.
                if (position == 0) {
                    wxguideCricle1.setImageResource(R.drawable.icon_yuan_1);
                    wxguideCricle2.setImageResource(R.drawable.icon_yuan_2);
                } else {
                    wxguideCricle1.setImageResource(R.drawable.icon_yuan_2);
                    wxguideCricle2.setImageResource(R.drawable.icon_yuan_1);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick(R.id.btn_return)
    public void onClick() {
        AppManager.getAppManager().finishActivity();
    }
}
