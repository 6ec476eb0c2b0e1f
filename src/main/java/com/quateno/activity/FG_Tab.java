package com.quateno.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the tab / page fragments: everything its subclasses use comes from FG_BtBase / FG_BtCommonBase.
 * They are pages inside pagers, full-screen pages and popups, so the common title bar is hidden.
 */
public class FG_Tab extends FG_BtBase {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mHeadViewRelativeLayout.setVisibility(View.GONE);
        return view;
    }
}
