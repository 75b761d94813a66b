/*
 * Channel grid adapter that labels each cell with the channel's name. Copying, hiding and removal
 * all come from ChannelGridAdapter.
 */
package com.draveto.news.presenter.ui.news;

import android.content.Context;

import com.draveto.news.domain.Channel;

import java.util.List;

public class UserChannelAdapter extends ChannelGridAdapter<Channel> {

    public UserChannelAdapter(Context context, List<Channel> channelList) {
        super(context, channelList);
    }

    @Override
    protected String getName(Channel channel) {
        return channel.getName();
    }
}
