/*
 * Pairs each fragment view with a presenter: after the parent builds the view, a fresh presenter
 * from createPresenter is attached to this fragment, and onDestroyView detaches it, so every view
 * lifetime gets its own presenter.
 */
package com.common.android.library_common.fragment.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.android.library_common.fragment.FG_BtCommonBase;

/**
 * Fragment和Presenter的基础类
 */

public abstract class FG_PresenterBase<V, T extends MvpPresenter<V>>
        extends FG_BtCommonBase {

    /**
     * 持有Presenter对象
     */
    protected T presenter;

    public FG_PresenterBase() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        presenter = createPresenter();
        // Unchecked cast: a subclass must implement V itself, or the mismatch surfaces only when
        // the presenter calls the view.
        presenter.attachView((V) this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
    }

    /**
     * 页面创建Presenter
     */
    protected abstract T createPresenter();
}
