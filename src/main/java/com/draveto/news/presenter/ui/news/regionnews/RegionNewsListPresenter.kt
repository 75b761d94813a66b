/*
 * Fetches region news for an area and page: first-page loads go through subscribe with the
 * pull-to-refresh flag, and later pages go through subscribeEndless.
 */
package com.draveto.news.presenter.ui.news.regionnews

import com.draveto.news.App
import com.draveto.news.presenter.ui.news.base.BaseNewsListPresenter

class RegionNewsListPresenter:BaseNewsListPresenter(){

    override fun loadData(areaId: String, page: Int, pullToReftresh: Boolean) {
        subscribe(App.getApiService().getRegionNews(areaId,page),pullToReftresh)
    }

    override fun loadMoreData(areaId: String, page: Int) {
        subscribeEndless(App.getApiService().getRegionNews(areaId,page))
    }
}
