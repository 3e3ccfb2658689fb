// Stand-in for the video cache library's CacheListener (not the real library).
package com.baidu.cloud.videocache;

import java.io.File;

public interface CacheListener {
    void onCacheAvailable(File cacheFile, String url, int percentsAvailable);
}
