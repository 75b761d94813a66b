package com.draveto.news.presenter.event

/**
 * 头条新闻，关注新闻频率改变通知
 */
class TopNewsChannelChnagedEvent {
}
