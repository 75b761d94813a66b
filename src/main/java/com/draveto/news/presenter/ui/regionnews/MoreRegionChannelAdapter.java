/*
 * Overrides nothing in RegionChannelAdapter; it shows region names with the same hiding and
 * removal rules under its own type.
 */
package com.draveto.news.presenter.ui.regionnews;

import android.content.Context;

import com.draveto.news.domain.RegionChannel;

import java.util.List;

public class MoreRegionChannelAdapter extends RegionChannelAdapter {

    public MoreRegionChannelAdapter(Context context, List<RegionChannel> channelList) {
        super(context, channelList);
    }
}
