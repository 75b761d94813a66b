/*
 * Shows the user's news channels as pages of a ViewPager, one TopNewsListFragment per channel, and
 * ties the host activity's TabLayout to that pager. The fragment listens on the default EventBus
 * while attached, and each channel-change event rebuilds the adapter from NewsChannelManager's
 * current user channels. onViewCreated looks up the tab layout before calling setAdapter, so the
 * tabs can be wired on the first build. The options menu opens the search screen or the channel
 * editing screen.
 */
package com.draveto.news.presenter.ui.news

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v7.app.AppCompatActivity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import com.draveto.news.R
import com.draveto.news.data.db.NewsChannelManager
import com.draveto.news.domain.Channel
import com.draveto.news.presenter.event.TopNewsChannelChnagedEvent
import com.draveto.news.presenter.ui.search.SearchNewsActivity
import com.draveto.tools.wenger.core.ext.Internals

import kotlinx.android.synthetic.main.fragment_news_pager.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.support.v4.withArguments

class TopNewsPagerFragment : Fragment() {

    /**
     * Belongs to the host activity, not to this fragment's layout; it stays null when the activity
     * has no such view, and every use goes through ?. so the tabs are then simply left unwired.
     */
    private var tabLayout: TabLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onAttach(context: Context?) {
        // Registration here is paired with unregistration in onDetach, so channel events arrive
        // for as long as the fragment is attached.
        EventBus.getDefault().register(this)
        super.onAttach(context)
    }

    override fun onDetach() {
        EventBus.getDefault().unregister(this)
        super.onDetach()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_news_pager, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Searched from the window's decor view because tab_layout sits outside
        // fragment_news_pager.
        tabLayout = activity?.window?.decorView?.findViewById(R.id.tab_layout) as? TabLayout
        setAdapter()
    }

    /**
     * The activity's tabs belong to the page the user sees; the neighbouring page the pager also
     * creates must not take them.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && view != null) tabLayout?.setupWithViewPager(view_pager)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_news_pager, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_search -> {
                // Opens the search screen with the search keyword extra set to an empty value.
                Internals.internalStartActivity(activity as AppCompatActivity, SearchNewsActivity::class.java,
                        arrayOf("com.draveto.news.presenter.ui.SEARCH_KEYWORD" to ""))
            }
            R.id.action_add -> {
                startActivity(Intent(activity, NewsChannelActivity::class.java))
            }
        }
        // Neither branch consumes the event itself; the result is whatever the superclass returns.
        return super.onOptionsItemSelected(item)
    }



    /**
     * Each call builds a new adapter from the channel list as stored now. The tabs are bound only
     * when this page is the visible one, which keeps the same rule as setUserVisibleHint.
     */
    private fun setAdapter() {
        try {
            val channelManager = NewsChannelManager.getManager()
            val channels = channelManager.getUserChannel()
            view_pager.adapter = NewsPagerAdapter(childFragmentManager, channels, extractFragmentIndexKey(channels))
            if (userVisibleHint) tabLayout?.setupWithViewPager(view_pager)
            view_pager.adapter.notifyDataSetChanged()
        } catch (ex: Throwable) {
        }
    }

    /**
     * Position n shows channels[n], and indexKeys[n] is that channel's id. For example, channels A
     * (id "a") and B (id "b") give the keys ["a", "b"].
     */
    class NewsPagerAdapter(internal val fm: FragmentManager, internal val channels: List<Channel>, internal val indexKeys: List<String>) : ChannelChangedPagerAdapter(fm, indexKeys) {

        override fun getItem(position: Int): Fragment {
            // A new list fragment is created for each call, and the channel for that position is
            // passed to it as an argument.
            return TopNewsListFragment().withArguments("com.draveto.news.presenter.ui.CHANNEL" to channels[position])
        }

        override fun getCount(): Int = channels.size

        override fun getPageTitle(position: Int): String {
            return channels[position].name
        }


    }

    /**
     * Delivered on the main thread whatever thread posts the event, because setAdapter touches
     * views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun channelChangedEvent(event: TopNewsChannelChnagedEvent) {
        setAdapter()
    }

    /**
     * Keeps the order of channels, so every key lines up with its page position.
     */
    fun extractFragmentIndexKey(channels : List<Channel>) : List<String> {
        return channels.map { channel ->
            channel.channelId
        }.toMutableList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
