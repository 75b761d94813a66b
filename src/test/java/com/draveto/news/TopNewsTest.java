/*
 * Tests the home screen's top-news list and the details screen it opens, using Robolectric and the
 * local news server. Setup builds HomeActivity and waits until the pager's child fragment manager
 * holds a list fragment whose list has rows; it then keeps that fragment and list. One test pages
 * to the end and then pulls to refresh. The other opens a row and works through the details
 * toolbar, the history store and a recreation.
 */
package com.draveto.news;

import static com.draveto.news.AppTestSupport.clickMenu;
import static com.draveto.news.AppTestSupport.find;
import static com.draveto.news.AppTestSupport.titles;
import static com.draveto.news.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.draveto.news.data.db.FavoriteManager;
import com.draveto.news.data.db.HistoryManager;
import com.draveto.news.domain.News;
import com.draveto.news.presenter.ui.home.HomeActivity;
import com.draveto.news.presenter.ui.news.NewsDetailsActivity;
import com.draveto.news.presenter.ui.news.TopNewsListFragment;
import com.draveto.news.presenter.ui.news.TopNewsPagerFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TopNewsTest {

    private HomeActivity activity;
    private TopNewsListFragment first;
    private RecyclerView list;

    @Before
    public void startOnTopNews() throws Exception {
        AppTestSupport.startNewsServer();
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TopNewsPagerFragment pager = find(activity, TopNewsPagerFragment.class);
        // The pager adds the list fragment later, and its rows arrive from a background load, so
        // both are awaited. HomeActivityTest.list finds the pager's list.
        waitFor(() -> find(pager.getChildFragmentManager(), TopNewsListFragment.class) != null
                && HomeActivityTest.list(pager).getAdapter().getItemCount() > 0);
        first = find(pager.getChildFragmentManager(), TopNewsListFragment.class);
        list = HomeActivityTest.list(pager);
    }

    private void scrollToEnd() {
        // This brings the last adapter position, the footer, into view; binding that footer asks
        // for the next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
    }

    private View footer() {
        // The holder is null when the last position is not laid out, so this is only used after
        // scrolling to the end.
        return list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView;
    }

    // Scrolling to the end appends page 2; the empty page 3 ends paging; a pull reloads page 1.
    @Test
    public void scrollingToTheEndLoadsPagesUntilAnEmptyOneAndPullReloads() throws Exception {
        // Page 1 has 10 rows and page 2 adds 2, so index 11 is the last row of page 2.
        assertEquals(10, first.getData().size());
        scrollToEnd();
        waitFor(() -> first.getData().size() == 12);
        assertEquals("城市更新行动稳步推进", first.getData().get(11).getTitle());
        // back to the top and down again, so the footer is bound anew
        list.scrollToPosition(0);
        // After 12 rows the footer sits at position 12. Waiting until it has no holder makes sure
        // it is bound again on the next scroll.
        waitFor(() -> list.findViewHolderForAdapterPosition(12) == null);
        scrollToEnd();
        // the loading footer gives way to the empty one
        waitFor(() -> !(footer() instanceof FrameLayout));
        // The empty page 3 adds nothing, so the count stays at 12.
        assertEquals(12, first.getData().size());

        // at the top again, so no footer in view asks for page 2 right after the pull
        list.scrollToPosition(0);
        waitFor(() -> list.findViewHolderForAdapterPosition(12) == null);
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) first.getView().findViewById(R.id.contentView);
        // The pull gesture is simulated by calling the layout's private refresh listener through
        // reflection. This relies on the support library's field name mListener.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // A refresh replaces the data with page 1 again, 10 rows, and the spinner stops.
        waitFor(() -> first.getData().size() == 10 && !refresh.isRefreshing());
    }

    // A tap on a row opens its details: title, page, favourite star, share, browser, history.
    @Test
    public void tapOpensDetailsWhereTheStarSharesAndHistoryWork() {
        // Favourites are emptied, so the opened item starts without a star.
        FavoriteManager.getManager().clear(FavoriteManager.getManager().getNews());
        // Tapping row 1 starts the details activity; its intent carries the News as a parcelable
        // extra.
        list.getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailsActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<NewsDetailsActivity> details = Robolectric.buildActivity(NewsDetailsActivity.class, intent).setup();
        Toolbar toolbar = (Toolbar) details.get().findViewById(R.id.toolbar);
        WebView web = (WebView) details.get().findViewById(R.id.web_view);
        News news = intent.getParcelableExtra("com.draveto.news.presenter.ui.NEWS");
        // The toolbar shows the channel name 国内, and the web view loads the item's link.
        assertEquals("国内", toolbar.getTitle());
        assertEquals(news.getLink(), shadowOf(web).getLastLoadedUrl());

        // Each star tap toggles the favourite and swaps the icon between filled and outline.
        clickMenu(toolbar, R.id.action_favorite);
        assertTrue(FavoriteManager.getManager().exists(news));
        assertEquals(R.drawable.ic_star_black_24dp,
                shadowOf(toolbar.getMenu().findItem(R.id.action_favorite).getIcon()).getCreatedFromResId());
        clickMenu(toolbar, R.id.action_favorite);
        assertFalse(FavoriteManager.getManager().exists(news));
        assertEquals(R.drawable.ic_star_border_black_24dp,
                shadowOf(toolbar.getMenu().findItem(R.id.action_favorite).getIcon()).getCreatedFromResId());

        clickMenu(toolbar, R.id.action_share);
        Intent chooser = shadowOf(details.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Sharing wraps a text intent in a chooser. The text is the title, a space, then the link.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(news.getTitle() + " " + news.getLink(), share.getStringExtra(Intent.EXTRA_TEXT));
        clickMenu(toolbar, R.id.action_brower);
        Intent browser = shadowOf(details.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(news.getLink(), browser.getDataString());

        // History holds the item, newest first, once the details lifecycle ends. The two star taps
        // left it not a favourite.
        details.pause().stop().destroy();
        List<News> history = HistoryManager.getManager().getNews();
        assertEquals(news.getLink(), history.get(0).getLink());
        assertFalse(FavoriteManager.getManager().exists(news));

        // opened again and turned: the web view is set up anew; unstarring keeps the history row
        details = Robolectric.buildActivity(NewsDetailsActivity.class, intent).setup().recreate();
        web = (WebView) details.get().findViewById(R.id.web_view);
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertNotNull(web.getWebViewClient());
        toolbar = (Toolbar) details.get().findViewById(R.id.toolbar);
        clickMenu(toolbar, R.id.action_favorite);
        clickMenu(toolbar, R.id.action_favorite);
        assertEquals(news.getLink(), HistoryManager.getManager().getNews().get(0).getLink());
    }
}
