/*
 * The constructor adds a full-size ViewPager as the only child. setViewUrls builds one ImageView
 * per url up front, starts a Glide load into each, and installs a new adapter that hands out those
 * same views.
 */
package com.zalsalix.codetoknow.utils;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：每个地址一页图片，左右滑动翻页，点击某页时回调该页的序号。
 */
public class BannerLayout extends FrameLayout {

    private ViewPager viewPager;
    /**
     * Read at tap time, so it may be set before or after setViewUrls. While it is null, taps do
     * nothing.
     */
    private OnBannerItemClickListener onBannerItemClickListener;

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener onBannerItemClickListener) {
        this.onBannerItemClickListener = onBannerItemClickListener;
    }

    /**
     * One page per url, in list order; the position reported on a tap is the url's index.
     */
    public void setViewUrls(List<String> urls) {
        final List<ImageView> pages = new ArrayList<>();
        for (int i = 0; i < urls.size(); i++) {
            // Copied into a final local so each page's click listener reports its own index, e.g.
            // the third url reports 2.
            final int position = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onBannerItemClickListener != null) {
                        onBannerItemClickListener.onItemClick(position);
                    }
                }
            });
            Glide.with(getContext()).load(urls.get(i)).into(imageView);
            pages.add(imageView);
        }
        // Calling setViewUrls again replaces the adapter with one over the new pages. An empty
        // list gives zero pages.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Pages are created once and reused. destroyItem only detaches the view, and it is
                // added again when the pager comes back to that position.
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }
}
