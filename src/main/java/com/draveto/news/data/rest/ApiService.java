/*
 * Retrofit interface for the news server. Each method is a GET on a relative path with its
 * arguments sent as query parameters, and it returns an Observable of the converted response body.
 */
package com.draveto.news.data.rest;

import com.draveto.news.domain.HotSearch;
import com.draveto.news.domain.News;
import com.draveto.news.domain.NewsDetails;
import com.draveto.news.domain.SearchNews;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The news server's API; pages start at 1, and a page past the end is empty.
 */
public interface ApiService {

    @GET("news/top")
    Observable<List<News>> getTopNews(@Query("channelId") String channelId, @Query("page") int page);

    @GET("news/region")
    Observable<List<News>> getRegionNews(@Query("areaId") String areaId, @Query("page") int page);

    @GET("news/search")
    Observable<List<SearchNews>> searchNews(@Query("keyword") String keyword, @Query("page") int page);

    /**
     * The article link is sent as a query value, which Retrofit URL-encodes.
     */
    @GET("news/details")
    Observable<NewsDetails> getNewsDetails(@Query("url") String url);

    @GET("hot/realtime")
    Observable<List<HotSearch>> getHotSearchRealtime();

    @GET("hot/week")
    Observable<List<HotSearch>> getHotSearchWeek();
}
