/*
 * Realm library module that declares the four domain classes making up the app's Realm schema.
 */
package com.draveto.news;

import com.draveto.news.domain.Channel;
import com.draveto.news.domain.ImageUrlsBean;
import com.draveto.news.domain.News;
import com.draveto.news.domain.RegionChannel;

import io.realm.annotations.RealmModule;

@RealmModule(classes = {Channel.class, RegionChannel.class, News.class, ImageUrlsBean.class}, library = true)
public class MyModule {
}
