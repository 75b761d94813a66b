/*
 * Fragment base for a loading-content-error screen whose content view is a RecyclerView, with a
 * footer for loading further pages. onViewCreated creates the subclass adapter, attaches it to the
 * RecyclerView and wraps it in a RecyclerEndlessAdapter whose load-more callback calls
 * loadMoreData. The first data replaces the adapter items through setData, and later pages append
 * through setEndlessData. The showEndless methods switch the footer and record the same state in
 * the view state, and getData hands back the adapter's own list.
 */
package com.draveto.mosby.ext;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.viewstate.lce.LceViewState;
import com.hannesdorfmann.mosby.mvp.viewstate.lce.MvpLceViewStateFragment;
import com.draveto.mosby.ext.ptrlm.MvpLcemView;
import com.draveto.mosby.ext.ptrlm.MvpPtrlmView;
import com.draveto.mosby.ext.ptrlm.RecyclerEndlessAdapter;
import com.draveto.mosby.ext.ptrlm.data.AbsPtrlmViewState;
import com.draveto.mosby.ext.ptrlm.data.CastedArrayListPtrlmViewState;

import java.util.List;

public abstract class BaseLcemFragment<T extends Parcelable, D extends List<T>, V extends MvpLcemView<D>, P extends MvpPresenter<V>>
    extends MvpLceViewStateFragment<RecyclerView, D, V, P>
    implements MvpPtrlmView<D> {

    public static final String TAG = "BaseLcemFragment";

    protected BaseAdapter<T, RecyclerView.ViewHolder> wrappedAdapter;
    protected RecyclerEndlessAdapter recyclerEndlessAdapter;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The layout from getLayoutRes must hold a RecyclerView with the id contentView, which the
        // superclass binds to the contentView field.
        return inflater.inflate(getLayoutRes(), container, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // contentView is bound by super.onViewCreated, so this check has to follow that call, and
        // a missing view fails here with a hint instead of later in setupLayoutManager.
        if (contentView == null) {

            throw new NullPointerException("RecyclerView is null! Have you specified a "
                + "RecyclerView in your layout xml file? You have to give your RecyclerView the "
                + "id R.id.contentView");
        }

        // The adapter and layout manager are in place before the endless wrapper is built, because
        // the builder receives both the adapter and the RecyclerView.
        wrappedAdapter = createAdapter();
        setupLayoutManager(contentView);
        contentView.setAdapter(wrappedAdapter);

        recyclerEndlessAdapter = new RecyclerEndlessAdapter.Builder()
            .withAdapter(wrappedAdapter)
            .withRecyclerView(contentView)
            .withEndlessLoadingView(R.layout.endless_loading_view)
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
    public void setData(D data) {

        wrappedAdapter.setData(data);
    }

    @Override
    public void setEndlessData(D data) {

        // The page is appended after the existing items, and a null or empty page changes nothing.
        wrappedAdapter.addAll(data);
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

        recyclerEndlessAdapter.setViewState(RecyclerEndlessAdapter.ViewState.FOOTERLOADING);

        ((AbsPtrlmViewState) viewState).setStateShowEndlessLoading();
    }

    @Override
    public void showEndlessEmpty() {

        recyclerEndlessAdapter.setViewState(RecyclerEndlessAdapter.ViewState.FOOTEREMPTY);

        ((AbsPtrlmViewState) viewState).setStateShowEndlessEmpty();
    }

    /**
     * The same state class is declared as an AbsPtrlmViewState in the pull-to-refresh fragment,
     * which is what the casts in the showEndless methods rely on.
     */
    @Override
    public LceViewState<D, V> createViewState() {

        return new CastedArrayListPtrlmViewState<>();
    }

    @Override
    public D getData() {

        // The cast is unchecked, so D must match the list type the adapter actually holds, which
        // is an ArrayList when the adapter was built with its no-argument constructor.
        return (D) wrappedAdapter.getObjects();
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
