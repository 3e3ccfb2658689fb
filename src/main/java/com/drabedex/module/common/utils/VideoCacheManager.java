/*
 * Wraps one HttpProxyCacheServer. getProxyUrl creates the server on first use with an internal
 * listener and records the requested URL. That listener forwards progress for the recorded URL to
 * whatever listener setCacheListener holds when each event arrives.
 */
package com.drabedex.module.common.utils;

import android.content.Context;

import com.baidu.cloud.videocache.CacheListener;
import com.baidu.cloud.videocache.HttpProxyCacheServer;

import java.io.File;

/**
 * One cache server for the app. The listener set last hears only the progress of the URL asked
 * for last, so a song still caching in the background does not move the current song's bar.
 */
public class VideoCacheManager {
    private static VideoCacheManager instance;

    private HttpProxyCacheServer server;
    private Context context;
    private CacheListener cacheListener;
    private String currentUrl;

    /**
     * Created lazily; synchronized so that two threads cannot create two managers.
     */
    public static synchronized VideoCacheManager getInstance() {
        if (instance == null) {
            instance = new VideoCacheManager();
        }
        return instance;
    }

    public void setCacheListener(CacheListener listener) {
        cacheListener = listener;
    }

    /** The cached file's URI when the URL is cached, else the URL (and caching starts). */
    public String getProxyUrl(Context ctx, String url) {
        Context appContext = ctx.getApplicationContext();
        // A new server is built only on first use or when a different application context is
        // passed.
        if (server == null || context != appContext) {
            context = appContext;
            server = new HttpProxyCacheServer(appContext);
            // Registered once per server. It reads cacheListener and currentUrl at event time, so
            // later setCacheListener calls and URL changes take effect without registering again.
            server.registerCacheListener(new CacheListener() {
                @Override
                public void onCacheAvailable(File cacheFile, String cachedUrl, int percentsAvailable) {
                    if (cacheListener != null && cachedUrl.equals(currentUrl)) {
                        cacheListener.onCacheAvailable(cacheFile, cachedUrl, percentsAvailable);
                    }
                }
            });
        }
        // Set before asking the server, so that events for this URL pass the filter above.
        currentUrl = url;
        return server.getProxyUrl(url);
    }
}
