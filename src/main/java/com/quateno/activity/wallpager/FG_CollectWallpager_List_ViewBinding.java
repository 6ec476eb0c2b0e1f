/*
 * Binds tv_back_to_home for FG_CollectWallpager_List on top of the base class's bindings and
 * clears it again on unbind. The base constructor runs first so the inherited fields are bound
 * before this one.
 */
package com.quateno.activity.wallpager;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.quateno.project.R;

public class FG_CollectWallpager_List_ViewBinding extends FG_Wallpager_List_2_ViewBinding {

    private FG_CollectWallpager_List boundFragment;

    @UiThread
    public FG_CollectWallpager_List_ViewBinding(FG_CollectWallpager_List target, View source) {
        super(target, source);

        this.boundFragment = target;

        // Required lookup: if the layout has no view with this id, Butter Knife throws instead of
        // leaving the field null.
        target.tv_back_to_home = Utils.findRequiredViewAsType(source, R.id.tv_back_to_home, "field 'tv_back_to_home'", TextView.class);
    }

    @Override
    public void unbind() {
        FG_CollectWallpager_List boundFragment = this.boundFragment;
        if (boundFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The reference is cleared first, so a second unbind call reaches the
            // IllegalStateException above.
            this.boundFragment = null;

            boundFragment.tv_back_to_home = null;

            super.unbind();
        }
    }
}
