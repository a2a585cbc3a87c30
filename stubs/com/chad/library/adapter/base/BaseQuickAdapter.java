// Stand-in for BaseRecyclerViewAdapterHelper (BaseQuickAdapter): a RecyclerView adapter with one row layout, header, footer, empty view and load-more.
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Rows: header, data rows (or the empty view when there is no data), footer, load-more row.
 * Positions given to listeners and getItem count data rows only.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public static final int HEADER_VIEW = 0x111;
    public static final int LOADING_VIEW = 0x222;
    public static final int FOOTER_VIEW = 0x333;
    public static final int EMPTY_VIEW = 0x555;

    private static final int LOAD_IDLE = 0, LOAD_RUNNING = 1, LOAD_END = 2;

    protected Context mContext;
    private final int layoutResId;
    private List<T> data = new ArrayList<>();
    private LinearLayout headerLayout, footerLayout;
    private FrameLayout emptyLayout;
    private boolean headerAndEmpty;
    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;
    private RequestLoadMoreListener loadMoreListener;
    private RecyclerView recyclerView;
    private boolean loadMoreEnable;
    private int loadStatus = LOAD_IDLE;

    public BaseQuickAdapter(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public void setNewData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        loadMoreEnable = loadMoreListener != null;
        loadStatus = LOAD_IDLE;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        // Adds the items and redraws every row, where the library notifies only the inserted
        // range.
        data.addAll(newData);
        notifyDataSetChanged();
    }

    public int setHeaderView(View header) {
        headerLayout = setOnly(headerLayout, header);
        return 0;
    }

    public void removeHeaderView(View header) {
        if (headerLayout != null && header.getParent() == headerLayout) {
            headerLayout.removeView(header);
            notifyDataSetChanged();
        }
    }

    public int setFooterView(View footer) {
        footerLayout = setOnly(footerLayout, footer);
        return 0;
    }

    public void removeAllFooterView() {
        if (footerLayout != null && footerLayout.getChildCount() > 0) {
            footerLayout.removeAllViews();
            notifyDataSetChanged();
        }
    }

    /** Makes view the only child of the (created on demand) container. */
    private LinearLayout setOnly(LinearLayout layout, View view) {
        if (layout == null) {
            layout = new LinearLayout(view.getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        }
        if (view.getParent() != layout) {
            layout.removeAllViews();
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            layout.addView(view);
            notifyDataSetChanged();
        }
        return layout;
    }

    public void setEmptyView(View emptyView) {
        if (emptyLayout == null) {
            emptyLayout = new FrameLayout(emptyView.getContext());
            emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(-1, -1));
        }
        emptyLayout.removeAllViews();
        ViewGroup.LayoutParams lp = emptyView.getLayoutParams();
        emptyLayout.addView(emptyView, lp != null ? new FrameLayout.LayoutParams(lp) : new FrameLayout.LayoutParams(-1, -1));
        notifyDataSetChanged();
    }

    /** Whether the header stays shown together with the empty view. */
    public void setHeaderAndEmpty(boolean isHeadAndEmpty) {
        headerAndEmpty = isHeadAndEmpty;
        notifyDataSetChanged();
    }

    public int getEmptyViewCount() {
        return emptyLayout != null && data.isEmpty() ? 1 : 0;
    }

    private int getHeaderCount() {
        return headerLayout != null && headerLayout.getChildCount() > 0 && (getEmptyViewCount() == 0 || headerAndEmpty) ? 1 : 0;
    }

    /**
     * The footer is hidden whenever the empty view shows, where the library can keep it next to
     * the empty view through a header-and-footer setting that this stub does not have.
     */
    private int getFooterCount() {
        return footerLayout != null && footerLayout.getChildCount() > 0 && getEmptyViewCount() == 0 ? 1 : 0;
    }

    private int getLoadMoreCount() {
        return loadMoreListener != null && loadMoreEnable && !data.isEmpty() ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        if (getEmptyViewCount() == 1) {
            return getHeaderCount() + 1;
        }
        return getHeaderCount() + data.size() + getFooterCount() + getLoadMoreCount();
    }

    @Override
    public int getItemViewType(int position) {
        int header = getHeaderCount();
        if (position < header) {
            return HEADER_VIEW;
        }
        if (getEmptyViewCount() == 1) {
            return EMPTY_VIEW;
        }
        int i = position - header - data.size();
        if (i < 0) {
            return 0;
        }
        return i < getFooterCount() ? FOOTER_VIEW : LOADING_VIEW;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view;
        switch (viewType) {
            case HEADER_VIEW:
                view = detach(headerLayout);
                break;
            case FOOTER_VIEW:
                view = detach(footerLayout);
                break;
            case EMPTY_VIEW:
                view = detach(emptyLayout);
                break;
            case LOADING_VIEW:
                // The load-more row is a plain TextView with fixed texts, where the library
                // inflates a replaceable LoadMoreView layout.
                TextView loading = new TextView(mContext);
                int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
                loading.setPadding(pad, pad, pad, pad);
                loading.setGravity(Gravity.CENTER);
                loading.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
                view = loading;
                break;
            default:
                view = LayoutInflater.from(mContext).inflate(layoutResId, parent, false);
        }
        // This is always a plain BaseViewHolder, where the library instantiates the adapter's own
        // K subclass; an adapter declared with a narrower K fails as soon as it uses the holder as
        // that type.
        final K holder = (K) new BaseViewHolder(view);
        holder.adapter = this;
        if (viewType != HEADER_VIEW && viewType != FOOTER_VIEW && viewType != EMPTY_VIEW && viewType != LOADING_VIEW) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(BaseQuickAdapter.this, v, holder.getLayoutPosition() - getHeaderCount());
                    }
                }
            });
        }
        return holder;
    }

    /** A container may still sit in a recycled holder's row; it can only have one parent. */
    private static View detach(View view) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        switch (holder.getItemViewType()) {
            case HEADER_VIEW:
            case FOOTER_VIEW:
            case EMPTY_VIEW:
                break;
            case LOADING_VIEW:
                ((TextView) holder.itemView).setText(loadStatus == LOAD_END ? "没有更多数据了" : "正在加载...");
                if (loadStatus == LOAD_IDLE) {
                    loadStatus = LOAD_RUNNING;
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            loadMoreListener.onLoadMoreRequested();
                        }
                    });
                }
                break;
            default:
                convert(holder, getItem(position - getHeaderCount()));
        }
    }

    void onChildClick(BaseViewHolder holder, View view) {
        if (onItemChildClickListener != null) {
            onItemChildClickListener.onItemChildClick(this, view, holder.getLayoutPosition() - getHeaderCount());
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    /** The load-more row shows after the data; binding it asks the listener for the next page. */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        loadMoreListener = listener;
        this.recyclerView = recyclerView;
        loadMoreEnable = true;
        loadStatus = LOAD_IDLE;
        notifyDataSetChanged();
    }

    public void loadMoreComplete() {
        setLoadStatus(LOAD_IDLE);
    }

    public void loadMoreEnd() {
        setLoadStatus(LOAD_END);
    }

    private void setLoadStatus(int status) {
        loadStatus = status;
        if (getLoadMoreCount() == 1) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    public void setEnableLoadMore(boolean enable) {
        if (loadMoreEnable != enable) {
            loadMoreEnable = enable;
            notifyDataSetChanged();
        }
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
