package com.quateno.utils.hook;

import android.text.TextUtils;

import com.common.android.library_common.logutil.LogUtil;

/**
 * Reflection hook point called at application start (with an empty target). Patching framework
 * internals by reflection for the ad SDK is not done here: the method only resolves the named
 * class, so it stays harmless, and an empty name does nothing.
 */
public class HookUtils {

    public static void hook(String className) {
        if (TextUtils.isEmpty(className)) {
            return;
        }
        try {
            Class.forName(className);
        } catch (ClassNotFoundException e) {
            LogUtil.e("HookUtils", "no class " + className);
        }
    }
}
