/*
 * Wraps a RecyclerView adapter so that one footer row follows the wrapped items, and can pair it
 * with a SwipeRefreshLayout. The footer's view and behaviour follow a shared view-state integer.
 * The constructor wires the refresh listener, defers a full-width span lookup for grids to the
 * first pre-draw, wraps the adapter and applies the initial state. When the loading footer is
 * bound it marks a load in progress, disables swipe refresh and calls onLoadMore. The caller ends
 * each load or retry by calling setViewState, which clears the flag and re-enables refresh.
 * Builder gathers the constructor arguments.
 */
package com.draveto.mosby.ext.ptrlm;

import android.support.annotation.LayoutRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class RecyclerEndlessAdapter {
    private static final String TAG = "RecyclerEndlessAdapter";
    /**
     * Footer view types are Integer.MIN_VALUE plus a ViewState value, so they occupy MIN_VALUE+1
     * to MIN_VALUE+5; onCreateViewHolder treats any type above MIN_VALUE+5 as a wrapped item, so
     * wrapped view types must be greater than that.
     */
    private static final int TYPE_FOOTER_COUNT = 5;

    /**
     * Cleared only by the FOOTEREMPTY state and set again by CONTENT or REFRESH; the loading
     * footer requests more data only while this is true.
     */
    private boolean mHasMoreData = true;
    /**
     * Blocks repeated onLoadMore or onRetry calls while a request is running; only setViewState
     * clears it.
     */
    private boolean mIsLoading = false;
    private boolean mHasCustomFooterError;
    private boolean mHasCustomFooterEmpty;
    /**
     * Zero means not yet resolved, so the ManagerType constants start at 1.
     */
    private int mManagerType;
    /**
     * Starts at 0, which matches no ViewState constant, so the first setViewState call with a real
     * state always notifies the adapter.
     */
    private int mViewState;
    private int mFooterLoadViewRes;
    private int mFooterErrorViewRes;
    private int mFooterEmptyViewRes;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private View mFooterLoadView;
    private View mFooterErrorView;
    private View mFooterEmptyView;

    private EndlessRecyclerAdapter mAdapter;
    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener;
    private OnLoadMoreListener mOnLoadMoreListener;
    private OnRetryListener mOnRetryListener;
    private GridSpanSizeAdapter mSpanSizeAdapter;

    public RecyclerEndlessAdapter(SwipeRefreshLayout swipeRefreshLayout, RecyclerView recyclerView,
                                  RecyclerView.Adapter wrappedAdapter, int footerLoadViewRes, int footerErrorViewRes,
                                  int footerEmptyViewRes, int initViewState,
                                  SwipeRefreshLayout.OnRefreshListener refreshListener,
                                  OnLoadMoreListener moreListener, OnRetryListener retryListener) {
        mSwipeRefreshLayout = swipeRefreshLayout;
        mRecyclerView = recyclerView;
        mFooterLoadViewRes = footerLoadViewRes;
        mFooterErrorViewRes = footerErrorViewRes;
        mFooterEmptyViewRes = footerEmptyViewRes;
        mOnRefreshListener = refreshListener;
        mOnLoadMoreListener = moreListener;
        mOnRetryListener = retryListener;

        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_red_light,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_blue_bright);
            // When starting in REFRESH, the spinner's end offset is set to 24dp converted to
            // pixels (48px at density 2) so the indicator shows before any pull gesture.
            if (initViewState == ViewState.REFRESH) {
                mSwipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 24, mSwipeRefreshLayout.getContext().getResources().getDisplayMetrics()));
                mSwipeRefreshLayout.setRefreshing(true);
            }
            // The state is switched to REFRESH before the user's listener runs, so a setViewState
            // call made inside that listener takes effect afterwards.
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    setViewState(ViewState.REFRESH);
                    mOnRefreshListener.onRefresh();
                }
            });
        }

        if (mRecyclerView == null) {
            throw new IllegalArgumentException("RecyclerView cannot ne null...... ");
        } else {
            // Deferred to the first pre-draw so that a layout manager set after build() is still
            // seen; the listener removes itself to run once, and returning false cancels that one
            // draw pass.
            mRecyclerView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    mRecyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
                    if (getManagerType() == ManagerType.TYPE_MANAGER_GRID) {
                        final GridLayoutManager manager = (GridLayoutManager) mRecyclerView.getLayoutManager();
                        // The footer position spans the whole row (all 3 spans when the span count
                        // is 3); every other position uses the span adapter's single value, or 1
                        // without one.
                        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int position) {
                                return mAdapter.isFooter(position) ? manager.getSpanCount() :
                                        (mSpanSizeAdapter != null ? mSpanSizeAdapter.getSpanSize() : 1);
                            }
                        });
                    }
                    return false;
                }
            });

            mAdapter = new EndlessRecyclerAdapter(wrappedAdapter);
            mRecyclerView.setAdapter(mAdapter);

            // A non-zero layout resource id marks a custom error or empty footer; without a custom
            // error layout the error state shows a blank view and falls back to loading.
            if (mFooterErrorViewRes != 0)
                mHasCustomFooterError = true;
            if (mFooterEmptyViewRes != 0)
                mHasCustomFooterEmpty = true;

            // Goes through setViewState so the footer and the loading flag start consistent with
            // the chosen state.
            setViewState(initViewState);
        }
    }

    /**
     * Every call clears the loading flag and re-enables swipe refresh, even when the state is
     * unchanged; this is how a finished load-more or retry is reported. Only a real state change
     * notifies the adapter.
     */
    public void setViewState(int state) {
        mIsLoading = false;
        enabledRefreshLayout(true);
        if (state == mViewState)
            return;
        mViewState = state;
        notifyViewStateChanged();
    }

    public boolean hasMoreData() {
        return mHasMoreData;
    }

    public void setSpanSizeAdapter(GridSpanSizeAdapter spanSizeAdapter) {
        mSpanSizeAdapter = spanSizeAdapter;
    }

    /**
     * With no load-more listener getFooterCount returns 0, so the footer row is no longer counted
     * and no further load requests are made.
     */
    public void disabledOnLoadMoreListener() {
        mOnLoadMoreListener = null;
    }

    /**
     * CONTENT removes the footer (count 0), so the whole list is refreshed. The other states
     * rebind the last position, which is the footer: with 10 wrapped items the count is 11 and
     * position 10 is rebound. REFRESH also sets the loading flag, so a visible loading footer
     * cannot start a load during a refresh.
     */
    private void notifyViewStateChanged() {
        switch (mViewState) {
            case ViewState.CONTENT:
                mHasMoreData = true;
                mAdapter.notifyDataSetChanged();
                break;
            case ViewState.REFRESH:
                mHasMoreData = true;
                mIsLoading = true;
                mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
                break;
            case ViewState.FOOTERLOADING:
                mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
                break;
            case ViewState.FOOTERERROR:
                mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
                break;
            case ViewState.FOOTEREMPTY:
                mHasMoreData = false;
                mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
                break;
            default:
                break;
        }
    }

    private void enabledRefreshLayout(boolean enabled) {
        if (mSwipeRefreshLayout != null)
            mSwipeRefreshLayout.setEnabled(enabled);
    }

    /**
     * The view is chosen from the current state rather than the view type; CONTENT and REFRESH get
     * an empty placeholder View.
     */
    private View selectViewType(ViewGroup parent) {
        final View view;
        switch (mViewState) {
            case ViewState.FOOTERERROR:
                view = getFooterErrorView(parent);
                break;
            case ViewState.FOOTERLOADING:
                view = getFooterLoadingView(parent);
                break;
            case ViewState.FOOTEREMPTY:
                view = getFooterEmptyView(parent);
                break;
            default:
                view = new View(parent.getContext());
                break;
        }

        return view;
    }

    /**
     * The inflated loading footer is cached and reused; reaching FOOTERLOADING without a loading
     * layout resource throws.
     */
    private View getFooterLoadingView(ViewGroup parent) {
        if (mFooterLoadView == null) {
            if (mFooterLoadViewRes == 0)
                throw new IllegalArgumentException("mFooterLoadViewRes not found");
            mFooterLoadView = createFooterLayout(parent, mFooterLoadViewRes);
        }

        return mFooterLoadView;
    }

    /**
     * The click listener is set again on every call, and a tap retries only while no load is
     * running, disabling swipe refresh until the caller next calls setViewState.
     */
    private View getFooterErrorView(ViewGroup parent) {
        if (!mHasCustomFooterError) {
            return new View(parent.getContext());
        }

        if (mFooterErrorView == null) {
            if (mFooterErrorViewRes == 0)
                throw new IllegalArgumentException("mFooterErrorViewRes not found");
            mFooterErrorView = createFooterLayout(parent, mFooterErrorViewRes);
        }

        mFooterErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnRetryListener != null && !mIsLoading) {
                    mIsLoading = true;
                    enabledRefreshLayout(false);
                    mOnRetryListener.onRetry(v);
                }
            }
        });

        return mFooterErrorView;
    }

    /**
     * An empty footer without a custom layout falls back to a blank View, which is cached like the
     * inflated one.
     */
    private View getFooterEmptyView(ViewGroup parent) {
        if (mFooterEmptyView == null) {
            if (mFooterEmptyViewRes == 0) {
                mFooterEmptyView = new View(parent.getContext());
            } else {
                mFooterEmptyView = createFooterLayout(parent, mFooterEmptyViewRes);
            }
        }

        return mFooterEmptyView;
    }

    /**
     * Inflating with the FrameLayout as parent but without attaching gives the layout's root
     * FrameLayout-compatible params; it is then added by hand and the wrapper is sized to full
     * width and wrapped height.
     */
    private View createFooterLayout(ViewGroup parent, @LayoutRes int layoutRes) {
        final FrameLayout frameLayout = new FrameLayout(parent.getContext());
        final View add = LayoutInflater.from(parent.getContext()).inflate(layoutRes, frameLayout, false);
        frameLayout.addView(add);
        setLayoutParams(frameLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return frameLayout;
    }

    /**
     * Staggered grids need full-span params to stretch the footer across all columns; for grids
     * the full width comes from the span lookup instead, so plain params are enough there.
     */
    private void setLayoutParams(FrameLayout frameLayout, int width, int height) {
        mManagerType = getManagerType();
        if (mManagerType == ManagerType.TYPE_MANAGER_LINEAR) {
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        } else if (mManagerType == ManagerType.TYPE_MANAGER_GRID) {
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        } else if (mManagerType == ManagerType.TYPE_MANAGER_STAGGERED_GRID) {
            final StaggeredGridLayoutManager.LayoutParams layoutParams
                    = new StaggeredGridLayoutManager.LayoutParams(width, height);
            layoutParams.setFullSpan(true);
            frameLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * GridLayoutManager is tested before LinearLayoutManager because it is a subclass of it and
     * would otherwise be classed as linear.
     */
    private int getManagerType() {
        // resolve the manager type once from the current layoutManager
        if (mManagerType == 0) {
            RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                mManagerType = ManagerType.TYPE_MANAGER_GRID;
            } else if (layoutManager instanceof LinearLayoutManager) {
                mManagerType = ManagerType.TYPE_MANAGER_LINEAR;
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                mManagerType = ManagerType.TYPE_MANAGER_STAGGERED_GRID;
            } else {
                throw new RuntimeException(
                        "Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
            }
        }

        return mManagerType;
    }

    /**
     * Holds footer views only; nothing is bound into it.
     */
    static class StaticViewHolder extends RecyclerView.ViewHolder {
        public StaticViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Positions below the wrapped item count are delegated to the wrapped adapter, and the
     * position equal to that count is the footer.
     */
    class EndlessRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int TYPE_FOOTER_START = Integer.MIN_VALUE;
        private RecyclerView.Adapter<RecyclerView.ViewHolder> mWrappedAdapter;

        /**
         * Change events are forwarded with the same positions, which stay valid because the footer
         * always comes after every wrapped item.
         */
        private RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyItemMoved(fromPosition, toPosition);
            }
        };

        /**
         * Registers the observer at once, so every later change to the wrapped data reaches this
         * adapter and then the RecyclerView.
         */
        public EndlessRecyclerAdapter(RecyclerView.Adapter adapter) {
            mWrappedAdapter = adapter;
            mWrappedAdapter.registerAdapterDataObserver(mDataObserver);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // For example, in FOOTERERROR the type is MIN_VALUE+4, which is not above MIN_VALUE+5,
            // so a footer holder is made.
            if (viewType > TYPE_FOOTER_START + TYPE_FOOTER_COUNT)
                return mWrappedAdapter.onCreateViewHolder(parent, viewType);
            return new StaticViewHolder(selectViewType(parent));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // Binding the loading footer means the list has been scrolled to its end; the loading
            // flag and the disabled refresh make this fire once until setViewState is called.
            if (isFooter(position)) {
                if (mViewState == ViewState.FOOTERLOADING) {
                    if (mHasMoreData && !mIsLoading) {
                        if (mOnLoadMoreListener != null) {
                            mIsLoading = true;
                            enabledRefreshLayout(false);
                            mOnLoadMoreListener.onLoadMore();
                        }
                    }
                } else if (mViewState == ViewState.FOOTERERROR) {
                    // Without a custom error layout the error state is switched back to
                    // FOOTERLOADING without notifying, so the next time the footer is bound it
                    // requests more data again.
                    if (!mHasCustomFooterError)
                        mViewState = ViewState.FOOTERLOADING;
                }
            } else {
                mWrappedAdapter.onBindViewHolder(viewHolder, position);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // The footer type changes with the state, so RecyclerView creates a new holder, and
            // with it a new footer view, whenever the state changes.
            return isFooter(position) ? TYPE_FOOTER_START + mViewState : mWrappedAdapter.getItemViewType(position);
        }

        /**
         * Uses the wrapped count, so any position past the wrapped items counts as footer, whether
         * or not a footer row is currently counted.
         */
        private boolean isFooter(int position) {
            return (position >= mWrappedAdapter.getItemCount());
        }

        @Override
        public int getItemCount() {
            return getWrappedItemCount() + getFooterCount();
        }

        /**
         * No footer without a load-more listener or in CONTENT; every other state, REFRESH
         * included, adds one row, e.g. 10 wrapped items give a count of 11.
         */
        private int getFooterCount() {
            if (mOnLoadMoreListener == null) {
                return 0;
            }

            switch (mViewState) {
                case ViewState.FOOTEREMPTY:
                    return 1;
                case ViewState.CONTENT:
                    return 0;
                default:
                    return 1;
            }
        }

        public int getWrappedItemCount() {
            return mWrappedAdapter.getItemCount();
        }
    }

    /**
     * Builder for {@link RecyclerEndlessAdapter} objects. Accept {@link SwipeRefreshLayout.OnRefreshListener} for
     * {@link SwipeRefreshLayout} and {@link OnLoadMoreListener} from {@link RecyclerView} as params.
     *
     * <br/>
     * <b>Example Usage:</b>
     * <pre>
     *     new RecyclerEndlessAdapter.Builder()
     *          .withSwipeRefreshLayout(swipeRefreshLayout)
     *          .withRecyclerView(recyclerView)
     *          .withAdapter(mWrappedAdapter)
     *          .withOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
     *              @Override
     *              public void onRefresh() {
     *                  // Refresh data from group beginning
     *              }
     *          })
     *          .withLoadMoreListener(new RecyclerEndlessAdapter.OnLoadMoreListener() {
     *              @Override
     *              public void onLoadMore() {
     *                  // Load more data from `nextIndex`
     *              }
     *          })
     *          .build();
     * </pre>
     */
    @SuppressWarnings("unused")
    public static class Builder {

        private SwipeRefreshLayout mSwipeRefreshLayout;
        private RecyclerView mRecyclerView;
        private RecyclerView.Adapter<RecyclerView.ViewHolder> mWrappedAdapter;
        private int mFooterLoadViewRes;
        private int mFooterErrorViewRes;
        private int mFooterEmptyViewRes;
        /**
         * Defaults to CONTENT, so without withViewState the list starts with no footer and no
         * refresh spinner.
         */
        private int mViewState = ViewState.CONTENT;
        private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener;
        private OnLoadMoreListener mOnLoadMoreListener;
        private OnRetryListener mOnRetryListener;

        public Builder() {
            // Default constructor
        }

        public Builder withRecyclerView(RecyclerView recyclerView) {
            mRecyclerView = recyclerView;
            return this;
        }

        public Builder withSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
            mSwipeRefreshLayout = swipeRefreshLayout;
            return this;
        }

        public Builder withAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> wrappedAdapter) {
            mWrappedAdapter = wrappedAdapter;
            return this;
        }

        public Builder withEndlessLoadingView(@LayoutRes int footerLoadViewRes) {
            mFooterLoadViewRes = footerLoadViewRes;
            return this;
        }

        public Builder withFooterEmptyView(@LayoutRes int footerEmptyViewRes) {
            mFooterEmptyViewRes = footerEmptyViewRes;
            return this;
        }

        public Builder withFooterErrorView(@LayoutRes int footerErrorViewRes) {
            mFooterErrorViewRes = footerErrorViewRes;
            return this;
        }

        public Builder withViewState(int state) {
            mViewState = state;
            return this;
        }

        public Builder withOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
            mOnRefreshListener = listener;
            return this;
        }

        public Builder withLoadMoreListener(OnLoadMoreListener listener) {
            mOnLoadMoreListener = listener;
            return this;
        }

        public Builder withRetryListener(OnRetryListener listener) {
            mOnRetryListener = listener;
            return this;
        }

        /**
         * A missing RecyclerView makes the constructor throw; the refresh layout and every
         * listener may be left unset.
         */
        public RecyclerEndlessAdapter build() {
            return new RecyclerEndlessAdapter(mSwipeRefreshLayout, mRecyclerView,
                    mWrappedAdapter, mFooterLoadViewRes, mFooterErrorViewRes,
                    mFooterEmptyViewRes, mViewState, mOnRefreshListener,
                    mOnLoadMoreListener, mOnRetryListener);
        }
    }

    /**
     * Called while the loading footer is bound; the implementation must finish with setViewState
     * (for example FOOTERLOADING, FOOTERERROR or FOOTEREMPTY) to allow the next call.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Receives the clicked error footer view; like load-more, it must be followed by setViewState
     * to clear the loading flag.
     */
    public interface OnRetryListener {
        void onRetry(View view);
    }

    /**
     * Values 1 to 5 are added to Integer.MIN_VALUE to form footer view types, so any new state
     * must stay within TYPE_FOOTER_COUNT.
     */
    public interface ViewState {
        /**
         * SwipeRefreshLayout state
         * Show data in content view
         */
        int CONTENT = 0x00000001;
        /**
         * SwipeRefreshLayout state
         * Display loading
         */
        int REFRESH = 0x00000002;
        /**
         * Footer state
         * Keep loading more data by display loading progress view
         */
        int FOOTERLOADING = 0x00000003;
        /**
         * Footer state
         * Try to load more data if there has more data
         */
        int FOOTERERROR = 0x00000004;
        /**
         * Footer state
         * Stop loading more data
         */
        int FOOTEREMPTY = 0x00000005;
    }

    /**
     * Non-zero values, because mManagerType uses 0 for an unresolved manager.
     */
    public interface ManagerType {
        int TYPE_MANAGER_LINEAR = 1;
        int TYPE_MANAGER_GRID = 2;
        int TYPE_MANAGER_STAGGERED_GRID = 3;
    }

    @SuppressWarnings("unused")
    public interface GridSpanSizeAdapter {
        /**
         * One value applied to every non-footer position in a GridLayoutManager.
         */
        int getSpanSize();
    }
}
