/*
 * Runs the main screen: a navigation drawer from the materialdrawer library beside a view pager of
 * four content pages. A drawer click at positions 4, 6, 7, 9, 10 or 11 starts an activity or an
 * email, share or rate action. Any other position switches the pager page and the toolbar title.
 * The chosen page lives in drawerSelectedPosition. It is saved to the bundle together with the
 * drawer's own state and read back in onCreate before the title and pager are set. The drawer must
 * be built in onCreate before onSaveInstanceState or onBackPressed run, since both read the
 * lateinit field.
 */
package com.draveto.news.presenter.ui.home

import android.os.Bundle
import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v7.app.AppCompatActivity

import com.mikepenz.materialdrawer.Drawer
import com.mikepenz.materialdrawer.DrawerBuilder
import com.mikepenz.materialdrawer.model.DividerDrawerItem
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem
import com.draveto.news.PlaceholderFragment
import com.draveto.news.R
import com.draveto.news.presenter.ui.focus.FocusPagerFragment
import com.draveto.news.presenter.ui.focus.HotSearchPagerFragment
import com.draveto.news.presenter.ui.history.FavoriteActivity
import com.draveto.news.presenter.ui.history.HistoryActivity
import com.draveto.news.presenter.ui.news.TopNewsPagerFragment
import com.draveto.news.presenter.ui.regionnews.RegionNewsPagerFragment
import com.draveto.news.presenter.ui.search.SearchNewsActivity
import com.draveto.tools.wenger.core.ext.Internals
import com.draveto.tools.wenger.core.ext.actionRateApp
import com.draveto.tools.wenger.core.ext.actionShareText
import com.draveto.tools.wenger.core.ext.actionStartEmail
import com.draveto.tools.wenger.core.ext.textRes
import kotlinx.android.synthetic.main.activity_home.*

class HomeActivity : AppCompatActivity() {

    // Index of the shown pager page and toolbar title, 0 (home) by default; it survives recreation
    // under the POSITION bundle key.
    private var drawerSelectedPosition: Int = 0
    // Assigned only at the end of the builder chain in onCreate.
    lateinit private var drawer: Drawer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        if (savedInstanceState != null) {
            // A bundle without the key gives 0, so the home page shows.
            drawerSelectedPosition = savedInstanceState.getInt("com.draveto.news.presenter.ui.POSITION", 0)
        }
        setSupportActionBar(toolbar)
        // The title is set from the restored position before the drawer exists, so a recreated
        // activity keeps the title of the last chosen page.
        setToolbarTitle(drawerSelectedPosition)

        // withSavedInstance restores the drawer's own selection from the same bundle that
        // onSaveInstanceState filled.
        drawer = DrawerBuilder(this)
                .withToolbar(toolbar)
                .withTranslucentStatusBar(false)
                .withActionBarDrawerToggleAnimated(true)
                .addDrawerItems(
                        PrimaryDrawerItem().withName(R.string.drawer_item_home).withIcon(R.drawable.ic_drawer_news_black_24dp).withIconTintingEnabled(true).withIdentifier(0),
                        PrimaryDrawerItem().withName(R.string.drawer_item_focus).withIcon(R.drawable.ic_drawer_focus_black_24dp).withIconTintingEnabled(true).withIdentifier(1),
                        PrimaryDrawerItem().withName(R.string.drawer_item_hot_search).withIcon(R.drawable.ic_drawer_hot_black_24dp).withIconTintingEnabled(true).withIdentifier(2),
                        PrimaryDrawerItem().withName(R.string.drawer_item_region_news).withIcon(R.drawable.ic_drawer_place_black_24dp).withIconTintingEnabled(true).withIdentifier(3),
                        PrimaryDrawerItem().withName(R.string.drawer_item_search_news).withIcon(R.drawable.ic_search_black_24dp).withIconTintingEnabled(true).withIdentifier(4),
                        DividerDrawerItem().withIdentifier(5),
                        PrimaryDrawerItem().withName(R.string.drawer_item_favorite).withIcon(R.drawable.ic_star_black_24dp).withIconTintingEnabled(true).withIdentifier(6),
                        PrimaryDrawerItem().withName(R.string.drawer_item_history).withIcon(R.drawable.ic_history_black_24dp).withIconTintingEnabled(true).withIdentifier(7),
                        DividerDrawerItem().withIdentifier(8),
                        PrimaryDrawerItem().withName(R.string.drawer_item_feedback).withIcon(R.drawable.ic_comment_black_24dp).withIconTintingEnabled(true).withIdentifier(9),
                        PrimaryDrawerItem().withName(R.string.drawer_item_share).withIcon(R.drawable.ic_share_black_24dp).withIconTintingEnabled(true).withIdentifier(10),
                        PrimaryDrawerItem().withName(R.string.drawer_item_rate).withIcon(R.drawable.ic_star_half_black_24dp).withIconTintingEnabled(true).withIdentifier(11)
                )
                .withSavedInstance(savedInstanceState)
                .withShowDrawerOnFirstLaunch(true)
                .withOnDrawerItemClickListener { view, position, drawerItem ->
                    when (position) {
                        // Opens search with an empty keyword; the hot-search list passes an entry
                        // title under the same key.
                        4 -> Internals.internalStartActivity(this, SearchNewsActivity::class.java, arrayOf("com.draveto.news.presenter.ui.SEARCH_KEYWORD" to ""))
                        // 收藏
                        6 -> startActivity(Intent(this, FavoriteActivity::class.java))
                        // 浏览历史
                        7 -> startActivity(Intent(this, HistoryActivity::class.java))
                        // 反馈
                        9 -> actionStartEmail(textRes(this, R.string.drawer_item_feedback))
                        // 分享
                        10 -> actionShareText("头条新闻")
                        // 应用评分
                        11 -> actionRateApp("com.draveto.news")
                        else -> {
                            // Record the page first so that it is saved if the activity is
                            // recreated. For example, clicking position 1 shows FocusPagerFragment
                            // and sets the title to drawer_item_focus.
                            drawerSelectedPosition = position
                            view_pager.currentItem = position
                            setToolbarTitle(position)
                        }
                    }
                    // Returning false tells the drawer library the click was not consumed, so its
                    // default handling still runs.
                    false
                }
                .build()

        // Page indices match drawer positions 0–3 and the cases in setToolbarTitle, so all three
        // must change together.
        view_pager.adapter = DrawerItemPager(supportFragmentManager)
        // The support ViewPager raises limits below 1 to 1, so one neighbouring page is still
        // kept.
        view_pager.offscreenPageLimit = 0
        view_pager.currentItem = drawerSelectedPosition
        view_pager.beginFakeDrag()
    }

    // Positions outside 0-3 clear the title to null. It is the activity's title, which the action
    // bar shows in the toolbar, so the activity does not put its own label back after onCreate.
    private fun setToolbarTitle(position: Int) {
        val title = when (position) {
            0 -> textRes(this, R.string.drawer_item_home)
            1 -> textRes(this, R.string.drawer_item_focus)
            2 -> textRes(this, R.string.drawer_item_hot_search)
            3 -> textRes(this, R.string.drawer_item_region_news)
            else -> null
        }
        setTitle(title)
    }

    // The drawer writes its state into outState and returns the bundle; the position is added to
    // that same bundle before the framework saves it.
    override fun onSaveInstanceState(outState: Bundle) {
        //add the values which need to be saved from the drawer to the bundle
        val state = drawer.saveInstanceState(outState)
        state.putInt("com.draveto.news.presenter.ui.POSITION", drawerSelectedPosition)
        super.onSaveInstanceState(state)
    }

    override fun onBackPressed() {
        // Back closes an open drawer first and only leaves the activity when the drawer is already
        // closed.
        if (drawer.isDrawerOpen) {
            drawer.closeDrawer()
        } else {
            super.onBackPressed()
        }
    }

    // A state pager adapter can drop fragments that are off screen and keep only their saved
    // state, so each page rebuilds its view from that state.
    class DrawerItemPager(internal var fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

        /**
         * Each call creates a new fragment; the framework, not this adapter, holds the instances.
         */
        override fun getItem(position: Int): Fragment = when (position) {
            0 -> TopNewsPagerFragment()
            1 -> FocusPagerFragment()
            2 -> HotSearchPagerFragment()
            3 -> RegionNewsPagerFragment()
            else -> PlaceholderFragment()
        }

        /**
         * Only pages 0–3 exist, which matches the four content entries at the top of the drawer.
         */
        override fun getCount(): Int = 4
    }
}
