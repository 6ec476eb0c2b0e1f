/*
 * Adds page-identity bookkeeping and a return-to-home action to the common fragment base. Each
 * instance gets a random identity and reads its caller's identity from the arguments key
 * fromPageIdentity. skipHome asks the main activity to show its home tab and brings that activity
 * back to the front.
 */
package com.quateno.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.android.library_common.fragment.FG_BtCommonBase;
import com.common.android.library_common.http.LifecycleEvent;
import com.quateno.bean.ET_AC_Main_SpecialLogic;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class FG_BtBase extends FG_BtCommonBase {
    protected static String FROM_PAGE_IDENTITY = "fromPageIdentity"; // 上一页标识
    protected int fromPageIdentity; // 上一页标识
    /**
     * Hash of a random UUID, so two instances rarely share a value, though uniqueness is not
     * guaranteed.
     */
    protected int currentPageIdentity = UUID.randomUUID().hashCode(); // 当前页标识

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        setMonSdkUsingReason(false);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Defaults to 0 when the caller passed no identity.
            fromPageIdentity = bundle.getInt(FROM_PAGE_IDENTITY, 0);
        }

        return v;
    }

    @Override
    public void onResume() {
        // The RESUME event is emitted before super.onResume, so subscribers see it before the base
        // class's resume work runs.
        mLifeCycleEvents.onNext(LifecycleEvent.RESUME);
        super.onResume();
    }
    public void skipHome() {
        EventBus.getDefault().post(new ET_AC_Main_SpecialLogic(ET_AC_Main_SpecialLogic.TASKID_SWITCH_HOME_TAB));
        //1.启动一个acitivty
        //2.设置要启动的页面
        Intent intent = new Intent(getActivity(), AC_Main.class);

        //FLAG_ACTIVITY_CLEAR_TOP 判断以启动过的页面  会把之上 的页面全部结束掉
        //FLAG_ACTIVITY_SINGLE_TOP 如果启动的页面是栈顶的页面  则  同一个页面不能启动两次 然后回调 onNewIntent
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // The main activity can read this flag in onNewIntent to tell this return apart from other
        // launches.
        intent.putExtra("is_back_to_home", true);

        //3.启动
        startActivity(intent);
    }

}
