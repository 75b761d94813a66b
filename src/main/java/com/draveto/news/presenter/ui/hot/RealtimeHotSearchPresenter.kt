/*
 * Fetches the realtime hot-search ranking from the app's API service and passes it to the attached
 * view.
 */
package com.draveto.news.presenter.ui.hot

import com.draveto.news.App

/**
 * @Description 热搜榜-即时
 */
class RealtimeHotSearchPresenter : BaseHotSearchPresenter() {

    fun loadData(pullToRefresh: Boolean) {
        subscribe(App.getApiService().hotSearchRealtime, pullToRefresh)
    }
}
