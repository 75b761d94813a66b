package com.draveto.news.presenter.ui.news

import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

/**
 * Pager adapter whose pages are keyed by their channel id instead of their position, so when the
 * channel list changes a page follows its channel, and a new channel gets a new page.
 */
abstract class ChannelChangedPagerAdapter(fm: FragmentManager, private val indexKeys: List<String>) : FragmentPagerAdapter(fm) {

    override fun getItemId(position: Int): Long = indexKeys[position].hashCode().toLong()
}
