/*
 * Loads top news for a channel and page through the app's API service. A first load or a
 * pull-to-refresh goes to the base presenter's subscribe, and a following page goes to
 * subscribeEndless.
 */
package com.draveto.news.presenter.ui.news.base

import com.draveto.news.App

class TopNewsListPresenter : BaseNewsListPresenter() {

    override fun loadData(channelId: String, page: Int, pullToReftresh: Boolean) {
        // pullToReftresh is forwarded so the base presenter can tell a refresh from an initial
        // load.
        subscribe(App.getApiService().getTopNews(channelId, page),  pullToReftresh)
    }

    override fun loadMoreData(channelId: String, page: Int) {
        subscribeEndless(App.getApiService().getTopNews(channelId, page))
    }
}
