package com.quateno.bean.clean;

import java.util.List;

/**
 * Running apps and the memory figures shown by the cleaner.
 */
public class RunningAppData {
    public List<BN_AppInfo> mAppList;
    public int mInstalledIndex;
    public int mRunningAppSize;
    public long mMemorySize;
    public float mMemoryPercent;
    public long mTotalMemorySize;
    public long mUsedMemorySize;
    public long mCleanMemorySize;
}
