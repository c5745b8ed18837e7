/*
 * Wraps another RecyclerView.Adapter and appends one footer row after its items; the footer's view
 * type picks a loading, retry or no-more view, and every other position and view type is passed to
 * the wrapped adapter. A scroll listener added in onAttachedToRecyclerView calls onLoadMore when
 * the list reaches its end and no load, failure or refresh is pending. The caller then closes the
 * cycle with finishLoading, showNoMore or showLoadFailed. The flags isLoading, loadFailed,
 * isNoMore and isRefreshing are the shared state that gates new loads, and reset clears them all;
 * footer types use values just below Integer.MAX_VALUE, so the wrapped adapter's own view types
 * must avoid those values.
 */
package com.belvalix.answer.loadmore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import widget.LayoutResources;
import widget.ScrollEndListener;

public class AutoLoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Supplies every item row; while isNoMore is false this adapter's count is its count plus one.
     */
    private RecyclerView.Adapter wrappedAdapter;
    private ScrollEndListener scrollListener;
    /**
     * MAX_VALUE-3 (loading) until showNoMore or showLoadFailed sets its own footer; reset() sets it
     * back.
     */
    private int footerViewType = Integer.MAX_VALUE - 3;
    private boolean loadFailed = false;
    private OnLoadMoreListener listener;
    private final LayoutInflater inflater;
    private LayoutResources resources;

    /**
     * Each footer view is inflated once and then reused, so every holder of one footer kind wraps
     * the same View.
     */
    private View loadingView;
    private View retryView;
    private View noMoreView;

    /**
     * Set both by a started load and by showNoMore; only finishLoading or reset clears it.
     */
    private boolean isLoading = false;
    private boolean isNoMore = false;
    private boolean isRefreshing = false;

    public AutoLoadMoreAdapter(Context context, RecyclerView.Adapter adapter) {
        super();
        wrappedAdapter = adapter;
        inflater = LayoutInflater.from(context);
        scrollListener = new ScrollEndListener() {
            @Override
            public void onScrolledToEnd() {
                // Any one of the four flags blocks a new load, e.g. after showLoadFailed,
                // loadFailed stays true until a retry tap or reset.
                if ((!isNoMore && !isLoading) && (!isRefreshing && !loadFailed)) {
                    if (listener != null) {
                        // reset() clears isLoading, so isLoading is set back to true before
                        // onLoadMore: a load that finishes inside onLoadMore clears it again.
                        reset();
                        isLoading = true;
                        listener.onLoadMore();
                    }
                }
            }
        };
        resources = LayoutResources.getInstance().withDefaults();
    }

    /**
     * Ends a load so the next scroll to the end may start another; the footer type is left as it
     * was.
     */
    public void finishLoading() {
        isLoading = false;
    }

    /**
     * Called in place of finishLoading when nothing more is left: the no-more footer shows and
     * isLoading is set, so scrolling to the end starts no load until reset().
     */
    public void showNoMore() {
        footerViewType = Integer.MAX_VALUE - 2;
        isLoading = true;
        // The footer sits at getItemCount() - 1, e.g. 20 with 20 wrapped items; rebinding it makes
        // getItemViewType return the new type.
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * Called in place of finishLoading when a load fails: the retry footer shows, and no load
     * starts until its tap calls onRetry.
     */
    public void showLoadFailed() {
        footerViewType = Integer.MAX_VALUE - 1;
        loadFailed = true;
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * Returns to the loading footer and clears every gating flag, so the next scroll to the end
     * can start a load.
     */
    public void reset() {
        footerViewType = Integer.MAX_VALUE - 3;
        isNoMore = false;
        loadFailed = false;
        isRefreshing = false;
        isLoading = false;
        notifyItemChanged(getItemCount());
    }


    private View inflateView(int layoutRes) {
        // Inflating with a null parent leaves the view without layout params, so full width and
        // content height are set here; otherwise the footer would not stretch across the list.
        View view = inflater.inflate(layoutRes, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        return view;
    }

    private LoadMoreViewHolder createLoadingViewHolder() {
        if (loadingView == null) {
            loadingView = inflateView(resources.loadingLayoutRes);
        }
        return new LoadMoreViewHolder(loadingView);
    }

    private LoadMoreViewHolder createRetryViewHolder() {
        if (retryView == null) {
            retryView = inflateView(resources.retryLayoutRes);
        }
        return new LoadMoreViewHolder(retryView);
    }

    private LoadMoreViewHolder createNoMoreViewHolder() {
        if (noMoreView == null) {
            noMoreView = inflateView(resources.noMoreLayoutRes);
        }
        return new LoadMoreViewHolder(noMoreView);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position but the last goes to the wrapped adapter, e.g. with 20 items positions 0
        // to 19 pass through and 20 gets footerViewType; with isNoMore set there is no footer, so
        // all positions pass through.
        if (position != getItemCount() - 1 || isNoMore) {
            return wrappedAdapter.getItemViewType(position);
        } else {
            return footerViewType;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == (Integer.MAX_VALUE - 2)) {
            return createNoMoreViewHolder();
        } else if (viewType == (Integer.MAX_VALUE - 3)) {
            return createLoadingViewHolder();
        } else if (viewType == (Integer.MAX_VALUE - 1)) {
            return createRetryViewHolder();
        } else {
            // Any type other than the three footer values is built by the wrapped adapter.
            return wrappedAdapter.onCreateViewHolder(parent, viewType);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == (Integer.MAX_VALUE - 1)) {
            // The listener is set on the cached retryView, which is the view inside every retry
            // holder.
            retryView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Same ordering as load-more: reset() clears the flags first, then
                        // isLoading is set to true so scrolling cannot start a second request
                        // while the retry runs, then the retry starts.
                        reset();
                        isLoading = true;
                        listener.onRetry();
                    }
                }
            });
        } else if (holder.getItemViewType() == (Integer.MAX_VALUE - 3)) {
            // When the footer is the only row because the wrapped adapter is empty, the loading
            // view is hidden.
            if (getItemCount() > 1) {
                holder.itemView.setVisibility(View.VISIBLE);
            } else {
                holder.itemView.setVisibility(View.GONE);
            }
        }
        // Footer holders never reach the wrapped adapter, which did not create them.
        if (!isLoadMoreType(holder.getItemViewType())) {
            wrappedAdapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        wrappedAdapter.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            // The previous lookup is kept so that non-footer positions keep their own span sizes.
            final GridLayoutManager.SpanSizeLookup spanSizeLookup = gridManager.getSpanSizeLookup();

            gridManager.setSpanSizeLookup(
                    new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            // The footer takes the full span count, e.g. 3 of 3 columns; with
                            // isNoMore set every position gets 1 and the previous lookup is
                            // skipped.
                            if (position == getItemCount() - 1 && !isNoMore) {
                                return gridManager.getSpanCount();
                            } else if (spanSizeLookup != null && !isNoMore) {
                                return spanSizeLookup.getSpanSize(position);
                            }

                            return 1;
                        }
                    });
            gridManager.setSpanCount(gridManager.getSpanCount());
        } else if (manager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager gridManager = ((StaggeredGridLayoutManager) manager);
        }

        // Added here and removed on detach, so load-more fires only while attached to a
        // RecyclerView.
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        recyclerView.removeOnScrollListener(scrollListener);
    }

    /**
     * 如果是 {@link StaggeredGridLayoutManager} 的话,最后一个
     * {@link RecyclerView.ViewHolder}（底部加载项）将被显示单独一行
     *
     * @param holder {@link RecyclerView.ViewHolder}
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // With isNoMore set there is no footer row, so the last position is a wrapped item and
        // keeps its normal span.
        if (isNoMore) return;
        if (holder.getLayoutPosition() == getItemCount() - 1) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        }
    }

    @Override
    public int getItemCount() {
        // e.g. 20 wrapped items give 21 rows, or 20 when isNoMore is set.
        return wrappedAdapter.getItemCount() + (isNoMore ? 0 : 1);
    }

    /**
     * Without a listener, neither a scroll to the end nor a retry tap does anything, and the flags
     * stay as they were.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.listener = listener;
    }

    private boolean isLoadMoreType(int viewType) {
        return viewType == (Integer.MAX_VALUE - 4) || viewType == (Integer.MAX_VALUE - 1) || viewType == (Integer.MAX_VALUE - 2) || viewType == (Integer.MAX_VALUE - 3);
    }

    /**
     * onLoadMore follows a scroll to the end and onRetry a tap on the retry footer; both run after
     * reset, with isLoading already true.
     */
    public interface OnLoadMoreListener {

        void onRetry();

        void onLoadMore();
    }

    class LoadMoreViewHolder extends RecyclerView.ViewHolder {

        LoadMoreViewHolder(View itemView) {
            super(itemView);
        }
    }
}
