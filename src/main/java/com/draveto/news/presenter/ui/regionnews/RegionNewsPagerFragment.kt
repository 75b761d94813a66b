/*
 * Shows the user's saved region channels as pages of a ViewPager, with one news list fragment per
 * channel, and binds the host activity's TabLayout to that pager. onCreate turns on the options
 * menu and subscribes to EventBus. onViewCreated finds the activity's tabs and calls setAdapter,
 * which reads the channels from RegionChannelManager and installs a new NewsPagerAdapter. A
 * RegionNewsChannelChnagedEvent runs setAdapter again. The menu opens either search or the region
 * channel editor.
 */
package com.draveto.news.presenter.ui.regionnews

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
import com.draveto.news.data.db.RegionChannelManager
import com.draveto.news.domain.Channel
import com.draveto.news.domain.RegionChannel
import com.draveto.news.presenter.event.RegionNewsChannelChnagedEvent
import com.draveto.news.presenter.ui.news.ChannelChangedPagerAdapter
import com.draveto.news.presenter.ui.search.SearchNewsActivity
import com.draveto.tools.wenger.core.ext.Internals
import kotlinx.android.synthetic.main.fragment_news_pager.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.support.v4.withArguments

open class RegionNewsPagerFragment : Fragment(){

    private var tabLayout: TabLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // The bus keeps this fragment subscribed until the unregister in onDestroy, so channel
        // events can arrive while the fragment exists, not only while its view does.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_news_pager,container,false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The tabs live in the activity's layout, not in this fragment's view. If no view with
        // that id is found, or it is not a TabLayout, tabLayout stays null and every tab binding
        // is skipped.
        tabLayout = activity?.window?.decorView?.findViewById(R.id.tab_layout) as? TabLayout
        setAdapter()
    }

    /**
     * The activity's tabs belong to the page the user sees; the neighbouring page the pager also
     * creates must not take them.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // setUserVisibleHint can be called before onCreateView, and view_pager cannot be reached
        // without a view, so the view check comes first.
        if (isVisibleToUser && view != null) tabLayout?.setupWithViewPager(view_pager)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_news_pager,menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Search opens with an empty keyword under this extra key.
            R.id.action_search -> Internals.internalStartActivity(activity as AppCompatActivity, SearchNewsActivity::class.java, arrayOf("com.draveto.news.presenter.ui.SEARCH_KEYWORD" to ""))
            R.id.action_add -> startActivity(Intent(activity, NewsRegionChannelActivity::class.java))
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setAdapter() {
        try {
            // Every call rebuilds the adapter from the channels saved now, so the first layout and
            // later channel changes take the same path.
            val channels = RegionChannelManager.getManager().getUserChannel()
            view_pager.adapter = NewsPagerAdapter(childFragmentManager, channels, extractFragmentIndexKey(channels))
            // Only the visible instance binds the tabs, the same rule setUserVisibleHint applies.
            if (userVisibleHint) tabLayout?.setupWithViewPager(view_pager)
            view_pager.adapter.notifyDataSetChanged()
        } catch (e: Throwable) {

        }
    }

    /**
     * Runs on the main thread because setAdapter replaces the pager's adapter and rebinds views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun channelChangedEvent(event: RegionNewsChannelChnagedEvent) {
        setAdapter()
    }

    /**
     * Keys are the channel ids in channel order, so key i belongs to page i. For example, channels
     * with ids "a" and "b" give ["a", "b"], and an empty list gives no keys and no pages.
     */
    fun extractFragmentIndexKey(channels: List<RegionChannel>): List<String> {
        val keys = mutableListOf<String>()
        channels.forEach {
            keys.add(it.channelId)
        }
        return keys
    }

    /**
     * Each page position maps directly to channels[position], and indexKeys goes to
     * ChannelChangedPagerAdapter in the same order.
     */
    class NewsPagerAdapter(internal val fm: FragmentManager, internal val channels: List<RegionChannel>, internal val indexKeys:List<String>) : ChannelChangedPagerAdapter(fm,indexKeys) {

        override fun getItem(position: Int): Fragment {
            // Each page gets a new list fragment whose argument is a Channel copied from the
            // region channel.
            return RegionNewsListFragment().withArguments("com.draveto.news.presenter.ui.CHANNEL" to convertRegionChannelToChannel(channels[position]))
        }

        override fun getCount(): Int {
            return channels.size
        }

        override fun getPageTitle(position: Int): String? {
            return channels[position].name
        }

        /**
         * Only channelId, name, orderId and isSelected are copied into the Channel.
         */
        private fun  convertRegionChannelToChannel(regionChannel: RegionChannel): Channel {
            val channel = Channel()
            channel.channelId = regionChannel.channelId
            channel.name = regionChannel.name
            channel.orderId = regionChannel.orderId
            channel.isSelected = regionChannel.isSelected
            return channel
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
