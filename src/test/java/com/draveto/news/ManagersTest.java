/*
 * Runs the singleton data managers under Robolectric and checks what they read back after saves.
 * Each of the two channel tests first copies the stored user and other lists, then writes both
 * back in finally, so later tests start from the same order even when an assertion fails. The
 * favourites and history test instead empties both stores at its start, because it checks exact
 * counts.
 */
package com.draveto.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.draveto.news.data.db.FavoriteManager;
import com.draveto.news.data.db.HistoryManager;
import com.draveto.news.data.db.NewsChannelManager;
import com.draveto.news.data.db.RegionChannelManager;
import com.draveto.news.domain.Channel;
import com.draveto.news.domain.News;
import com.draveto.news.domain.RegionChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The stores under the screens: channel and region order, favourites and history.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagersTest {

    @Test
    public void savedChannelOrderWinsOverDefaultsAndAllSelectedLeavesNoOthers() {
        NewsChannelManager manager = NewsChannelManager.getManager();
        List<Channel> user = new ArrayList<>(manager.getUserChannel());
        List<Channel> other = new ArrayList<>(manager.getOtherChannel());
        try {
            List<Channel> reversed = new ArrayList<>(user);
            Collections.reverse(reversed);
            manager.saveUserChannel(reversed);
            // The reversed order is read back. The last default channel, 电视, now leads with order
            // id 0, so order ids follow list position from 0.
            assertEquals("电视", manager.getUserChannel().get(0).getName());
            assertEquals(0, manager.getUserChannel().get(0).getOrderId());

            // Taking the leading channel out of the user list moves it into the other list, and
            // the next one, 数码, becomes first.
            manager.updateChannel(reversed.get(0), false);
            assertEquals("数码", manager.getUserChannel().get(0).getName());
            assertTrue(manager.getOtherChannel().contains(reversed.get(0)));

            List<Channel> all = new ArrayList<>(user);
            all.addAll(other);
            // Saving every channel as a user channel leaves the other list empty, so no channel is
            // in both lists.
            manager.saveUserChannel(all);
            assertEquals(user.size() + other.size(), manager.getUserChannel().size());
            assertTrue(manager.getOtherChannel().isEmpty());
        } finally {
            // Both lists are saved back from the copies taken before the try.
            manager.saveUserChannel(user);
            manager.saveOtherChannel(other);
        }
    }

    @Test
    public void savedRegionOrderWinsOverDefaults() {
        RegionChannelManager manager = RegionChannelManager.getManager();
        List<RegionChannel> user = new ArrayList<>(manager.getUserChannel());
        List<RegionChannel> other = new ArrayList<>(manager.getOtherChannel());
        try {
            List<RegionChannel> newUser = new ArrayList<>(user);
            List<RegionChannel> newOther = new ArrayList<>(other);
            // The first other region moves to the front of the user list.
            newUser.add(0, newOther.remove(0));
            manager.saveUserChannel(newUser);
            manager.saveOtherChannel(newOther);
            List<RegionChannel> stored = manager.getUserChannel();
            // The read-back list equals the saved one in order, and order ids are renumbered by
            // position, so index 4 has order id 4.
            assertEquals(newUser, stored);
            assertEquals("浙江", stored.get(0).getName());
            assertEquals(4, stored.get(4).getOrderId());
            // The other list shifts up by one: its old second entry, 广东, is now first with order
            // id 0.
            assertEquals("广东", manager.getOtherChannel().get(0).getName());
            assertEquals(0, manager.getOtherChannel().get(0).getOrderId());
        } finally {
            manager.saveUserChannel(user);
            manager.saveOtherChannel(other);
        }
    }

    @Test
    public void favouritesAndHistoryShareRowsButClearEachOnlyTheirOwn() throws Exception {
        FavoriteManager favorites = FavoriteManager.getManager();
        HistoryManager history = HistoryManager.getManager();
        // Favourites are cleared by passing their whole current list; history is cleared as well,
        // since the counts below are exact.
        favorites.clear(favorites.getNews());
        history.clear();
        News read = FavoriteHistoryTest.news("读过");
        history.save(read);
        News liked = FavoriteHistoryTest.news("喜欢");
        history.save(liked);
        favorites.save(liked);
        assertTrue(favorites.exists(liked));
        assertFalse(favorites.exists(read));
        // History lists the most recently saved item first.
        assertEquals("喜欢", history.getNews().get(0).getTitle());

        // Clearing favourites leaves both history rows in place.
        favorites.clear(favorites.getNews());
        assertFalse(favorites.exists(liked));
        assertEquals(2, history.getNews().size());

        // Saving and then deleting a favourite empties favourites but keeps that item's history
        // row.
        favorites.save(read);
        favorites.delete(read);
        assertTrue(favorites.getNews().isEmpty());
        assertEquals(2, history.getNews().size());
    }
}
