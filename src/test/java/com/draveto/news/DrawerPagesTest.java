/*
 * Opens three drawer pages of Home while the news server from start() runs. For each page it
 * checks the pager's tab titles, the first row of the shown list and, for some pages, the toolbar
 * title or the search action. Each page is a pager fragment whose list fragments live in the
 * pager's child fragment manager. Their data arrives through the main looper, so shownList pumps
 * it until the first list has rows before anything is read. The search check takes its intent off
 * the started-activity queue, so a later getNextStartedActivity sees only what happened after it.
 */
package com.draveto.news;

import static com.draveto.news.AppTestSupport.clickDrawer;
import static com.draveto.news.AppTestSupport.find;
import static com.draveto.news.AppTestSupport.titles;
import static com.draveto.news.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.draveto.news.presenter.ui.focus.FocusPagerFragment;
import com.draveto.news.presenter.ui.focus.HotSearchPagerFragment;
import com.draveto.news.presenter.ui.home.HomeActivity;
import com.draveto.news.presenter.ui.hot.RealtimeHotSearchFragment;
import com.draveto.news.presenter.ui.news.TopNewsListFragment;
import com.draveto.news.presenter.ui.regionnews.RegionNewsListFragment;
import com.draveto.news.presenter.ui.regionnews.RegionNewsPagerFragment;
import com.draveto.news.presenter.ui.search.SearchNewsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawer's pages other than Top news: Focus, Hot search, Region news.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawerPagesTest {

    private HomeActivity activity;

    @Before
    public void start() throws Exception {
        AppTestSupport.startNewsServer();
        // A fresh, resumed Home for each test; it opens on its default page until a drawer click
        // moves it.
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private List<String> tabs() {
        // Collects tab titles in order; String.valueOf turns a tab without text into "null"
        // instead of failing.
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tab_layout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        return titles;
    }

    // The page's search action opens Search with no keyword.
    private void searchActionOpensSearch() {
        shadowOf(activity).clickMenuItem(R.id.action_search);
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchNewsActivity.class.getName(), search.getComponent().getClassName());
        // The extra must be present and empty, because getStringExtra returns null for a missing
        // extra and the assertion would then fail.
        assertEquals("", search.getStringExtra("com.draveto.news.presenter.ui.SEARCH_KEYWORD"));
    }

    private static RecyclerView shownList(FragmentManager manager, Class<? extends Fragment> type) {
        // All three conditions are read again from the manager on every pass, because the
        // fragment, its view and its rows may appear only after some looper runs.
        waitFor(() -> find(manager, type) != null && find(manager, type).getView() != null
                && !titles((RecyclerView) find(manager, type).getView().findViewById(R.id.recycler_view)).isEmpty());
        // Looked up again after the wait, since the wait's lambda hands back no result.
        return (RecyclerView) find(manager, type).getView().findViewById(R.id.recycler_view);
    }

    // Focus shows tabs of the focus channels, each a news list.
    @Test
    public void focusShowsItsChannelsNews() throws Exception {
        clickDrawer(activity, 1);
        // Position 1 is Focus, and its list fragments are children of the pager fragment, not of
        // the activity.
        FragmentManager pager = find(activity, FocusPagerFragment.class).getChildFragmentManager();
        RecyclerView list = shownList(pager, TopNewsListFragment.class);
        assertEquals("关注", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        // Fourteen tabs, one per focus channel; the list waited for belongs to the first of them.
        assertEquals(14, tabs().size());
        assertEquals("国内", tabs().get(0));
        assertEquals("关注：全国冬季安全生产大检查启动", titles(list).get(0));
        searchActionOpensSearch();
    }

    // Hot search shows the realtime and week lists; a title opens Search with it.
    @Test
    public void hotSearchTitleOpensSearch() throws Exception {
        clickDrawer(activity, 2);
        FragmentManager pager = find(activity, HotSearchPagerFragment.class).getChildFragmentManager();
        // The realtime list is the first tab, so its fragment is the one waited for.
        RecyclerView list = shownList(pager, RealtimeHotSearchFragment.class);
        assertEquals("[实时, 本周]", tabs().toString());
        assertEquals("北京", titles(list).get(0));
        searchActionOpensSearch();
        // Tapping the first row starts Search with that row's title as the keyword; the earlier
        // search check has already taken its own intent off the queue.
        list.getChildAt(0).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchNewsActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("北京", search.getStringExtra("com.draveto.news.presenter.ui.SEARCH_KEYWORD"));
    }

    // Region news shows tabs of the user's regions, each loading that region's news.
    @Test
    public void regionNewsShowsTheRegionsNews() throws Exception {
        clickDrawer(activity, 3);
        FragmentManager pager = find(activity, RegionNewsPagerFragment.class).getChildFragmentManager();
        RecyclerView list = shownList(pager, RegionNewsListFragment.class);
        // The region tabs follow the user's stored region channels, four of them at start.
        assertEquals("[北京, 上海, 香港, 台湾]", tabs().toString());
        assertEquals("北京地铁新线年底开通", titles(list).get(0));
        // getData() counts loaded items, not laid-out rows, so this count of ten does not depend
        // on how many rows fit the screen.
        assertEquals(10, find(pager, RegionNewsListFragment.class).getData().size());
    }
}
