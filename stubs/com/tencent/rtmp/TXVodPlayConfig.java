// Stand-in for Tencent LiteAV's TXVodPlayConfig (com.tencent.rtmp). The stand-in player neither downloads
// nor caches, so these settings are taken and not used.
package com.tencent.rtmp;

import java.util.Map;

public class TXVodPlayConfig {
    public void setCacheFolderPath(String path) {
    }

    public void setCacheMp4ExtName(String extension) {
    }

    public void setMaxCacheItems(int count) {
    }

    public void setProgressInterval(int intervalMs) {
    }

    public void setConnectRetryCount(int count) {
    }

    public void setConnectRetryInterval(int seconds) {
    }

    public void setHeaders(Map<String, String> headers) {
    }
}
