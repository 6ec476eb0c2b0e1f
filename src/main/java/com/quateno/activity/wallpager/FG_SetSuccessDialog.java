/*
 * Fragment that shows the set-success layout through the tab base class and closes its host
 * activity when that view is tapped; newInstance attaches an empty argument bundle.
 */
package com.quateno.activity.wallpager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quateno.activity.FG_Tab;
import com.quateno.project.R;

public class FG_SetSuccessDialog extends FG_Tab {
    public static final String TAG = "FG_SetSuccessDialog";

    public static FG_SetSuccessDialog newInstance() {

        Bundle args = new Bundle();

        FG_SetSuccessDialog fragment = new FG_SetSuccessDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The listener is set on the view returned by addChildView, so a tap anywhere on it
        // finishes the host activity.
        View view = addChildView(bindView(R.layout.layout_dialog_set_success, container), "");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        return view;
    }
}
