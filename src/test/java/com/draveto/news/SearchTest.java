/*
 * Drives the search screen under Robolectric against the local news server started in setup. One
 * test reaches search through the drawer item at position 4 and types into the field. The other
 * starts the activity with a keyword extra, so loading begins without any input. Results come from
 * background loads, so they are awaited with waitFor rather than read right after the call.
 */
package com.draveto.news;

import static com.draveto.news.AppTestSupport.clickDrawer;
import static com.draveto.news.AppTestSupport.find;
import static com.draveto.news.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import com.draveto.news.domain.News;
import com.draveto.news.presenter.ui.home.HomeActivity;
import com.draveto.news.presenter.ui.news.NewsDetailsActivity;
import com.draveto.news.presenter.ui.search.SearchNewsActivity;
import com.draveto.news.presenter.ui.search.SearchNewsListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Search from the drawer (typing) and with a keyword (at once), with paging.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private HomeActivity home;

    @Before
    public void start() throws Exception {
        AppTestSupport.startNewsServer();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @Test
    public void typingSearchesButBlankInputSendsNothing() throws Exception {
        clickDrawer(home, 4);
        // The drawer tap only records the started intent, so the search activity is built from
        // that intent here.
        SearchNewsActivity search = Robolectric.buildActivity(SearchNewsActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        SearchNewsListFragment fragment = find(search, SearchNewsListFragment.class);
        EditText field = (EditText) search.findViewById(R.id.et_search);
        View loading = search.findViewById(R.id.loadingView);
        assertEquals("搜索", ((Toolbar) search.findViewById(R.id.toolbar)).getTitle());
        assertEquals(View.VISIBLE, field.getVisibility());

        // Blank text: after the main looper idles, neither the loading view nor the content view
        // shows, so no search was started.
        field.setText("  ");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.contentView).getVisibility());

        field.setText("上海");
        // Typing a keyword starts a search with no further action, and the server answers with two
        // rows for it.
        waitFor(() -> fragment.getData().size() == 2);
        assertEquals("上海国际进口博览会成果丰硕", fragment.getData().get(0).getTitle());
    }

    @Test
    public void keywordLoadsAtOncePagesAndOpensDetails() {
        Intent intent = new Intent(home, SearchNewsActivity.class)
                .putExtra("com.draveto.news.presenter.ui.SEARCH_KEYWORD", "北京");
        SearchNewsActivity search = Robolectric.buildActivity(SearchNewsActivity.class, intent).setup().get();
        SearchNewsListFragment fragment = find(search, SearchNewsListFragment.class);
        RecyclerView list = (RecyclerView) search.findViewById(R.id.recycler_view);
        waitFor(() -> fragment.getData().size() == 10);
        // With the keyword extra, the toolbar title is the keyword rather than 搜索.
        assertEquals("北京", ((Toolbar) search.findViewById(R.id.toolbar)).getTitle());
        // Scrolling to the last adapter position asks for page 2, which adds 2 rows to the first
        // 10.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> fragment.getData().size() == 12);

        list.scrollToPosition(0);
        // Back at the top, the rows may not be laid out yet, so the test waits for a child before
        // tapping it.
        waitFor(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        Intent details = shadowOf(search).getNextStartedActivity();
        assertEquals(NewsDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details intent carries a News parcelable whose link is the row's url.
        News news = details.getParcelableExtra("com.draveto.news.presenter.ui.NEWS");
        assertEquals(fragment.getData().get(0).getTitle(), news.getTitle());
        assertEquals(fragment.getData().get(0).getUrl(), news.getLink());
    }
}
