/*
 * View contract for screens showing a pull-to-refresh list of HotSearch entries.
 */
package com.draveto.news.presenter.ui.hot

import com.draveto.mosby.ext.ptrlm.MvpPtrlmView
import com.draveto.news.domain.HotSearch

interface HotSearchView : MvpPtrlmView<List<HotSearch>>
