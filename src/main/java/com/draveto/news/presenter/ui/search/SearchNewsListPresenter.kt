/*
 * Fetches search results from the app's API service. A full load or refresh goes through subscribe
 * with the pull-to-refresh flag, while the next page goes through subscribeEndless so it is
 * appended.
 */
package com.draveto.news.presenter.ui.search

import com.draveto.mosby.ext.ptrlm.presenter.BaseRxPtrlmPresenter
import com.draveto.news.App
import com.draveto.news.domain.SearchNews

class SearchNewsListPresenter : BaseRxPtrlmPresenter<List<SearchNews>, SearchNewsListView>() {
    fun loadData(keyword: String?, page: Int, pullToReftresh: Boolean) {
        subscribe(App.getApiService().searchNews(keyword, page), pullToReftresh)
    }

    fun loadMoreData(keyword: String?, page: Int) {
        subscribeEndless(App.getApiService().searchNews(keyword, page))
    }
}
