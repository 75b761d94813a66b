/*
 * Declares the two loads every news list presenter must supply: an initial or refresh load, and a
 * further page.
 */
package com.draveto.news.presenter.ui.news.base

import com.draveto.mosby.ext.ptrlm.presenter.BaseRxPtrlmPresenter
import com.draveto.news.domain.News

abstract class BaseNewsListPresenter : BaseRxPtrlmPresenter<List<News>, BaseNewsListView>() {

    abstract fun loadData(channelId: String, page: Int, pullToReftresh: Boolean)

    abstract fun loadMoreData(channelId: String, page: Int)
}
