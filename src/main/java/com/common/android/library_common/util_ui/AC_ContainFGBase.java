package com.common.android.library_common.util_ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;

import com.common.android.library_common.R;
import com.common.android.library_common.logutil.LogUtil;
import com.gyf.immersionbar.ImmersionBar;

/**
 * Activity that shows one fragment, named by class in the Intent extra "fragmentName". All the
 * Intent's extras (with "title") become the fragment's arguments. Back and other keys go to a
 * registered OnKeyDownListener, touches to a registered TouchEventDispatcher, and permission
 * results to a registered PermissionResultListener.
 */
public class AC_ContainFGBase extends AC_Base {
    protected Fragment fragment;
    /** Open with the zoom transition; the extra "enterAnim" can turn it off. */
    protected boolean enterAnim = true;
    /** Paint a white status bar with dark icons; subclasses clear it before onCreate. */
    protected boolean statusBarEnabled = true;
    protected OnKeyDownListener keyDownListener;
    protected KeyFragment keyFragment;
    protected PermissionResultListener permissionResultListener;
    protected TouchEventDispatcher touchEventDispatcher;

    public static Intent createIntent(Context context, String fragmentName, String title) {
        return buildIntent(context, fragmentName, title, null, AC_ContainFGBase.class);
    }

    public static Intent createIntent(Context context, String fragmentName, String title, Bundle args) {
        return buildIntent(context, fragmentName, title, args, AC_ContainFGBase.class);
    }

    /** Same, opened in the given AC_ContainFGBase subclass (or other activity reading the extras). */
    public static Intent createIntent(Context context, String fragmentName, String title, Bundle args,
                                      Class<?> activityClass) {
        return buildIntent(context, fragmentName, title, args, activityClass);
    }

    protected static Intent buildIntent(Context context, String fragmentName, String title, Bundle args,
                                        Class<?> activityClass) {
        Intent intent = new Intent(context, activityClass);
        intent.putExtra("fragmentName", fragmentName);
        intent.putExtra("title", title);
        if (args != null) {
            intent.putExtras(args);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_common_ac_contain_fg);
        if (statusBarEnabled) {
            ImmersionBar.with(this).statusBarColor(android.R.color.white).statusBarDarkFont(true)
                    .fitsSystemWindows(true).init();
        }
        if (savedInstanceState == null) {
            initFragment(getIntent());
        } else {
            handleFragmentName(getIntent().getStringExtra("fragmentName"));
            enterAnim = getIntent().getBooleanExtra("enterAnim", true);
            fragment = getSupportFragmentManager().findFragmentById(R.id.ll_fragment);
        }
        if (enterAnim) {
            overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
        }
    }

    /** Creates the named fragment by reflection (public no-argument constructor) and shows it. */
    protected void initFragment(Intent data) {
        String className = data.getStringExtra("fragmentName");
        handleFragmentName(className);
        try {
            fragment = (Fragment) Class.forName(className).newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot create fragment " + className, e);
        }
        Bundle args = data.getExtras();
        if (args != null) {
            enterAnim = args.getBoolean("enterAnim", true);
            fragment.setArguments(args);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.ll_fragment, fragment).commit();
    }

    /** Called with the fragment class name before the fragment is created. */
    protected void handleFragmentName(String fragmentName) {
        LogUtil.log("AC_ContainFGBase shows " + fragmentName);
    }

    /** A hosted fragment that takes the back key itself; onKeyDown is true when it handled the key. */
    public interface KeyFragment {
        boolean onKeyDown(int keyCode, KeyEvent event);
    }

    /** Makes f the hosted fragment; it then gets the back key first. */
    public void registerFragment(KeyFragment f) {
        fragment = (Fragment) f;
        keyFragment = f;
    }

    public void setOnKeyDownListener(OnKeyDownListener listener) {
        keyDownListener = listener;
    }

    public OnKeyDownListener getOnKeyDownListener() {
        return keyDownListener;
    }

    public void setTouchEventDispatcher(TouchEventDispatcher dispatcher) {
        touchEventDispatcher = dispatcher;
    }

    public void setOnActivityForPermissionListener(PermissionResultListener listener) {
        permissionResultListener = listener;
    }

    /** Back goes first to a registered KeyFragment; with a listener, every key goes to it and back is consumed here. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && keyFragment != null && keyFragment.onKeyDown(keyCode, event)) {
            return true;
        }
        if (keyDownListener != null) {
            keyDownListener.onKeyDown(keyCode, event);
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (touchEventDispatcher != null) {
            touchEventDispatcher.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionResultListener != null) {
            permissionResultListener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.backin, R.anim.backout);
    }
}
