package com.quateno.cleaner;

import android.text.TextUtils;

import com.common.android.library_common.util_common.PrefsHelper;
import com.quateno.bean.ConfigBean;
import com.quateno.bean.DecorateBean;
import com.quateno.bean.UserBean;
import com.quateno.bean.clean.BN_AppInfo;
import com.quateno.bean.clean.CacheAppData;
import com.quateno.bean.clean.RunningAppData;
import com.quateno.utils.JsonUtils;
import com.qb.adsdk.AdSdk;
import com.qb.adsdk.callback.AdFullVideoResponse;
import com.qb.adsdk.callback.AdInterstitialResponse;
import com.qb.adsdk.callback.AdNativeExpressResponse;
import com.qb.adsdk.callback.AdResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import entity.UserEntity;

/**
 * 保存清理数据
 */
public class CleanDataManager {

    private static class SingletonHolder {
        private static CleanDataManager INSTANCE = new CleanDataManager();
    }

    private CleanDataManager() {
    }

    public static CleanDataManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private UserEntity userEntity;

    private boolean showOuterUI;

    private RunningAppData runningData;
    private CacheAppData cacheData;
    private List<BN_AppInfo> installedApps;

    // 广告响应对象
    private Map<String, AdResponse> adResponses;
    private UserBean userBean;
    private ConfigBean configBean;
    private DecorateBean decorateBean;

    private Map<Integer, AdInterstitialResponse> interstitialAds;
    private AdFullVideoResponse fullVideoAd;
    private AdNativeExpressResponse nativeExpressAd;

    private boolean pauseHotStart;

    public Map<String, AdResponse> getAdResponses() {
        return adResponses;
    }

    public AdFullVideoResponse getFullVideoAd() {
        return fullVideoAd;
    }

    public AdNativeExpressResponse getNativeExpressAd() {
        return nativeExpressAd;
    }

    public void setFullVideoAd(AdFullVideoResponse fullVideoAd) {
        this.fullVideoAd = fullVideoAd;
    }

    public void setAdResponses(Map<String, AdResponse> adResponses) {
        this.adResponses = adResponses;
    }

    public boolean isPauseHotStart() {
        return pauseHotStart;
    }

    public void setPauseHotStart(boolean pauseHotStart) {
        this.pauseHotStart = pauseHotStart;
    }

    public void setShowOuterUI(boolean showOuterUI) {
        this.showOuterUI = showOuterUI;
    }

    public boolean isShowOuterUI() {
        return showOuterUI;
    }

    public void setUserEntity(UserEntity userEntity) {
        this.userEntity = userEntity;
    }

    private List<BN_AppInfo> subAppList(int subIndex, int subTail) {
        List<BN_AppInfo> subAppList = new ArrayList<>();
        if (null != installedApps && installedApps.size() > subTail && subTail > subIndex) {
            for (int index = subIndex; index < subTail; index++) {
                subAppList.add(installedApps.get(index));
            }
        }
        return subAppList;
    }

    public void refreshRunningData() {
        if (null != installedApps) {
            simulateClean(runningData.mUsedMemorySize, runningData.mCleanMemorySize, getCacheData().mCleanSize);
        }
    }

    private void simulateClean(long usedMemory, long cleanMemory, long cacheCleanSize) {
        // 随机获取正在运行的App
        int runningSize = Math.max(6, new Random().nextInt(12));
        int installedSize = installedApps.size();
        if (runningSize >= installedSize) {
            runningSize = Math.max(1, new Random().nextInt(Math.max(1, installedSize)));
        }
        int installedIndex = new Random().nextInt(Math.max(1, installedSize - runningSize));
        RunningAppData data = new RunningAppData();
        data.mInstalledIndex = installedIndex;
        data.mRunningAppSize = runningSize;
        data.mAppList = subAppList(installedIndex, installedIndex + runningSize);
        // 随机正在运行App内存占比
        int memoryPercent = new Random().nextInt(10) + 20;
        float percent = memoryPercent / 100f;
        // 模拟值计算
        long memorySize = (long) (usedMemory * percent);
        long averageMemory = memorySize / runningSize;
        // 预设值赋值
        data.mMemorySize = memorySize;
        data.mMemoryPercent = percent;
        data.mUsedMemorySize = usedMemory;
        data.mCleanMemorySize = cleanMemory;
        // 更新模拟值内存
        for (int index = 0; index < data.mAppList.size(); index++) {
            long memory = (long) (averageMemory * (new Random().nextFloat() + 0.5f));
            data.mAppList.get(index).memorySize = memory;
        }
        setRunningData(data);

        int randInt = new Random().nextInt(5) + 5;
        int cacheSize = Math.min(randInt, installedApps.size() - 1);

        cacheData = new CacheAppData();
        cacheData.mCleanSize = cacheCleanSize;

        randInt = new Random().nextInt(installedApps.size() - cacheSize);
        cacheData.mCacheList = subAppList(randInt, randInt + cacheSize);
    }

    public void loadInstalledApps(List<BN_AppInfo> appList, long totalSize, long freeSize) {
        installedApps = appList;

        // 随机获取正在运行的App
        int runningSize = Math.max(6, new Random().nextInt(12));
        int installedSize = installedApps.size();
        if (runningSize >= installedSize) {
            runningSize = Math.max(1, new Random().nextInt(Math.max(1, installedSize)));
        }
        int installedIndex = new Random().nextInt(Math.max(1, installedSize - runningSize));
        RunningAppData data = new RunningAppData();
        data.mInstalledIndex = installedIndex;
        data.mRunningAppSize = runningSize;
        data.mAppList = subAppList(installedIndex, installedIndex + runningSize);
        // 随机正在运行App内存占比
        int memoryPercent = new Random().nextInt(10) + 20;
        float percent = memoryPercent / 100f;
        // 模拟值计算
        long memorySize = (long) ((totalSize - freeSize) * percent);
        long averageMemory = memorySize / runningSize;
        // 预设值赋值
        data.mMemorySize = memorySize;
        data.mTotalMemorySize = totalSize;
        data.mMemoryPercent = percent;
        data.mUsedMemorySize = totalSize - freeSize;
        // 更新模拟值内存
        for (int index = 0; index < data.mAppList.size(); index++) {
            long memory = (long) (averageMemory * (new Random().nextFloat() + 0.5f));
            data.mAppList.get(index).memorySize = memory;
        }

        setRunningData(data);
    }

    public CacheAppData getCacheData() {
        if (null == cacheData) {
            cacheData = new CacheAppData();
        }
        return cacheData;
    }

    public void addCacheApp(BN_AppInfo app) {
        if (null == cacheData) {
            cacheData = new CacheAppData();
        }
        cacheData.mCacheList.add(app);
    }

    public void addAdResponse(String key, AdResponse response) {
        if (null == adResponses) {
            adResponses = new HashMap<>();
        }
        adResponses.put(key, response);
    }

    public AdResponse getAdResponse(String key) {
        if (null == adResponses) {
            adResponses = new HashMap<>();
        }
        return adResponses.get(key);
    }

    public RunningAppData getRunningData() {
        if (null == runningData) {
            runningData = new RunningAppData();
        }
        return runningData;
    }

    public ConfigBean getConfigBean() {
        if (configBean == null) {
            String json = PrefsHelper.getInstance().getString("user_info_json_key");
            if (!TextUtils.isEmpty(json)) {
                configBean = JsonUtils.fromJsonWithNulls(json, ConfigBean.class);
            }
        }
        return configBean;
    }

    public DecorateBean getDecorateBean() {
        if (decorateBean == null) {
            String json = PrefsHelper.getInstance().getString("decorate_info");
            if (!TextUtils.isEmpty(json)) {
                decorateBean = JsonUtils.fromJsonWithNulls(json, DecorateBean.class);
            }
        }
        return decorateBean;
    }

    public void setConfigBean(ConfigBean configBean) {
        this.configBean = configBean;
    }

    public void setDecorateBean(DecorateBean decorateBean) {
        this.decorateBean = decorateBean;
    }

    public UserEntity getUserEntity() {
        if (userEntity == null) {
            String mUserEntityStr = PrefsHelper.getInstance().getString("user_info");
            if (!TextUtils.isEmpty(mUserEntityStr)) {
                userEntity = JsonUtils.fromJsonWithNulls(mUserEntityStr, UserEntity.class);
            }
        }
        return userEntity;
    }

    public void setRunningData(RunningAppData runningData) {
        this.runningData = runningData;
    }

    public void setNativeExpressAd(AdNativeExpressResponse nativeExpressAd) {
        this.nativeExpressAd = nativeExpressAd;
    }

    public void removeAdResponse(String key) {
        if (null == adResponses) {
            return;
        }
        adResponses.remove(key);
    }

    public void removeInterstitialAd(int key) {
        if (null == interstitialAds) {
            return;
        }
        interstitialAds.remove(key);
    }

    public boolean hasAdResponse(String key) {
        AdResponse ad = getAdResponse(key);
        return ad != null;
    }

    public void clearAds() {
        if (null != interstitialAds) {
            interstitialAds.clear();
        }

        if (null != adResponses) {
            adResponses.clear();
        }

        if (null != nativeExpressAd) {
            nativeExpressAd = null;
        }

        if (null != fullVideoAd) {
            fullVideoAd = null;
        }
    }

    public void setInterstitialAds(Map<Integer, AdInterstitialResponse> interstitialAds) {
        this.interstitialAds = interstitialAds;
    }

    public Map<Integer, AdInterstitialResponse> getInterstitialAds() {
        return interstitialAds;
    }

    public long getTotalSize() {
        long size = 0;
        if (null != runningData && null != runningData.mAppList) {
            for (BN_AppInfo appInfo : runningData.mAppList) {
                size += appInfo.memorySize;
            }
        }
        if (null != cacheData && null != cacheData.mCacheList) {
            for (BN_AppInfo appInfo : cacheData.mCacheList) {
                size += appInfo.cacheSize;
            }
        }
        return size;
    }

    public boolean isAdReady() {
        return AdSdk.getInstance().isReady();
    }
}
