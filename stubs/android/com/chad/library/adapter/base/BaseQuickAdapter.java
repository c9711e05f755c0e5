// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), which no registry here serves:
// a RecyclerView adapter over a list of T. Row layout: one header row (a vertical LinearLayout
// holding every added header view) when headers exist; then the data rows, each inflated from the
// layout id and filled by convert; or, while the data is empty and an empty view is set, one row
// holding that view; and, when a load-more listener is set and load-more is enabled and there is
// data, one footer row built in code that shows the load-more state (a tap on it retries after a
// failure). Binding the last data row while load-more is idle marks it loading and posts one
// onLoadMoreRequested to the main thread; loadMoreComplete makes it idle again, loadMoreFail and
// loadMoreEnd stop further requests until a retry tap, setNewData, or setEnableLoadMore(true) after
// it was off. Rows use BaseViewHolder itself as K.
package com.chad.library.adapter.base;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /** View types of the rows that are not data: negative, unlike any item type a caller registers. */
    private static final int TYPE_HEADER_ROW = -1001;
    private static final int TYPE_EMPTY_ROW = -1002;
    private static final int TYPE_FOOTER_ROW = -1003;

    private static final int LOAD_MORE_IDLE = 0;
    private static final int LOAD_MORE_LOADING = 1;
    private static final int LOAD_MORE_FAIL = 2;
    private static final int LOAD_MORE_END = 3;

    /** openLoadAnimation types: rows slide in from the left (4) or from the right (5). */
    private static final int SLIDE_IN_LEFT = 4;
    private static final int SLIDE_IN_RIGHT = 5;
    private static final long ANIMATION_DURATION = 300;

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    private final int layoutResId;
    private List<T> data;

    private LinearLayout headerLayout;
    private FrameLayout emptyLayout;

    private RequestLoadMoreListener loadMoreListener;
    private boolean loadMoreEnable;
    private int loadMoreStatus = LOAD_MORE_IDLE;

    private int animationType;
    private int lastAnimatedPosition = -1;

    private RecyclerView recyclerView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    /** Fills one data row. */
    protected abstract void convert(K helper, T item);

    /** The view type of the data row at this data position. */
    protected int dataViewType(int position) {
        return 0;
    }

    /** The layout inflated for data rows of this view type. */
    protected int dataLayout(int viewType) {
        return layoutResId;
    }

    // ---- data ----

    /** The adapter's own list (the caller's list object, not a copy). */
    public List<T> getData() {
        return data;
    }

    /** Replaces the list (kept by reference) and re-arms load-more. */
    public void setNewData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        if (loadMoreListener != null) {
            loadMoreEnable = true;
            loadMoreStatus = LOAD_MORE_IDLE;
        }
        lastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    /** Appends rows after the current data. */
    public void addData(Collection<? extends T> newData) {
        boolean wasEmpty = data.isEmpty();
        int start = getHeaderLayoutCount() + data.size();
        data.addAll(newData);
        if (wasEmpty) {
            // The empty row goes and the load-more row may come: the row set changes shape.
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(start, newData.size());
        }
    }

    // ---- headers and empty view ----

    /** Adds a view at the bottom of the header row (created on the first call). */
    public void addHeaderView(View header) {
        boolean hadHeader = getHeaderLayoutCount() == 1;
        if (headerLayout == null) {
            headerLayout = new LinearLayout(header.getContext());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            headerLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        detach(header);
        headerLayout.addView(header);
        if (!hadHeader) {
            notifyItemInserted(0);
        }
    }

    /** 1 while at least one header view was added, else 0. */
    public int getHeaderLayoutCount() {
        return headerLayout == null || headerLayout.getChildCount() == 0 ? 0 : 1;
    }

    /** The header row's layout holding the added header views, or null before the first. */
    public LinearLayout getHeaderLayout() {
        return headerLayout;
    }

    /** The view shown in place of the data rows while the data is empty. */
    public void setEmptyView(View emptyView) {
        if (emptyLayout == null) {
            emptyLayout = new FrameLayout(emptyView.getContext());
            emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        emptyLayout.removeAllViews();
        detach(emptyView);
        emptyLayout.addView(emptyView);
        if (data.isEmpty()) {
            notifyDataSetChanged();
        }
    }

    // ---- load more ----

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        boolean shown = isLoadMoreShown();
        loadMoreListener = listener;
        loadMoreEnable = true;
        loadMoreStatus = LOAD_MORE_IDLE;
        if (!shown && isLoadMoreShown()) {
            notifyItemInserted(getLoadMorePosition());
        }
    }

    public void setEnableLoadMore(boolean enable) {
        boolean shown = isLoadMoreShown();
        loadMoreEnable = enable;
        boolean nowShown = isLoadMoreShown();
        if (shown && !nowShown) {
            notifyItemRemoved(getLoadMorePosition());
        } else if (!shown && nowShown) {
            loadMoreStatus = LOAD_MORE_IDLE;
            notifyItemInserted(getLoadMorePosition());
        }
    }

    /** The requested page has arrived: the next time the last row is bound, the next one is asked for. */
    public void loadMoreComplete() {
        setLoadMoreStatus(LOAD_MORE_IDLE);
    }

    /** The requested page failed: no more requests until the footer is tapped. */
    public void loadMoreFail() {
        setLoadMoreStatus(LOAD_MORE_FAIL);
    }

    /** There are no more pages: no more requests until setNewData or a re-enable. */
    public void loadMoreEnd() {
        setLoadMoreStatus(LOAD_MORE_END);
    }

    public void openLoadAnimation(int animationType) {
        this.animationType = animationType;
    }

    private boolean isLoadMoreShown() {
        return loadMoreListener != null && loadMoreEnable && !data.isEmpty();
    }

    private int getLoadMorePosition() {
        return getHeaderLayoutCount() + data.size();
    }

    private void setLoadMoreStatus(int status) {
        loadMoreStatus = status;
        refreshLoadMoreRow();
    }

    private void refreshLoadMoreRow() {
        if (isLoadMoreShown() && (recyclerView == null || !recyclerView.isComputingLayout())) {
            notifyItemChanged(getLoadMorePosition());
        }
    }

    private void requestLoadMore() {
        loadMoreStatus = LOAD_MORE_LOADING;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                refreshLoadMoreRow();
                if (loadMoreStatus == LOAD_MORE_LOADING && loadMoreListener != null) {
                    loadMoreListener.onLoadMoreRequested();
                }
            }
        });
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public int getItemCount() {
        int count = getHeaderLayoutCount();
        if (data.isEmpty()) {
            if (emptyLayout != null) {
                count++;
            }
        } else {
            count += data.size();
            if (isLoadMoreShown()) {
                count++;
            }
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int headers = getHeaderLayoutCount();
        if (position < headers) {
            return TYPE_HEADER_ROW;
        }
        if (data.isEmpty()) {
            return TYPE_EMPTY_ROW;
        }
        int dataPosition = position - headers;
        if (dataPosition < data.size()) {
            return dataViewType(dataPosition);
        }
        return TYPE_FOOTER_ROW;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case TYPE_HEADER_ROW:
                view = detach(headerLayout);
                break;
            case TYPE_EMPTY_ROW:
                view = detach(emptyLayout);
                break;
            case TYPE_FOOTER_ROW:
                view = createLoadMoreView(parent.getContext());
                break;
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(dataLayout(viewType), parent, false);
                break;
        }
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        switch (holder.getItemViewType()) {
            case TYPE_HEADER_ROW:
            case TYPE_EMPTY_ROW:
                break;
            case TYPE_FOOTER_ROW:
                showLoadMoreStatus((TextView) holder.itemView);
                break;
            default:
                int dataPosition = position - getHeaderLayoutCount();
                convert(holder, data.get(dataPosition));
                if (dataPosition == data.size() - 1 && isLoadMoreShown() && loadMoreStatus == LOAD_MORE_IDLE) {
                    requestLoadMore();
                }
                break;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            // Header, empty and load-more rows take the whole width of a grid.
            final GridLayoutManager grid = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup cells = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    if (type == TYPE_HEADER_ROW || type == TYPE_EMPTY_ROW || type == TYPE_FOOTER_ROW) {
                        return grid.getSpanCount();
                    }
                    return cells.getSpanSize(position);
                }
            });
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (this.recyclerView == recyclerView) {
            this.recyclerView = null;
        }
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        int type = holder.getItemViewType();
        if (type == TYPE_HEADER_ROW || type == TYPE_EMPTY_ROW || type == TYPE_FOOTER_ROW) {
            return;
        }
        int position = holder.getLayoutPosition();
        if (position > lastAnimatedPosition && (animationType == SLIDE_IN_LEFT || animationType == SLIDE_IN_RIGHT)) {
            lastAnimatedPosition = position;
            View row = holder.itemView;
            View parent = row.getParent() instanceof View ? (View) row.getParent() : row;
            float distance = parent.getWidth();
            ObjectAnimator animator = ObjectAnimator.ofFloat(row, "translationX",
                    animationType == SLIDE_IN_LEFT ? -distance : distance, 0f);
            animator.setDuration(ANIMATION_DURATION);
            animator.start();
        }
    }

    // ---- helpers ----

    private TextView createLoadMoreView(Context context) {
        final TextView footer = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());
        footer.setPadding(padding, padding, padding, padding);
        footer.setGravity(Gravity.CENTER);
        footer.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadMoreStatus == LOAD_MORE_FAIL && isLoadMoreShown()) {
                    requestLoadMore();
                    showLoadMoreStatus(footer);
                }
            }
        });
        return footer;
    }

    private void showLoadMoreStatus(TextView footer) {
        switch (loadMoreStatus) {
            case LOAD_MORE_LOADING:
                footer.setText("正在加载…");
                break;
            case LOAD_MORE_FAIL:
                footer.setText("加载失败，点击重试");
                break;
            case LOAD_MORE_END:
                footer.setText("没有更多了");
                break;
            default:
                footer.setText("");
                break;
        }
    }

    /** Takes a view out of its old parent so that it can be placed in a new row. */
    private static <V extends View> V detach(V view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        return view;
    }
}
