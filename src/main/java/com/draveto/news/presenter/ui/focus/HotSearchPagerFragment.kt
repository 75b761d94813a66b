/*
 * Shows the hot-search section as two swipeable pages, realtime and weekly, under the host
 * activity's tab layout. createTabsTitle supplies the tab titles. HotSearchPagerAdapter takes its
 * page count and tab labels from that list, but chooses each page's fragment by position alone.
 * Tab binding follows the same rule as in FocusPagerFragment: it happens in onViewCreated if the
 * fragment is already visible, or in setUserVisibleHint once the view exists. A search menu item
 * opens SearchNewsActivity with an empty keyword.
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
import com.draveto.news.presenter.ui.hot.RealtimeHotSearchFragment
import com.draveto.news.presenter.ui.hot.WeekHotSearchFragment
import com.draveto.news.presenter.ui.search.SearchNewsActivity
import com.draveto.tools.wenger.core.ext.startActivity
import com.draveto.tools.wenger.core.ext.textRes

import kotlinx.android.synthetic.main.fragment_news_pager.*

class HotSearchPagerFragment : BaseFragment() {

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
        // The titles list sets how many pages the adapter reports, so it must stay in step with
        // getItem.
        val pagerAdapter = HotSearchPagerAdapter(childFragmentManager, createTabsTitle())
        pager.adapter = pagerAdapter

        // The tab layout belongs to the host activity, not to this fragment's layout
        val tabLayout = activity?.window?.decorView?.findViewById<View>(R.id.tab_layout) as? TabLayout
        tabLayout?.also {
            if (it.visibility != View.VISIBLE) {
                it.visibility = View.VISIBLE
            }
        }
        // Binding replaces the tab layout's previous pager, so only the page the user sees binds
        // it.
        if (userVisibleHint) tabLayout?.setupWithViewPager(view_pager)
    }

    //
    // Tabs title
    //

    private fun createTabsTitle(): MutableList<String> {
        // Order is significant: index 0 is the realtime title and index 1 the weekly one, matching
        // the fragments getItem returns for those positions.
        return mutableListOf(
                textRes(R.string.hot_search_tabs_title_realtime),
                textRes(R.string.hot_search_tabs_title_week)
        )
    }

    /**
     * The activity's tabs belong to the page the user sees; the neighbouring page the pager also
     * creates must not take them.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Skipped while view is null, since view_pager exists only after onViewCreated, which then
        // binds the tabs itself if the hint is already set.
        if (isVisibleToUser && view != null) (activity?.window?.decorView?.findViewById<View>(R.id.tab_layout) as? TabLayout)?.setupWithViewPager(view_pager)
    }

    //
    // Options menu
    //
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_hot_pager, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Opens search with an empty keyword; any other item falls through to the default
            // handling below.
            R.id.action_search -> {
                (activity as AppCompatActivity).startActivity<SearchNewsActivity>("com.draveto.news.presenter.ui.SEARCH_KEYWORD" to "")
            }
        }
        return super.onOptionsItemSelected(item)
    }

    //
    // View pager
    //

    class HotSearchPagerAdapter(fm: FragmentManager, internal var channels: MutableList<String>) :
            FragmentStatePagerAdapter(fm) {


        override fun getItem(position: Int): Fragment {
            // Every position other than 0 gets a WeekHotSearchFragment, so a third title would
            // show a second weekly page rather than fail.
            return if (position == 0) {
                RealtimeHotSearchFragment()
            } else {
                WeekHotSearchFragment()
            }
        }

        override fun getCount(): Int {
            return channels.size
        }

        override fun getPageTitle(position: Int): String {
            return channels[position]
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
