/*
 * Shows a paged list of one message type in a pull-to-refresh RecyclerView, where each item's long
 * text can be expanded and collapsed. The first load is posted 500 ms after the view is built.
 * After that, pull-to-refresh reloads page 1 and the adapter's load-more callback asks for the
 * next page, both through load(), which sends messageType, page and PAGE_SIZE and merges the
 * reply. page is shared state: onRefresh resets it, onLoadMoreRequested increments it, and
 * onSuccess reads it to choose between replacing and appending. onDestroyView cancels pending work
 * before the views are cleared.
 */
package com.zalsalix.codetoknow.ui.message;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.base.BaseActivity;
import com.zalsalix.codetoknow.net.CommonsSubscriber;
import com.zalsalix.codetoknow.net.RequestUtils;
import com.zalsalix.codetoknow.request.RequestBody;
import com.zalsalix.codetoknow.widget.ExpandableTextView;
import com.zalsalix.codetoknow.widget.MySwipeRefreshLayout;
import com.zalsalix.codetoknow.widget.IsNeedExpand;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class SystemMessageFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    @InjectView(R.id.recycle)
    RecyclerView recycle;
    @InjectView(R.id.swipeLayout)
    MySwipeRefreshLayout swipeLayout;
    private BaseQuickAdapter<MessageBean.MessageListBean, BaseViewHolder> baseQuickAdapter;
    private List<MessageBean.MessageListBean> beanList;
    /**
     * Wait before the first request, while the refresh spinner is already showing.
     */
    private int delayMillis = 500;
    /**
     * 1-based page number sent with each request.
     */
    private int page = 1;
    private static final int PAGE_SIZE = 5;
    private Runnable firstLoad;
    /**
     * Holds only the latest request, so onDestroyView can cancel it.
     */
    private Subscription subscription;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_system_message, container, false);
        ButterKnife.inject(this,view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((BaseActivity) getActivity()).setStatusBarColor(ContextCompat.getColor(getActivity(), R.color.base_blue));
        initView();
    }

    private void initView() {
        beanList = new ArrayList<>();
        // The adapter is built on beanList, the same list load() clears and refills for page 1.
        baseQuickAdapter = new BaseQuickAdapter<MessageBean.MessageListBean, BaseViewHolder>(R.layout.item_message, beanList) {
            @Override
            protected void convert(BaseViewHolder helper, MessageBean.MessageListBean item) {
                helper.setText(R.id.message_tilte, item.getTitle());
                helper.setText(R.id.message_time, item.getCreateDate());
                ExpandableTextView expandableTextView = helper.getView(R.id.message_content);
                View view = helper.getView(R.id.message_item);
                View loadMore = helper.getView(R.id.img_more);
                // IsNeedExpand reports whether a row can expand. The expanded flag lives on the
                // bean, so a recycled row opens or closes to match its item, and the arrow view
                // shows only while collapsed.
                expandableTextView.init(new IsNeedExpand() {
                    @Override
                    public void isNeed(boolean isNeed) {
                        if (isNeed) {
                            if (item.isExpand()) {
                                expandableTextView.open();
                                loadMore.setVisibility(View.GONE);
                            } else {
                                expandableTextView.close();
                                loadMore.setVisibility(View.VISIBLE);
                            }
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // toggleExpand returns the new state: true means the text is
                                    // now open, so the arrow hides and the bean records it.
                                    if (expandableTextView.toggleExpand()) {
                                        loadMore.setVisibility(View.GONE);
                                        item.setExpand(true);
                                    } else {
                                        loadMore.setVisibility(View.VISIBLE);
                                        item.setExpand(false);
                                    }
                                }
                            });
                        } else {
                            // Short texts need no toggle, so the arrow stays hidden.
                            loadMore.setVisibility(View.GONE);
                        }
                    }
                });
                expandableTextView.setText(item.getContent());
            }
        };
        swipeLayout.setOnRefreshListener(this);
        //设置加载更多监听
        baseQuickAdapter.setOnLoadMoreListener(this);
        recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycle.setAdapter(baseQuickAdapter);
        // The spinner shows during the delay before the first request.
        swipeLayout.setRefreshing(true);
        firstLoad = new Runnable() {
            @Override
            public void run() {
                load();
            }
        };
        swipeLayout.postDelayed(firstLoad, delayMillis);
    }

    private void load() {
        RequestBody body = new RequestBody(getActivity());
        body.setMessageType(messageType());
        // For example, page 3 sends pageNo "3" and pageSize "5".
        body.setPageNo(page+"");
        body.setPageSize(PAGE_SIZE+"");
        subscription = RequestUtils.createApi()
                .queryMessage(body)
                .compose(RequestUtils.handleResult())
                .subscribe(new CommonsSubscriber<MessageBean>() {
                    @Override
                    protected void onSuccess(MessageBean bean) {
                        swipeLayout.setRefreshing(false);
                        // Page 1, from the first load or a refresh, replaces the whole list; later
                        // pages are appended.
                        if (page == 1) {
                            beanList.clear();
                            beanList.addAll(bean.getMessageList());
                            baseQuickAdapter.setNewData(beanList);
                            baseQuickAdapter.notifyDataSetChanged();
                        }else {
                            baseQuickAdapter.addData(bean.getMessageList());
                            // A page shorter than PAGE_SIZE marks the end: with 5 per page, a
                            // reply of 3 calls loadMoreEnd, while a full reply of 5 calls
                            // loadMoreComplete so a later scroll can ask for the next page.
                            if (bean.getMessageList().size() < PAGE_SIZE) {
                                baseQuickAdapter.loadMoreEnd();
                            } else {
                                baseQuickAdapter.loadMoreComplete();
                            }
                        }
                    }
                });
    }

    /**
     * "0": system messages.
     */
    protected String messageType() {
        // Sent as the message type on every request; overriding it changes which messages this
        // list loads.
        return "0";
    }

    @Override
    public void onRefresh() {
        // Restarting at page 1 makes onSuccess replace the list rather than append to it.
        page = 1;
        load();
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request, so load() asks for the next one.
        page++;
        load();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The first load and the pending reply would touch the views reset below.
        swipeLayout.removeCallbacks(firstLoad);
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        ButterKnife.reset(this);
    }
}
