/*
 * View contract for a pull-to-refresh list of search results.
 */
package com.draveto.news.presenter.ui.search

import com.draveto.mosby.ext.ptrlm.MvpPtrlmView
import com.draveto.news.domain.SearchNews

interface SearchNewsListView : MvpPtrlmView<List<SearchNews>>
