/*
 * Shows the user's chosen news channels as swipeable pages, one TopNewsListFragment per channel,
 * under the host activity's tab layout. The channel list is read from FocusChannelManager when the
 * view is created and handed to FocusPagerAdapter, which builds the pages and the tab titles from
 * it. The shared tab layout is bound in onViewCreated if this fragment is already visible, or
 * later in setUserVisibleHint once the view exists. A search menu item opens SearchNewsActivity.
 */
package com.draveto.news.presenter.ui.focus

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v7.app.AppCompatActivity
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View

import com.draveto.mosby.ext.BaseFragment
import com.draveto.news.R
import com.draveto.news.data.db.FocusChannelManager
import com.draveto.news.domain.Channel
import com.draveto.news.presenter.ui.news.TopNewsListFragment
import com.draveto.news.presenter.ui.search.SearchNewsActivity
import com.draveto.tools.wenger.core.ext.startActivity

import kotlinx.android.synthetic.main.fragment_news_pager.*

import org.jetbrains.anko.support.v4.withArguments

class FocusPagerFragment : BaseFragment() {

    override fun getLayoutRes(): Int {
        return R.layout.fragment_news_pager
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val pager = view_pager
        // The adapter works from the list captured here; nothing in this fragment reloads it after
        // the view is built.
        val pagerAdapter = FocusPagerAdapter(childFragmentManager, FocusChannelManager.getManager().userNewsChannel)
        pager.adapter = pagerAdapter

        // The tab layout belongs to the host activity, not to this fragment's layout
        val tabLayout = activity?.window?.decorView?.findViewById<View>(R.id.tab_layout) as? TabLayout
        // This fragment only ever makes the tab layout visible and never hides it, so it stays on
        // while this pager is shown.
        tabLayout?.also {
            if (it.visibility != View.VISIBLE) {
                it.visibility = View.VISIBLE
            }
        }

        // Binding replaces the tab layout's previous pager, so only the page the user sees binds
        // it.
        if (userVisibleHint) tabLayout?.setupWithViewPager(view_pager)
    }

    /**
     * The activity's tabs belong to the page the user sees; the neighbouring page the pager also
     * creates must not take them.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The view check matters because the pager can set the hint before onViewCreated, when
        // view_pager does not exist yet; the userVisibleHint check in onViewCreated covers that
        // case.
        if (isVisibleToUser && view != null) (activity?.window?.decorView?.findViewById<View>(R.id.tab_layout) as? TabLayout)?.setupWithViewPager(view_pager)
    }

    //
    // Options menu
    //
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_focus_pager, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_search -> {
                (activity as AppCompatActivity).startActivity<SearchNewsActivity>("com.draveto.news.presenter.ui.SEARCH_KEYWORD" to "")
            }
        }
        return super.onOptionsItemSelected(item)
    }

    //
    // View pager
    //

    class FocusPagerAdapter(fm: FragmentManager, internal var channels: List<Channel>) :
            FragmentStatePagerAdapter(fm) {


        override fun getItem(position: Int): Fragment {
            // A new list fragment is made for each position, with the channel at that index passed
            // in its arguments under the CHANNEL key.
            return TopNewsListFragment().withArguments("com.draveto.news.presenter.ui.CHANNEL" to channels[position])
        }

        /**
         * With no focus channels the pager has no pages, and the bound tab layout shows no tabs.
         */
        override fun getCount(): Int {
            return channels.size
        }

        override fun getPageTitle(position: Int): String? {
            return channels[position].name
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
