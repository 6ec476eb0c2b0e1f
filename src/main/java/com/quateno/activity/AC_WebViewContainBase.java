/*
 * Hosts a single fragment whose class name arrives in the launching intent. newIntent packs the
 * name, a title and optional extras. initFragment then creates that class by reflection, hands it
 * the intent's extras as arguments and places it in R.id.ll_fragment.
 */
package com.quateno.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.common.android.library_common.logutil.LogUtil;
import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.common.android.library_common.util_ui.OnKeyDownListener;
import com.quateno.project.R;

/**
 * 一个容器，使用一个fragment
 */
public class AC_WebViewContainBase extends AC_ContainFGBase {

    public static Intent newIntent(Context context, String className, String title, Bundle bundle) {
        LogUtil.log(className);

        Intent intent = new Intent(context, AC_WebViewContainBase.class);
        // Extras from bundle are merged after these keys, so a bundle entry named fragmentName or
        // title overwrites them.
        intent.putExtra("fragmentName", className);
        intent.putExtra("title", title);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }


    @Override
    protected void initFragment(Intent data) {
        String className = null;
        Bundle arg = data.getExtras();
        try {
            className = data.getStringExtra("fragmentName");

            handleFragmentName(className);
            // Reflection needs a public no-argument constructor on the named class; any failure is
            // only printed.
            fragment = (Fragment) Class.forName(className).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When the activity is launched through newIntent, the extras always contain fragmentName.
        // The fragment therefore receives the whole bundle, title included, and enterAnim defaults
        // to true.
        if (arg != null) {
            enterAnim = arg.getBoolean("enterAnim", true);

            fragment.setArguments(arg);
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.ll_fragment,fragment);
        ft.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void setOnKeyDownListener(OnKeyDownListener listener) {
        keyDownListener = listener;
    }

    @Override
    public OnKeyDownListener getOnKeyDownListener() {
        return keyDownListener;
    }
}
