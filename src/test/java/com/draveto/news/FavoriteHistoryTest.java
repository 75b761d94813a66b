/*
 * Drives the favourites and history screens from Home's drawer, using entries saved directly
 * through the managers. start() empties both stores, so each test sees only its own saves. news()
 * builds a minimal item with a title and a link, pausing first so that two items saved in a row
 * get different save times. Each test reads the list order, opens a row and checks the started
 * intent. It then clears the list through the confirmation dialog and checks both the adapter and
 * the store.
 */
package com.draveto.news;

import static com.draveto.news.AppTestSupport.clickDrawer;
import static com.draveto.news.AppTestSupport.clickMenu;
import static com.draveto.news.AppTestSupport.find;
import static com.draveto.news.AppTestSupport.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.draveto.news.data.db.FavoriteManager;
import com.draveto.news.data.db.HistoryManager;
import com.draveto.news.domain.News;
import com.draveto.news.presenter.ui.history.FavoriteActivity;
import com.draveto.news.presenter.ui.history.HistoryActivity;
import com.draveto.news.presenter.ui.home.HomeActivity;
import com.draveto.news.presenter.ui.news.NewsDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The favourites and history screens list, open and clear (after asking).
 */
@RunWith(RobolectricTestRunner.class)
public class FavoriteHistoryTest {

    private HomeActivity home;

    @Before
    public void start() throws Exception {
        AppTestSupport.startNewsServer();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // This clear takes the items to remove, here every stored favourite; history's clear takes
        // no argument.
        FavoriteManager.getManager().clear(FavoriteManager.getManager().getNews());
        HistoryManager.getManager().clear();
    }

    static News news(String title) throws InterruptedException {
        Thread.sleep(2); // ids are save times in milliseconds
        News news = new News();
        news.setTitle(title);
        // The link is built from the title, so test items with different titles also differ in
        // link.
        news.setLink("http://127.0.0.1/" + title);
        return news;
    }

    // Taps "clear", then the dialog's clear button.
    private static void clearAfterAsking(Toolbar toolbar) {
        clickMenu(toolbar, R.id.action_clear);
        // The newest dialog is cast to the support AlertDialog; a dialog of any other class would
        // fail the cast here.
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the positive button's work, and anything it posts, run before the caller checks the
        // list.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void favoritesListNewestFirstOpenAndClear() throws Exception {
        FavoriteManager.getManager().save(news("旧收藏"));
        FavoriteManager.getManager().save(news("新收藏"));
        // Drawer position 6 starts the favourites screen, and the intent Home recorded is replayed
        // to build it.
        clickDrawer(home, 6);
        FavoriteActivity screen = Robolectric.buildActivity(FavoriteActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_view);
        // Newest first, so the item saved second heads the list.
        assertEquals("[新收藏, 旧收藏]", titles(list).toString());

        // Tapping a row starts the details screen; only the target class is checked here.
        list.getChildAt(0).performClick();
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewsDetailsActivity.class.getName(), details.getComponent().getClassName());

        clearAfterAsking((Toolbar) screen.findViewById(R.id.toolbar));
        // The shown list empties at once, as well as the store.
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(FavoriteManager.getManager().getNews().isEmpty());
    }

    @Test
    public void historyListsOpensAndClearsButFavoritesStay() throws Exception {
        News favorite = news("收藏过的");
        FavoriteManager.getManager().save(favorite);
        // The same item goes into both stores, so clearing history can be checked not to touch
        // favourites.
        HistoryManager.getManager().save(favorite);
        HistoryManager.getManager().save(news("看过的"));
        clickDrawer(home, 7);
        HistoryActivity screen = Robolectric.buildActivity(HistoryActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_view);
        assertEquals("[看过的, 收藏过的]", titles(list).toString());

        // Row 1 is the older entry, the favourite; its News travels as a parcelable extra and
        // comes back with the same title.
        list.getChildAt(1).performClick();
        News opened = shadowOf(screen).getNextStartedActivity().getParcelableExtra("com.draveto.news.presenter.ui.NEWS");
        assertEquals("收藏过的", opened.getTitle());

        clearAfterAsking((Toolbar) screen.findViewById(R.id.toolbar));
        assertEquals(0, list.getAdapter().getItemCount());
        // Exactly one favourite is left, and exists() still finds it.
        assertEquals(1, FavoriteManager.getManager().getNews().size());
        assertTrue(FavoriteManager.getManager().exists(favorite));
    }
}
