/*
 * Keeps the user's ordered channel choice in the default Realm as Channel rows split by a selected
 * flag, and falls back to built-in lists until anything has been saved. getUserChannel and
 * getOtherChannel copy the sorted query results into plain lists; saveUserChannel and
 * saveOtherChannel write each list back with its positions as order ids. The userExist flag links
 * the readers: getUserChannel must run first on an instance for getOtherChannel to tell a saved
 * empty list from a fresh store.
 */
package com.draveto.news.data.db;

import com.draveto.news.domain.Channel;

import hugo.weaving.DebugLog;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class NewsChannelManager {

    private static NewsChannelManager channelManager;
    private Realm realm;
    /**
     * Set by getUserChannel when selected rows exist and never reset, so it stays true for the
     * rest of the instance's life.
     */
    private boolean userExist = false;
    /**
     * Fallback lists for a store with no rows; their order ids, 0 to 10 here and 0 to 18 below,
     * match their positions, as saveUserChannel and saveOtherChannel would write them.
     */
    private static List<Channel> defaultUserChannels = new ArrayList<>();
    private static List<Channel> defaultOtherChannels;

    static {
        defaultUserChannels.add(new Channel("5572a109b3cdc86cf39001db", "国内", 0, true));
        defaultUserChannels.add(new Channel("5572a109b3cdc86cf39001de", "国际", 1, true));
        defaultUserChannels.add(new Channel("5572a109b3cdc86cf39001e0", "财经", 2, true));
        defaultUserChannels.add(new Channel("5572a109b3cdc86cf39001e3", "互联网", 3, true));
        defaultUserChannels.add(new Channel("5572a109b3cdc86cf39001e6", "体育", 4, true));
        defaultUserChannels.add(new Channel("5572a10ab3cdc86cf39001eb", "娱乐", 5, true));
        defaultUserChannels.add(new Channel("5572a10ab3cdc86cf39001f4", "科技", 6, true));
        defaultUserChannels.add(new Channel("5572a10ab3cdc86cf39001ee", "游戏", 7, true));
        defaultUserChannels.add(new Channel("5572a10ab3cdc86cf39001ec", "电影", 8, true));
        defaultUserChannels.add(new Channel("5572a10bb3cdc86cf39001f5", "数码", 9, true));
        defaultUserChannels.add(new Channel("5572a10ab3cdc86cf39001ed", "电视", 10, true));

        defaultOtherChannels = new ArrayList<>();
        defaultOtherChannels.add(new Channel("5572a109b3cdc86cf39001dc", "台湾", 0, false));
        defaultOtherChannels.add(new Channel("5572a109b3cdc86cf39001dd", "港澳", 1, false));
        defaultOtherChannels.add(new Channel("5572a109b3cdc86cf39001df", "军事", 2, false));
        defaultOtherChannels.add(new Channel("5572a109b3cdc86cf39001e1", "理财", 3, false));
        defaultOtherChannels.add(new Channel("5572a109b3cdc86cf39001e2", "宏观经济", 4, false));
        defaultOtherChannels.add(new Channel("5572a109b3cdc86cf39001e4", "房产", 5, false));
        defaultOtherChannels.add(new Channel("5572a109b3cdc86cf39001e5", "汽车", 6, false));
        defaultOtherChannels.add(new Channel("5572a10ab3cdc86cf39001e7", "国际足球", 7, false));
        defaultOtherChannels.add(new Channel("5572a10ab3cdc86cf39001e8", "国内足球", 8, false));
        defaultOtherChannels.add(new Channel("5572a10ab3cdc86cf39001e9", "CBA", 9, false));
        defaultOtherChannels.add(new Channel("5572a10ab3cdc86cf39001ea", "综合体育", 10, false));
        defaultOtherChannels.add(new Channel("5572a10ab3cdc86cf39001ef", "教育", 11, false));
        defaultOtherChannels.add(new Channel("5572a10bb3cdc86cf39001f7", "科普", 12, false));
        defaultOtherChannels.add(new Channel("5572a10bb3cdc86cf39001f6", "电脑", 13, false));
        defaultOtherChannels.add(new Channel("5572a10bb3cdc86cf39001f8", "社会", 14, false));
        defaultOtherChannels.add(new Channel("5572a10ab3cdc86cf39001f0", "女人", 15, false));
        defaultOtherChannels.add(new Channel("5572a10ab3cdc86cf39001f1", "美容护肤", 16, false));
        defaultOtherChannels.add(new Channel("5572a10ab3cdc86cf39001f2", "情感两性", 17, false));
        defaultOtherChannels.add(new Channel("5572a10ab3cdc86cf39001f3", "健康养生", 18, false));
    }

    public NewsChannelManager() {
        this.realm = Realm.getDefaultInstance();
    }

    public static NewsChannelManager getManager() {
        if (channelManager == null) {
            synchronized (NewsChannelManager.class) {
                if (channelManager == null) {
                    channelManager = new NewsChannelManager();
                }
            }
        }

        return channelManager;
    }

    @DebugLog
    public List<Channel> getUserChannel() {
        // Sorting by orderId gives back the order last written by saveUserChannel.
        RealmResults<Channel> selectedResults = realm.where(Channel.class).equalTo("selected", true).findAllSorted("orderId");
        List<Channel> userList;
        if (selectedResults != null && !selectedResults.isEmpty()) {
            userExist = true;
            userList = new ArrayList<>(selectedResults.size());
            for (int i = 0, n = selectedResults.size(); i < n; i++) {
                userList.add(selectedResults.get(i));
            }

        } else {
            // Returns the static default list itself; saving it later writes new order ids and
            // flags into those same shared objects.
            userList = defaultUserChannels;
        }
        return userList;
    }

    @DebugLog
    public List<Channel> getOtherChannel() {
        RealmResults<Channel> unselectedResults = realm.where(Channel.class).equalTo("selected", false).findAllSorted("orderId");
        List<Channel> otherList;
        if (unselectedResults != null && !unselectedResults.isEmpty()) {
            otherList = new ArrayList<>(unselectedResults.size());
            for (int i = 0, n = unselectedResults.size(); i < n; i++) {
                otherList.add(unselectedResults.get(i));
            }
        } else {
            // Worked case: the user moves every channel into the user list, so saveOtherChannel
            // gets an empty list and no unselected rows exist. If getUserChannel ran first and
            // found rows, this returns an empty list; on an instance where it has not, the
            // defaults show up again.
            if (userExist) {
                otherList = new ArrayList<>(0);
            } else {
                otherList = defaultOtherChannels;
            }
        }

        return otherList;
    }

    /**
     * The flag is set inside the write transaction, as managed channels from getUserChannel or
     * getOtherChannel may only be changed there.
     */
    public void updateChannel(Channel channel, boolean selected) {
        realm.beginTransaction();
        channel.setSelected(selected);
        realm.copyToRealmOrUpdate(channel);
        realm.commitTransaction();
    }

    @DebugLog
    public void saveUserChannel(List<Channel> userList) {
        realm.beginTransaction();
        // An empty list writes nothing and leaves existing selected rows as they were.
        for (int i = 0, n = userList.size(); i < n; i++) {
            Channel channel = userList.get(i);
            // The index becomes the order id, so a list saved as A, B, C gets ids 0, 1, 2 and
            // reads back in that order; rows not in this list keep their old ids.
            channel.setOrderId(i);
            channel.setSelected(true);
            realm.copyToRealmOrUpdate(channel);
        }
        realm.commitTransaction();
    }

    @DebugLog
    public void saveOtherChannel(List<Channel> otherList) {
        realm.beginTransaction();
        for (int i = 0, n = otherList.size(); i < n; i++) {
            Channel channel = otherList.get(i);
            channel.setOrderId(i);
            // Same numbering as saveUserChannel, starting from 0 again, so the two groups have
            // overlapping order ids and are only ever sorted separately.
            channel.setSelected(false);
            realm.copyToRealmOrUpdate(channel);
        }
        realm.commitTransaction();
    }
}
