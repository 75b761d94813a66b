/*
 * Application that sets up crash reporting, logging, Realm, the REST client, Fresco and leak
 * watching once in onCreate. It exposes itself and the ApiService through static getters, which
 * return null until onCreate has run.
 */
package com.draveto.news;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.draveto.news.data.rest.ApiService;
import com.draveto.news.data.rest.RestClient;
import com.draveto.tools.wenger.core.ext.Wenger;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.tencent.bugly.crashreport.CrashReport;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import ru.noties.debug.Debug;
import ru.noties.debug.out.AndroidLogDebugOutput;

public class App extends Application {

    /**
     * Set in onCreate.
     */
    private static App instance;
    private static ApiService apiService;
    private RefWatcher refWatcher;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Wenger.init(this);
        CrashReport.initCrashReport(this);
        Debug.init(new AndroidLogDebugOutput(false));

        // Realm's default configuration is limited to the classes listed in MyModule.
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder(this)
                .modules(new MyModule())
                .build());

        // The REST client is built before Fresco because Fresco's image pipeline is configured
        // with the same OkHttp client.
        RestClient restClient = new RestClient();
        apiService = restClient.getService();

        // init the Fresco library
        ImagePipelineConfig imagePipelineConfig = OkHttpImagePipelineConfigFactory
                .newBuilder(this, restClient.getHttpClient()).build();
        Fresco.initialize(this, imagePipelineConfig);

        // Keep the watcher so callers can reach it through getRefWatcher.
        refWatcher = LeakCanary.install(this);
    }

    public static App getInstance() {
        return instance;
    }

    public static ApiService getApiService() {
        return apiService;
    }

    public RefWatcher getRefWatcher() {
        return refWatcher;
    }
}
