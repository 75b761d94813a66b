/*
 * Shared base for the hot-search screens: a single-page pull-to-refresh list of HotSearch entries.
 * Subclasses supply the presenter and route loadData to it. The base sets the layout, adapter,
 * error text and tap handling.
 */
package com.draveto.news.presenter.ui.hot

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.RecyclerView
import android.view.View

import com.draveto.mosby.ext.BaseAdapter
import com.draveto.mosby.ext.BasePtrlmFragment
import com.draveto.news.R
import com.draveto.news.domain.HotSearch
import com.draveto.news.presenter.ui.news.HotSearchAdapter
import com.draveto.news.presenter.ui.search.SearchNewsActivity
import com.draveto.news.utils.ErrorUtils
import com.draveto.news.utils.setupHotSearchLayout
import com.draveto.tools.wenger.core.ext.Internals
import com.draveto.yixi.util.core.recycler.onItemClick
import kotlinx.android.synthetic.main.fragment_ptrlm_list.*

/**
 * @Description 热搜榜
 */
abstract class BaseHotSearchFragment : BasePtrlmFragment<HotSearch, List<HotSearch>, HotSearchView, BaseHotSearchPresenter>(), HotSearchView {

    override fun getLayoutRes(): Int = R.layout.fragment_ptrlm_list

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Load-more is turned off because loadMoreData does nothing, so the list holds exactly
        // what one load returns.
        recyclerEndlessAdapter.disabledOnLoadMoreListener()
        setupHotSearchLayout(recycler_view)
        // Tapping an entry searches news for its title.
        recycler_view.onItemClick { recyclerView, position, v ->
            Internals.internalStartActivity(activity as AppCompatActivity, SearchNewsActivity::class.java,
                    arrayOf("com.draveto.news.presenter.ui.SEARCH_KEYWORD" to wrappedAdapter.get(position).title))
        }
    }

    // Each subclass forwards to its own presenter, which picks the ranking to fetch.
    abstract override fun loadData(pullToRefresh: Boolean)

    override fun loadMoreData() {}

    // HotSearchAdapter's declared type differs from the base's, so it is cast unchecked to the
    // generic adapter type.
    override fun createAdapter(): BaseAdapter<HotSearch, RecyclerView.ViewHolder>? = HotSearchAdapter() as BaseAdapter<HotSearch, RecyclerView.ViewHolder>

    // Error text for both the full-screen and the pull-to-refresh failure comes from ErrorUtils,
    // keyed on pullToRefresh.
    override fun getErrorMessage(e: Throwable, pullToRefresh: Boolean): String = ErrorUtils.getErrorMessage(e, pullToRefresh)

    abstract override fun createPresenter(): BaseHotSearchPresenter

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
