/*
 * Checks channel editing under Robolectric from end to end. Each test opens Home and starts the
 * edit screen through the add action. It then taps the first cell of the "more" grid, leaves the
 * screen, and waits until Home's last tab shows the moved channel. Both managers' channel lists
 * are copied before each test and written back after it, so a move made by one test is undone
 * before the next. The expected names and counts follow from the channels the app holds when a
 * test begins.
 */
package com.draveto.news;

import static com.draveto.news.AppTestSupport.clickDrawer;
import static com.draveto.news.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.widget.GridView;

import com.draveto.news.data.db.NewsChannelManager;
import com.draveto.news.data.db.RegionChannelManager;
import com.draveto.news.domain.Channel;
import com.draveto.news.domain.RegionChannel;
import com.draveto.news.presenter.ui.home.HomeActivity;
import com.draveto.news.presenter.ui.news.NewsChannelActivity;
import com.draveto.news.presenter.ui.regionnews.NewsRegionChannelActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * A tap moves a channel between the two grids; leaving saves the order and the tabs
 * follow.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelEditTest {

    private HomeActivity home;
    /**
     * Snapshots of both managers' lists, taken in start and saved back in restoreChannels.
     */
    private List<Channel> user, other;
    private List<RegionChannel> userRegions, otherRegions;

    @Before
    public void start() throws Exception {
        AppTestSupport.startNewsServer();
        // setup() drives create, start and resume, so Home's fragments and tab bar exist before a
        // test touches them.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Copied into a new ArrayList, so the snapshot keeps the order as it was at test start
        // even if the manager later changes the list it handed out.
        user = new ArrayList<>(NewsChannelManager.getManager().getUserChannel());
        other = new ArrayList<>(NewsChannelManager.getManager().getOtherChannel());
        userRegions = new ArrayList<>(RegionChannelManager.getManager().getUserChannel());
        otherRegions = new ArrayList<>(RegionChannelManager.getManager().getOtherChannel());
    }

    @After
    public void restoreChannels() {
        // Runs even when an assertion fails, putting back both lists of both channel kinds.
        NewsChannelManager.getManager().saveUserChannel(user);
        NewsChannelManager.getManager().saveOtherChannel(other);
        RegionChannelManager.getManager().saveUserChannel(userRegions);
        RegionChannelManager.getManager().saveOtherChannel(otherRegions);
    }

    private String lastTab() {
        TabLayout tabs = (TabLayout) home.findViewById(R.id.tab_layout);
        // Reads the last tab, the place a newly added channel is expected to appear.
        return String.valueOf(tabs.getTabAt(tabs.getTabCount() - 1).getText());
    }

    // Taps the first cell of the "more" grid and lets the move run to its end.
    private static void tapFirstMore(ActivityController<?> screen) {
        GridView more = (GridView) screen.get().findViewById(R.id.gv_more_channel);
        // Clicking child 0 at position 0 calls the grid's item click listener the way a real tap
        // would.
        more.performItemClick(more.getChildAt(0), 0, 0);
        // Runs main-looper posts due up to one second ahead; a plain idle() would leave delayed
        // ones waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void movingATopNewsChannelInAddsItsTab() {
        shadowOf(home).clickMenuItem(R.id.action_add);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(NewsChannelActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric only records the started intent, so it is replayed into a new controller to
        // get the edit screen.
        ActivityController<NewsChannelActivity> screen = Robolectric.buildActivity(NewsChannelActivity.class, intent).setup();
        tapFirstMore(screen);
        GridView userGrid = (GridView) screen.get().findViewById(R.id.gv_user_channel);
        // The tap takes the first "more" channel into the user grid, which then holds one more
        // than Home's eleven tabs.
        assertEquals(12, userGrid.getAdapter().getCount());
        // The full lifecycle down to destroy is driven before waiting; waitFor then pumps the main
        // looper until Home's tab bar shows the new channel.
        screen.pause().stop().destroy();
        waitFor(() -> "台湾".equals(lastTab()));
        // Index 11 is the twelfth user channel, the one moved in, and the next channel of the
        // other list now heads that list.
        assertEquals("台湾", NewsChannelManager.getManager().getUserChannel().get(11).getName());
        assertEquals("港澳", NewsChannelManager.getManager().getOtherChannel().get(0).getName());
    }

    @Test
    public void movingARegionInAddsItsTab() throws Exception {
        // Drawer position 3 is Region news, so the add action now starts the region channel screen
        // instead.
        clickDrawer(home, 3);
        shadowOf(home).clickMenuItem(R.id.action_add);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(NewsRegionChannelActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<NewsRegionChannelActivity> screen = Robolectric.buildActivity(NewsRegionChannelActivity.class, intent).setup();
        tapFirstMore(screen);
        // Only finish() is called here, unlike the full lifecycle in the other test, and the wait
        // still expects Home to show the new region tab.
        screen.get().finish();
        waitFor(() -> "浙江".equals(lastTab()));
        // Five user regions: the four region tabs shown at start, plus the one moved in.
        assertEquals(5, RegionChannelManager.getManager().getUserChannel().size());
    }
}
