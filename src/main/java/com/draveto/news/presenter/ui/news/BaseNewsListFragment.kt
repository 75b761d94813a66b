/*
 * Base for news list screens that page through one channel's news. onViewCreated reads the channel
 * from the arguments and restores the page counter, and the counter is saved again in
 * onSaveInstanceState. Each load-more batch passed to setEndlessData raises the page by one.
 * Tapping a row that has a news item opens NewsDetailsActivity with that item. Layout, adapter and
 * error text come from shared helpers, and the presenter and view types are fixed by the generic
 * parameters.
 */
package com.draveto.news.presenter.ui.news

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.RecyclerView
import android.view.View
import com.draveto.mosby.ext.BaseAdapter
import com.draveto.mosby.ext.BasePtrlmFragment
import com.draveto.news.R
import com.draveto.news.domain.Channel
import com.draveto.news.domain.News
import com.draveto.news.presenter.ui.news.base.BaseNewsListPresenter
import com.draveto.news.presenter.ui.news.base.BaseNewsListView
import com.draveto.news.presenter.ui.news.base.NewsAdapter
import com.draveto.news.utils.ErrorUtils
import com.draveto.news.utils.setupNewsLayout
import com.draveto.tools.wenger.core.ext.Internals
import com.draveto.yixi.util.core.recycler.onItemClick
import kotlinx.android.synthetic.main.fragment_ptrlm_list.*

/**
 * 新闻列表基 Fragment
 */
abstract class BaseNewsListFragment : BasePtrlmFragment<News, List<News>, BaseNewsListView, BaseNewsListPresenter>(), BaseNewsListView {

    // Set only in onViewCreated, so reading it before that throws because it is lateinit.
    protected lateinit var channel: Channel
    // Page of the next load: it starts at 1, survives recreation through the saved state, and
    // grows by one per appended batch.
    protected var page = 1
    override fun getLayoutRes() = R.layout.fragment_ptrlm_list

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The arguments must hold a Channel under this key, or the double-bang operator throws.
        channel = arguments!!.getParcelable<Channel>("com.draveto.news.presenter.ui.CHANNEL")!!
        if (savedInstanceState != null) {
            // If the key is missing, the page falls back to 1.
            page = savedInstanceState.getInt("com.draveto.news.presenter.ui.PAGE", 1)
        }
        recycler_view.onItemClick { _, position, _ ->
            if (wrappedAdapter.get(position) != null) {
                Internals.internalStartActivity(activity as AppCompatActivity, NewsDetailsActivity::class.java,
                        arrayOf("com.draveto.news.presenter.ui.NEWS" to wrappedAdapter.get(position)))
            }
        }

    }


    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        outState?.putInt("com.draveto.news.presenter.ui.PAGE", page)
    }

    override fun setupLayoutManager(recyclerView: RecyclerView) {
        setupNewsLayout(recyclerView)
    }

    override fun setEndlessData(data: List<News>?) {
        super.setEndlessData(data)
        // Runs after the parent appends the data, so after the first load-more a page of 1 becomes
        // 2.
        page++
    }

    override fun createAdapter(): BaseAdapter<News, RecyclerView.ViewHolder>? {
        // Unchecked cast, which makes NewsAdapter fit the holder type the base class expects.
        return NewsAdapter() as BaseAdapter<News, RecyclerView.ViewHolder>
    }

    override fun getErrorMessage(e: Throwable, pullToRefresh: Boolean): String {
        return ErrorUtils.getErrorMessage(e, pullToRefresh)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
