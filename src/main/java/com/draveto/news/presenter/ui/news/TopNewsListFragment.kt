/*
 * Pages the top-news list of one channel through TopNewsListPresenter.
 */
package com.draveto.news.presenter.ui.news

import com.draveto.news.presenter.ui.news.base.TopNewsListPresenter

class TopNewsListFragment : BaseNewsListFragment() {
    override fun loadData(pullToRefresh: Boolean) {
        // A full load or refresh always restarts at page 1.
        page = 1
        presenter.loadData(channel.channelId, page, pullToRefresh)
    }

    override fun loadMoreData() {
        // This asks for the next page but leaves page itself unchanged.
        presenter.loadMoreData(channel.channelId, page + 1)
    }

    override fun createPresenter(): TopNewsListPresenter {
        return TopNewsListPresenter()
    }

}
