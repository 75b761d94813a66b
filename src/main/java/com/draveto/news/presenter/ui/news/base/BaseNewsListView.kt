/*
 * View contract for screens showing a refreshable, pageable list of News.
 */
package com.draveto.news.presenter.ui.news.base

import com.draveto.mosby.ext.ptrlm.MvpPtrlmView
import com.draveto.news.domain.News

interface BaseNewsListView : MvpPtrlmView<List<News>>
