/*
 * Display contract for one NewsDetails item, with MvpLceView's loading, content and error states.
 */
package com.draveto.news.presenter.ui.news

import com.hannesdorfmann.mosby.mvp.lce.MvpLceView
import com.draveto.news.domain.NewsDetails

interface NewsDetailsView : MvpLceView<NewsDetails> {

}
