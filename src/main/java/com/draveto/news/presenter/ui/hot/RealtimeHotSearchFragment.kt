/*
 * Hot-search list for the realtime ranking; it creates a RealtimeHotSearchPresenter and forwards
 * each load to it.
 */
package com.draveto.news.presenter.ui.hot

/**
 * @Description 热搜榜-即时
 */
class RealtimeHotSearchFragment : BaseHotSearchFragment() {

    override fun createPresenter(): RealtimeHotSearchPresenter = RealtimeHotSearchPresenter()

    /**
     * The cast holds because createPresenter returns a RealtimeHotSearchPresenter.
     */
    override fun loadData(pullToRefresh: Boolean) {
        (presenter as RealtimeHotSearchPresenter).loadData(pullToRefresh)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
