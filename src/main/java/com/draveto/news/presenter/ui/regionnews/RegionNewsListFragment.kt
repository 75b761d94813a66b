/*
 * Loads region news for this fragment's channel by passing channel.channelId to
 * RegionNewsListPresenter as the area id. A fresh load always restarts at page 1.
 */
package com.draveto.news.presenter.ui.regionnews

import com.draveto.news.presenter.ui.news.BaseNewsListFragment
import com.draveto.news.presenter.ui.news.regionnews.RegionNewsListPresenter

class RegionNewsListFragment : BaseNewsListFragment(){

    override fun loadData(pullToRefresh: Boolean) {
        page = 1
        presenter!!.loadData(channel.channelId,page,pullToRefresh)
    }

    override fun loadMoreData() {
        // This requests page + 1 but does not change page here.
        presenter!!.loadMoreData(channel.channelId,page +1)
    }

    override fun createPresenter(): RegionNewsListPresenter {
        return RegionNewsListPresenter()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
