/*
 * Connects FG_AvatorHomePager's view fields to views in its inflated layout. The constructor looks
 * up each required view by id and type and assigns it to the fragment. unbind nulls those fields
 * and clears its own reference, so a second unbind throws IllegalStateException.
 */
package com.quateno.activity.wallpager;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quateno.project.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Description: 头像-首页绑定
 */

public class FG_AvatorHomePager_ViewBinding implements Unbinder {
	private FG_AvatorHomePager target;

	@UiThread
	public FG_AvatorHomePager_ViewBinding(FG_AvatorHomePager target, View source) {
		this.target = target;

		// findRequiredViewAsType fails if the id is missing or has another type; the string names
		// the field in that error.
		target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mMagicIndicator'", MagicIndicator.class);
		target.mIvMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'mIvMore'", ImageView.class);
		target.mVpRingPage = Utils.findRequiredViewAsType(source, R.id.vp_ring_page, "field 'mVpRingPage'", ViewPager.class);
		target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
		target.iv_add_bg = Utils.findRequiredViewAsType(source, R.id.iv_add_bg, "field 'iv_add_bg'", ImageView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		FG_AvatorHomePager target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mMagicIndicator = null;
		target.mIvMore = null;
		target.mVpRingPage = null;
		target.mLlContainer = null;
		target.iv_add_bg = null;
	}
}
