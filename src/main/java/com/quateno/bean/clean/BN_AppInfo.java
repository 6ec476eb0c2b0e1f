package com.quateno.bean.clean;

/**
 * An installed app with its (simulated) memory and cache sizes in bytes.
 */
public class BN_AppInfo {
    public long memorySize;
    public long cacheSize;
    private long lastUpdateTime;

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }
}
