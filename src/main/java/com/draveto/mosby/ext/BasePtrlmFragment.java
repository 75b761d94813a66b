/*
 * Fragment base for a pull-to-refresh list, where the content view is a SwipeRefreshLayout and the
 * list is a RecyclerView found by the id recycler_view. onViewCreated attaches the subclass
 * adapter and builds a RecyclerEndlessAdapter that sends the swipe gesture to loadData(true) and
 * end-of-list loading to loadMoreData. setData replaces the items, setEndlessData appends a page,
 * and the showEndless methods set the footer and record that state in the view state. showContent,
 * and showError when pullToRefresh is set, stop the refresh spinner.
 */
package com.draveto.mosby.ext;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.viewstate.lce.MvpLceViewStateFragment;
import com.draveto.mosby.ext.ptrlm.MvpPtrlmView;
import com.draveto.mosby.ext.ptrlm.RecyclerEndlessAdapter;
import com.draveto.mosby.ext.ptrlm.data.AbsPtrlmViewState;
import com.draveto.mosby.ext.ptrlm.data.CastedArrayListPtrlmViewState;

import java.util.List;

public abstract class BasePtrlmFragment<T extends Parcelable, M extends List<T>, V extends MvpPtrlmView<M>, P extends MvpPresenter<V>>
    extends MvpLceViewStateFragment<SwipeRefreshLayout, M, V, P>
    implements MvpPtrlmView<M> {

    private static final String TAG = "BasePtrlmFragment";

    /**
     * Because contentView here is the SwipeRefreshLayout, the list is held separately and looked
     * up by id.
     */
    private RecyclerView recyclerView;

    protected BaseAdapter<T, RecyclerView.ViewHolder> wrappedAdapter;
    protected RecyclerEndlessAdapter recyclerEndlessAdapter;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(getLayoutRes(), container, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // The lookup follows super.onViewCreated, which binds contentView, and the builder needs
        // contentView as the refresh layout.
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        if (recyclerView == null) {

            throw new NullPointerException("RecyclerView is null! Have you specified a "
                + "loading view in your layout xml file? You have to give your loading View the "
                + "id R.id.recycler_view");
        }

        // The adapter and layout manager are set before the endless wrapper is built, since the
        // builder takes both the adapter and the list.
        wrappedAdapter = createAdapter();
        setupLayoutManager(recyclerView);
        recyclerView.setAdapter(wrappedAdapter);

        recyclerEndlessAdapter = new RecyclerEndlessAdapter.Builder()
            .withAdapter(wrappedAdapter)
            .withSwipeRefreshLayout(contentView)
            .withRecyclerView(recyclerView)
            .withEndlessLoadingView(R.layout.endless_loading_view)
            .withOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                @Override
                public void onRefresh() {

                    // A swipe passes true as the pullToRefresh flag of the superclass loadData.
                    loadData(true);
                }
            })
            .withLoadMoreListener(new RecyclerEndlessAdapter.OnLoadMoreListener() {

                @Override
                public void onLoadMore() {

                    // Each load-more request from the wrapper is forwarded to the subclass.
                    loadMoreData();
                }
            })
            .build();
    }

    /**
     * Subclasses override this for another layout manager, and it runs before the adapter is
     * attached.
     */
    protected void setupLayoutManager(RecyclerView recyclerView) {

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void setData(M data) {

        wrappedAdapter.setData(data);
    }

    @Override
    public void setEndlessData(M data) {

        // The page is appended after the existing items, and a null or empty page changes nothing.
        wrappedAdapter.addAll(data);
    }

    @Override
    public void showContent() {

        super.showContent();

        // The spinner is stopped after the superclass shows the content, which covers both first
        // loads and swipe reloads.
        contentView.setRefreshing(false);
    }

    @Override
    public void showEndlessError(Throwable e) {

        // A null throwable only switches the footer to its error state, without a toast.
        if (e != null) {

            Toast.makeText(getContext(), getErrorMessage(e, false), Toast.LENGTH_SHORT).show();
        }

        recyclerEndlessAdapter.setViewState(RecyclerEndlessAdapter.ViewState.FOOTERERROR);

        ((AbsPtrlmViewState) viewState).setStateEndlessError(null);
    }

    @Override
    public void showEndlessLoading() {

        // While the list has no items, no footer spinner is shown and the view state keeps its
        // previous state.
        if (wrappedAdapter.size() > 0) {

            recyclerEndlessAdapter.setViewState(RecyclerEndlessAdapter.ViewState.FOOTERLOADING);

            ((AbsPtrlmViewState) viewState).setStateShowEndlessLoading();
        }
    }

    @Override
    public void showEndlessEmpty() {

        recyclerEndlessAdapter.setViewState(RecyclerEndlessAdapter.ViewState.FOOTEREMPTY);

        ((AbsPtrlmViewState) viewState).setStateShowEndlessEmpty();
    }

    /**
     * The narrower return type proves that the created state is an AbsPtrlmViewState, which the
     * casts in the showEndless methods rely on.
     */
    @Override
    public AbsPtrlmViewState<M, V> createViewState() {

        return new CastedArrayListPtrlmViewState<>();
    }

    @Override
    public M getData() {

        // The cast is unchecked, so M must match the list type the adapter actually holds.
        return (M) wrappedAdapter.getObjects();
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {

        // Only a pull-to-refresh error stops the spinner here, before the superclass shows the
        // error.
        if (pullToRefresh) {

            contentView.setRefreshing(false);
        }

        super.showError(e, pullToRefresh);
    }

    @LayoutRes
    protected abstract int getLayoutRes();

    /**
     * This is called on every onViewCreated, and the result becomes wrappedAdapter.
     */
    protected abstract BaseAdapter<T, RecyclerView.ViewHolder> createAdapter();

    /**
     * It runs when the endless wrapper asks for the next page.
     */
    protected abstract void loadMoreData();
}
