/*
 * Base for tab fragments that inflate the layout given by getLayoutId, hand it to initViews once
 * created and defer loadData until the fragment resumes with its view ready. lazyLoadIfReady runs
 * on every resume: it loads the first time, and afterwards only while userVisible is true.
 */
package com.quateno.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 基类
 */
public abstract class BaseFragment extends FG_Tab {
    protected Activity activity;
    private View rootView;
    private boolean viewReady;
    private boolean dataLoaded;
    boolean userVisible;

    private void lazyLoadIfReady() {
        // Example: a first resume with viewReady true and dataLoaded false loads; a later resume
        // skips when userVisible is false and loads again when it is true.
        if (viewReady && (!dataLoaded || userVisible)) {
            loadData();
            dataLoaded = true;
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    /**
     * 创建布局
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflating with a null parent means the root's layout_ attributes from XML are not
        // applied.
        rootView = inflater.inflate(getLayoutId(), null);
        viewReady = true;
        return rootView;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        viewReady = false;
    }
    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }
    @Override
    public void onResume() {
        super.onResume();
        lazyLoadIfReady();
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before onResume, so initViews sees the views before loadData is called.
        initViews(rootView);
    }
    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
    }
    public abstract int getLayoutId();
    /**
     * 初始化视图
     */
    public abstract void initViews(View view);
    /**
     * 加载数据
     */
    public abstract void loadData();
}
