/*
 * Covers Home as a whole: the Top news page it opens on, the intents its drawer's feedback, share
 * and rate items start, and what survives recreation. Each test builds its own Home, and the
 * shared news server is started before each one. The recreation test stops the server so that no
 * fresh load can succeed, and restarts it in finally. list() reaches the RecyclerView of the first
 * Top news list fragment through the pager's child fragment manager, and screenshot() draws the
 * whole window into a PNG.
 */
package com.draveto.news;

import static com.draveto.news.AppTestSupport.clickDrawer;
import static com.draveto.news.AppTestSupport.find;
import static com.draveto.news.AppTestSupport.startNewsServer;
import static com.draveto.news.AppTestSupport.stopNewsServer;
import static com.draveto.news.AppTestSupport.titles;
import static com.draveto.news.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.draveto.news.presenter.ui.home.HomeActivity;
import com.draveto.news.presenter.ui.news.TopNewsListFragment;
import com.draveto.news.presenter.ui.news.TopNewsPagerFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Before
    public void startServer() throws Exception {
        AppTestSupport.startNewsServer();
    }

    // The app starts into Top news, whose first tab shows the server's first page.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void startShowsTopNewsOfTheUserChannels() throws Exception {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tab_layout);
        TopNewsPagerFragment pager = find(activity, TopNewsPagerFragment.class);
        // Waits until the first list fragment exists and shows titled rows, since its data comes
        // from the server through the main looper.
        waitFor(() -> find(pager.getChildFragmentManager(), TopNewsListFragment.class) != null
                && !titles(list(pager)).isEmpty());

        List<String> tabTitles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            tabTitles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        // The printed toolbar, tabs and rows, and the screenshot below, are only for reading the
        // run's output; the assertions alone decide the result.
        System.out.println("Toolbar: " + toolbar.getTitle());
        System.out.println("Tabs: " + tabTitles);
        System.out.println("News: " + titles(list(pager)));
        // Native graphics mode, set on this test, lets the decor view draw real pixels into the
        // PNG.
        screenshot(activity, "target/home.png");
        assertEquals("头条新闻", toolbar.getTitle());
        assertEquals(11, tabTitles.size());
        assertEquals("电视", tabTitles.get(10));
        assertEquals("国内", tabTitles.get(0));
        assertEquals("全国冬季供暖全面启动 各地保障民生用热", titles(list(pager)).get(0));
    }

    // The drawer's feedback, share and rate items fire their intents.
    @Test
    public void drawerFiresFeedbackShareAndRate() throws Exception {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Positions 9, 10 and 11 are feedback, share and rate, and each click's intent is taken
        // off the queue before the next click.
        clickDrawer(activity, 9);
        Intent email = shadowOf(activity).getNextStartedActivity();
        // Feedback and share go through a chooser, so the intent that matters is the EXTRA_INTENT
        // inside it.
        assertEquals(Intent.ACTION_CHOOSER, email.getAction());
        assertEquals(Intent.ACTION_SENDTO, ((Intent) email.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        clickDrawer(activity, 10);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals("头条新闻", ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        clickDrawer(activity, 11);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rate starts a VIEW intent directly on the package's store link, with no chooser.
        assertEquals("market://details?id=com.draveto.news", rate.getDataString());
    }

    // Recreation brings back the drawer page and the loaded list, without loading it again.
    @Test
    public void recreationKeepsDrawerPageAndList() throws Exception {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        TopNewsPagerFragment pager = find(controller.get(), TopNewsPagerFragment.class);
        // Ten loaded items, a full first page, must be in place before recreation so the restored
        // count has a known value.
        waitFor(() -> find(pager.getChildFragmentManager(), TopNewsListFragment.class) != null
                && find(pager.getChildFragmentManager(), TopNewsListFragment.class).getData().size() == 10);
        // Moving to Region news gives recreation a page other than the default to restore.
        clickDrawer(controller.get(), 3);
        // With the server down, ten items after recreation can only come from saved state, not
        // from a new load.
        stopNewsServer();
        try {
            // recreate() saves instance state, destroys the activity and builds a new one, so
            // controller.get() now returns a different Home.
            controller.recreate();
            HomeActivity activity = controller.get();
            assertEquals(3, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
            assertEquals("地方新闻", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
            // The Top news fragment is looked up again in the new activity, and it still holds its
            // ten items while the Region page is showing.
            TopNewsListFragment restored = find(find(activity, TopNewsPagerFragment.class).getChildFragmentManager(),
                    TopNewsListFragment.class);
            assertEquals(10, restored.getData().size());
        } finally {
            startNewsServer();
        }
    }

    static void screenshot(HomeActivity activity, String file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; a view never laid out has zero size,
        // and createBitmap throws for that.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // For PNG, which is lossless, the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }

    static RecyclerView list(TopNewsPagerFragment pager) {
        // Takes the first Top news fragment found; if none is attached yet this throws
        // NullPointerException, which is why callers wait for it first.
        return find(pager.getChildFragmentManager(), TopNewsListFragment.class).getView().findViewById(R.id.recycler_view);
    }
}
