package com.draveto.news.presenter.event

/**
 * 本地新闻频道修
 * */
class RegionNewsChannelChnagedEvent {
}
