/*
 * Common presenter type for the hot-search lists, which push List<HotSearch> to a HotSearchView.
 */
package com.draveto.news.presenter.ui.hot

import com.draveto.mosby.ext.ptrlm.presenter.BaseRxLcePresenter
import com.draveto.news.domain.HotSearch

abstract class BaseHotSearchPresenter : BaseRxLcePresenter<List<HotSearch>, HotSearchView>() {

}
