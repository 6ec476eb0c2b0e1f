/*
 * Base presenter that holds its view only weakly and, when asked to, subscribes to the default
 * EventBus between attachView and detachView. The static user fields are shared across all
 * presenters and are set only by loadUserInfo.
 */
package com.common.android.library_common.fragment.mvp;

import com.common.android.library_common.application.App;
import com.common.android.library_common.util_common.SharedPrefsHelper;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public abstract class MvpPresenter<T> {

    public static boolean isLogin;
    public static String userToken;
    public static String passportId;
    public static String mobile;
    public static String headImageUrl;
    public static String nickName;
    //获取用户数据
    public SharedPrefsHelper sharedPrefs;
    public String tag;
    protected boolean registerEventBus;
    protected WeakReference<T> viewRef;

    public MvpPresenter(boolean registerEventBus) {
        this.registerEventBus = registerEventBus;
    }

    public void attachView(T view) {
        if (registerEventBus) {
            // Unregistering first lets attachView run twice in a row, since EventBus rejects a
            // second register of the same subscriber.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
            // With registerEventBus true, the subclass needs at least one @Subscribe method, or
            // EventBus throws here.
            EventBus.getDefault().register(this);
        }

        viewRef = new WeakReference<T>(view);//将view设置为弱引用关联Presenter和V
    }

    public void detachView() {
        if (registerEventBus) {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    protected void loadUserInfo() {
        // Rebuilds the helper and overwrites all six statics for every presenter; absent keys
        // yield false or an empty string.
        sharedPrefs = new SharedPrefsHelper(App.getContext(), "sugarBean");
        isLogin = sharedPrefs.getBoolean("isLogin", false);
        userToken = sharedPrefs.getString("S_USER_TOKEN", "");
        passportId = sharedPrefs.getString("S_USER_PASSPORTID", "");
        mobile = sharedPrefs.getString("mobile", "");
        headImageUrl = sharedPrefs.getString("headImageUrl", "");
        nickName = sharedPrefs.getString("nickName", "");
    }

    public abstract void start();

    public T getView() {
        // Null once detachView has run or the view has been garbage collected, so callers must
        // check.
        return viewRef == null ? null : viewRef.get();
    }
}
