/*
 * Answers three network questions through the Android connectivity and Wi-Fi system services. Two
 * methods use the MainApplication singleton's context, and one uses the context the caller passes
 * in. Each returns false when the service lookup yields null.
 */
package com.quateno.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.quateno.application.MainApplication;

public class NetworkUtils {
    /**
     * wifi是否已打开
     */
    public static boolean isWifiEnabled() {
        // Reports whether the Wi-Fi radio is switched on, not whether it is connected.
        WifiManager wm = (WifiManager) MainApplication.getInstance().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        if (wm != null) {
            return wm.isWifiEnabled();
        } else {
            return false;
        }
    }


    /**
     * 是否有网络连接
     */
    @SuppressWarnings("deprecation")
    public static boolean hasConnectedNetwork(Context ctx) {
        ConnectivityManager connectivity = (ConnectivityManager) ctx.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        } else {
            // Every known network is checked, not only the active one. The method returns true at
            // the first network whose state is CONNECTED, after printing that entry's state and
            // type name.
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null && info.length > 0) {
                for (int i = 0; i < info.length; i++) {
                    System.out.println(i + "===状态===" + info[i].getState());
                    System.out.println(i + "===类型===" + info[i].getTypeName());
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        // Reached when there are no networks or none is connected.
        return false;
    }

    /**
     * 是否使用Wifi连接
     */
    public static boolean isWifiActive() {
        ConnectivityManager connectivity = (ConnectivityManager) MainApplication.getInstance().getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            // Only the active network counts, so a connected Wi-Fi that is not the default network
            // gives false.
            if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
                return true;
            }
        }
        return false;
    }
}
