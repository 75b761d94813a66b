/*
 * Grid adapter that labels each cell with the region channel's name. The list copy, the hidden
 * last or marked cell, and removal all come from ChannelGridAdapter.
 */
package com.draveto.news.presenter.ui.regionnews;

import android.content.Context;

import com.draveto.news.domain.RegionChannel;
import com.draveto.news.presenter.ui.news.ChannelGridAdapter;

import java.util.List;

public class RegionChannelAdapter extends ChannelGridAdapter<RegionChannel> {

    public RegionChannelAdapter(Context context, List<RegionChannel> channelList) {
        super(context, channelList);
    }

    @Override
    protected String getName(RegionChannel channel) {
        return channel.getName();
    }
}
