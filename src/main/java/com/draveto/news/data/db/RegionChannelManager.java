/*
 * Keeps the user's ordered choice of region channels in the default Realm, split into selected and
 * unselected RegionChannel rows, with built-in fallbacks until anything has been saved. Reads copy
 * the sorted query results into plain lists, and saves rewrite order ids from list positions
 * inside one write transaction per list. The two readers share the userExist flag, so
 * getUserChannel should run before getOtherChannel on an instance for an empty saved other list to
 * come back empty rather than as the defaults.
 */
package com.draveto.news.data.db;

import com.draveto.news.domain.RegionChannel;

import hugo.weaving.DebugLog;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class RegionChannelManager {

    private static RegionChannelManager channelManager;
    private Realm realm;
    /**
     * Turned on by getUserChannel once selected rows are found and never turned off again on this
     * instance.
     */
    private boolean userExist = false;
    /**
     * Four selected regions by default, order ids 0 to 3, matching their positions.
     */
    private static List<RegionChannel> defaultUserChannels = new ArrayList<>();
    private static List<RegionChannel> defaultOtherChannels;

    static {
        defaultUserChannels.add(new RegionChannel("55818af5085b7bc0c73836b4", "北京", 0, true));
        defaultUserChannels.add(new RegionChannel("55818af5085b7bc0c73836b5", "上海", 1, true));
        defaultUserChannels.add(new RegionChannel("55818af7085b7bc0c73836cb", "香港", 2, true));
        defaultUserChannels.add(new RegionChannel("55818af7085b7bc0c73836ce", "台湾", 3, true));

        // Thirty unselected regions, order ids 0 to 29 in list order.
        defaultOtherChannels = new ArrayList<>();
        defaultOtherChannels.add(new RegionChannel("55818af6085b7bc0c73836c6", "浙江", 0, false));
        defaultOtherChannels.add(new RegionChannel("55818af5085b7bc0c73836b8", "广东", 1, false));
        defaultOtherChannels.add(new RegionChannel("55818af6085b7bc0c73836c5", "江苏", 2, false));
        defaultOtherChannels.add(new RegionChannel("55818af7085b7bc0c73836c7", "安徽", 3, false));
        defaultOtherChannels.add(new RegionChannel("55818af5085b7bc0c73836b6", "天津", 4, false));
        defaultOtherChannels.add(new RegionChannel("55818af5085b7bc0c73836b7", "重庆", 5, false));
        defaultOtherChannels.add(new RegionChannel("55818af5085b7bc0c73836b9", "河北", 6, false));
        defaultOtherChannels.add(new RegionChannel("55818af6085b7bc0c73836ba", "辽宁", 7, false));
        defaultOtherChannels.add(new RegionChannel("55818af6085b7bc0c73836bb", "吉林", 8, false));
        defaultOtherChannels.add(new RegionChannel("55818af6085b7bc0c73836bc", "甘肃", 9, false));
        defaultOtherChannels.add(new RegionChannel("55818af6085b7bc0c73836bd", "山西", 10, false));
        defaultOtherChannels.add(new RegionChannel("55818af6085b7bc0c73836be", "四川", 11, false));
        defaultOtherChannels.add(new RegionChannel("55818af6085b7bc0c73836bf", "陕西", 12, false));
        defaultOtherChannels.add(new RegionChannel("55818af6085b7bc0c73836c0", "河南", 13, false));
        defaultOtherChannels.add(new RegionChannel("55818af6085b7bc0c73836c1", "山东", 14, false));
        defaultOtherChannels.add(new RegionChannel("55818af6085b7bc0c73836c2", "湖南", 15, false));
        defaultOtherChannels.add(new RegionChannel("55818af6085b7bc0c73836c3", "湖北", 16, false));
        defaultOtherChannels.add(new RegionChannel("55818af6085b7bc0c73836c4", "江西", 17, false));
        defaultOtherChannels.add(new RegionChannel("55818af7085b7bc0c73836c8", "福建", 18, false));
        defaultOtherChannels.add(new RegionChannel("55818af7085b7bc0c73836c9", "广西", 19, false));
        defaultOtherChannels.add(new RegionChannel("55818af7085b7bc0c73836ca", "贵州", 20, false));
        defaultOtherChannels.add(new RegionChannel("55818af7085b7bc0c73836cc", "澳门", 21, false));
        defaultOtherChannels.add(new RegionChannel("55818af7085b7bc0c73836cd", "海南", 22, false));
        defaultOtherChannels.add(new RegionChannel("55818af7085b7bc0c73836cf", "云南", 23, false));
        defaultOtherChannels.add(new RegionChannel("55818af7085b7bc0c73836d0", "内蒙古", 24, false));
        defaultOtherChannels.add(new RegionChannel("55818af7085b7bc0c73836d1", "青海", 25, false));
        defaultOtherChannels.add(new RegionChannel("55818af7085b7bc0c73836d2", "宁夏", 26, false));
        defaultOtherChannels.add(new RegionChannel("55818af8085b7bc0c73836d3", "新疆", 27, false));
        defaultOtherChannels.add(new RegionChannel("55818af8085b7bc0c73836d4", "西藏", 28, false));
        defaultOtherChannels.add(new RegionChannel("55818af8085b7bc0c73836d5", "黑龙江", 29, false));
    }

    public RegionChannelManager() {
        this.realm = Realm.getDefaultInstance();
    }

    /**
     * The lock is taken only while no instance exists; after that every caller shares one instance
     * and its Realm.
     */
    public static RegionChannelManager getManager() {
        if (channelManager == null) {
            synchronized (RegionChannelManager.class) {
                if (channelManager == null) {
                    channelManager = new RegionChannelManager();
                }
            }
        }

        return channelManager;
    }

    @DebugLog
    public List<RegionChannel> getUserChannel() {
        RealmResults<RegionChannel> selectedResults = realm.where(RegionChannel.class).equalTo("selected", true).findAllSorted("orderId");
        List<RegionChannel> userList;
        // 判断当前用户是否保存过数据
        if (selectedResults != null && !selectedResults.isEmpty()) {
            userExist = true;
            // Managed rows are copied into a new ArrayList so the caller can reorder or remove
            // items without touching the query result.
            userList = new ArrayList<>(selectedResults.size());
            for (int i = 0, n = selectedResults.size(); i < n; i++) {
                userList.add(selectedResults.get(i));
            }

        } else {
            // No rows yet: the shared static defaults are returned as they are, not copied.
            userList = defaultUserChannels;
        }
        return userList;
    }

    @DebugLog
    public List<RegionChannel> getOtherChannel() {
        RealmResults<RegionChannel> unselectedResults = realm.where(RegionChannel.class).equalTo("selected", false).findAllSorted("orderId");
        List<RegionChannel> otherList;
        if (unselectedResults != null && !unselectedResults.isEmpty()) {
            otherList = new ArrayList<>(unselectedResults.size());
            for (int i = 0, n = unselectedResults.size(); i < n; i++) {
                otherList.add(unselectedResults.get(i));
            }

        } else {
            // With no unselected rows, the flag tells the cases apart. Example: saving all 34
            // regions as selected leaves no unselected rows; once getUserChannel has found the
            // selected rows and set the flag, this yields an empty list, while on a fresh store it
            // yields the defaults.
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
    public void updateChannel(RegionChannel channel, boolean selected) {
        realm.beginTransaction();
        channel.setSelected(selected);
        realm.copyToRealmOrUpdate(channel);
        realm.commitTransaction();
    }

    @DebugLog
    public void saveUserChannel(List<RegionChannel> userList) {
        realm.beginTransaction();
        for (int i = 0, n = userList.size(); i < n; i++) {
            RegionChannel channel = userList.get(i);
            // Position becomes order id, so the list A, B, C is stored with 0, 1, 2 and
            // getUserChannel returns it in that order.
            channel.setOrderId(i);
            channel.setSelected(true);
            // When the list holds the static defaults, these setters change those shared objects
            // as well as the stored rows.
            realm.copyToRealmOrUpdate(channel);
        }
        realm.commitTransaction();
    }

    @DebugLog
    public void saveOtherChannel(List<RegionChannel> otherList) {
        realm.beginTransaction();
        for (int i = 0, n = otherList.size(); i < n; i++) {
            RegionChannel channel = otherList.get(i);
            // Numbering starts at 0 again; unselected ids overlap selected ones, which does not
            // matter because each reader filters on selected before sorting.
            channel.setOrderId(i);
            channel.setSelected(false);
            realm.copyToRealmOrUpdate(channel);
        }
        realm.commitTransaction();
    }
}
