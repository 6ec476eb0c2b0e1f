/*
 * Sets and clears the tv_title field of a VH_Guestion_Grid holder; the constructor looks the view
 * up in the cell and unbind() drops both the reference and the target.
 */
package com.quateno.activity.home.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quateno.project.R;

/**
 * Binds tv_title of one question cell; ButterKnife.bind finds this class by name.
 */
public class VH_Guestion_Grid_ViewBinding implements Unbinder {
    private VH_Guestion_Grid target;

    @UiThread
    public VH_Guestion_Grid_ViewBinding(VH_Guestion_Grid target, View source) {
        this.target = target;
        // Throws when tv_title is missing from the cell layout or is not a TextView.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    }

    @Override
    public void unbind() {
        // A second unbind() throws, because the first one cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.tv_title = null;
        target = null;
    }
}
