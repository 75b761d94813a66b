/*
 * Overrides nothing in UserChannelAdapter: same Channel names, same hiding and removal rules, only
 * a second type for another grid.
 */
package com.draveto.news.presenter.ui.news;

import android.content.Context;

import com.draveto.news.domain.Channel;

import java.util.List;

public class MoreChannelAdapter extends UserChannelAdapter {

    public MoreChannelAdapter(Context context, List<Channel> channelList) {
        super(context, channelList);
    }
}
