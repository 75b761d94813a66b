/*
 * Hot-search list for the weekly ranking; it creates a WeekHotSearchPresenter and forwards each
 * load to it.
 */
package com.draveto.news.presenter.ui.hot

/**
 * @Description 热搜榜-周
 */
class WeekHotSearchFragment : BaseHotSearchFragment() {

    override fun createPresenter(): WeekHotSearchPresenter = WeekHotSearchPresenter()

    /**
     * The cast holds because createPresenter returns a WeekHotSearchPresenter.
     */
    override fun loadData(pullToRefresh: Boolean) {
        (presenter as WeekHotSearchPresenter).loadData(pullToRefresh)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
