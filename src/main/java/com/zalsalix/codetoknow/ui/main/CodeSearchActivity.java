/*
 * Screen listing the videos of one code entry in a three-column grid, each marked as watched or
 * not by whether its time is empty. The entry arrives serialized in the intent under the key bean;
 * startAction puts it there and initView reads it back. Tapping an item opens MediaPlayActivity
 * with that video's key, id and list position. A WatchEvent from RxBus carrying a position marks
 * that item watched and redraws the list. The bus subscription lives from initView until
 * onDestroy.
 */
package com.zalsalix.codetoknow.ui.main;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.base.BaseActivity;
import com.zalsalix.codetoknow.event.WatchEvent;
import com.zalsalix.codetoknow.ui.main.bean.CodeExistBean;
import com.zalsalix.codetoknow.ui.onlinetrain.play.MediaPlayActivity;
import com.zalsalix.codetoknow.utils.AppManager;
import com.zalsalix.codetoknow.utils.EventSubscriber;
import com.zalsalix.codetoknow.utils.RxBus;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CodeSearchActivity extends BaseActivity {

    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.recycle_video)
    RecyclerView recycleVideo;

    /**
     * Entry passed in through startAction; its video list is shared by the adapter, the click
     * handler and the event handler, which all index it by position.
     */
    private CodeExistBean.BaseDataBean dataBean;
    private List<CodeExistBean.BaseDataBean.VideoListBean> videoList;
    private BaseQuickAdapter<CodeExistBean.BaseDataBean.VideoListBean, BaseViewHolder> adapter;
    private Subscription subscription;

    @Override
    protected int getContentView() {
        return R.layout.activity_code_search;
    }

    @Override
    protected void initView() {
        // The screen must be started through startAction; without the bean extra, dataBean is null
        // and the next line throws.
        dataBean = (CodeExistBean.BaseDataBean) getIntent().getSerializableExtra("bean");
        tvTitle.setText(dataBean.getTitle());
        videoList = dataBean.getVideoList();
        adapter = new BaseQuickAdapter<CodeExistBean.BaseDataBean.VideoListBean, BaseViewHolder>(R.layout.item_viedo_saolist, videoList) {
            @Override
            protected void convert(BaseViewHolder helper, CodeExistBean.BaseDataBean.VideoListBean item) {
                helper.setText(R.id.tv_video_name, item.getName());
                // An empty or null time means not yet watched; any non-empty value shows the
                // watched label.
                if (TextUtils.isEmpty(item.getTime())) {
                    helper.setText(R.id.textView4, "还没看我呦！");
                } else {
                    helper.setText(R.id.textView4, "已看过");
                }
            }
        };
        recycleVideo.setLayoutManager(new GridLayoutManager(this, 3));
        recycleVideo.setAdapter(adapter);
        recycleVideo.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the player for the tapped item, passing its key, its id and its index in
                // videoList.
                MediaPlayActivity.startAction(CodeSearchActivity.this, videoList.get(position).getKey(), videoList.get(position).getId(), position);
            }
        });
        // observeOn puts the handler on the main thread, which it needs because it changes adapter
        // data.
        subscription = RxBus.getDefault().toObservable(WatchEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new EventSubscriber<WatchEvent>() {
                    @Override
                    public void onNextDo(WatchEvent watchEvent) {
                        // Any non-empty time makes convert show the watched label; the event's
                        // position is used directly as an index into videoList, so it must be a
                        // valid index there.
                        videoList.get(watchEvent.getPosition()).setTime("123");
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the bus subscription, so later events no longer reach this screen's list.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Stores the entry under the same bean key that initView reads back as a Serializable.
     */
    public static void startAction(Context context, CodeExistBean.BaseDataBean dataBean) {
        Intent intent = new Intent(context, CodeSearchActivity.class);
        intent.putExtra("bean", dataBean);
        context.startActivity(intent);
    }

    @OnClick(R.id.img_back)
    public void onViewClicked() {
        AppManager.getAppManager().finishActivity();
    }
}
