package com.lannevel.box;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;

import com.lannevel.adx.sdk.ReportEngine;

import java.io.File;
import java.util.Map;

import app.ads.AdxAdLoader;
import app.ads.Logger;

import app.ads.VideoCache;
import util.AppManager;

/**
 * The application: keeps the application context, the media proxy and, through AppManager, the
 * activity in front.
 */
public class BaseApplication extends Application {

    private static Context context;
    private static MediaProxy proxy;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        proxy = new MediaProxy(new File(getCacheDir(), "media"));
        registerActivityLifecycleCallbacks(AppManager.getInstance());
        // The ad SDK holds the context that the answer screen reads; its reports go to the log.
        AdxAdLoader.initialize(this, "https://api.answer.example/", Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID), false, "default", new ReportEngine() {
            @Override
            public void report(String event, Map<String, Object> data) {
                Logger.d(event, String.valueOf(data));
            }
        }, false, null);
    }

    public static Context getContext() {
        return context;
    }

    public static MediaProxy getProxy() {
        return proxy;
    }

    /**
     * Gives the path to play for a media url: the url is downloaded into the cache folder in the
     * background, and once a finished copy is there its local path is given instead of the url.
     */
    public static class MediaProxy {
        private final File cacheDir;

        MediaProxy(File cacheDir) {
            this.cacheDir = cacheDir;
        }

        public String getProxyUrl(String url) {
            VideoCache.cacheVideo(cacheDir, url);
            return VideoCache.getCachedPath(cacheDir, url);
        }
    }
}
