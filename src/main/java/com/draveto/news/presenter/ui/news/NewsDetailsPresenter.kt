/*
 * Loads the details for one news URL from the API service into the LCE view.
 */
package com.draveto.news.presenter.ui.news

import com.draveto.mosby.ext.ptrlm.presenter.BaseRxLcePresenter
import com.draveto.news.App
import com.draveto.news.domain.NewsDetails

class NewsDetailsPresenter : BaseRxLcePresenter<NewsDetails, NewsDetailsView>() {


    fun loadData(url: String, pullToRefresh: Boolean) {
        // pullToRefresh is passed to subscribe together with the request's observable.
        subscribe(App.getApiService().getNewsDetails(url), pullToRefresh)
    }

}
