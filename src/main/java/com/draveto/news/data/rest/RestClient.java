package com.draveto.news.data.rest;

import com.draveto.news.App;
import com.draveto.news.R;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.schedulers.Schedulers;

/**
 * Builds the ApiService against the base URL of the api_base_url setting. Every request runs on
 * the io scheduler, never on the main thread; the OkHttp client is shared with Fresco.
 */
public class RestClient {

    private final OkHttpClient httpClient;
    private final ApiService service;

    public RestClient() {
        httpClient = new OkHttpClient.Builder().build();
        service = new Retrofit.Builder()
                .baseUrl(App.getInstance().getString(R.string.api_base_url))
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build()
                .create(ApiService.class);
    }

    public ApiService getService() {
        return service;
    }

    public OkHttpClient getHttpClient() {
        return httpClient;
    }
}
