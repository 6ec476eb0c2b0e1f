/*
 * Connects FG_Avator_Detail_Recycle's fields and clicks to its layout. Four views are assigned to
 * fields, and the back and more buttons each get a debounced listener that forwards to the
 * fragment's onClick. The two buttons are kept in fields so unbind can detach their listeners as
 * well as null the fragment's fields; a second unbind throws IllegalStateException.
 */
package com.quateno.activity.wallpager;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.quateno.project.R;

public class FG_Avator_Detail_Recycle_ViewBinding implements Unbinder {
	private FG_Avator_Detail_Recycle target;

	private View viewIvBack;
	private View viewIvMore;

	@UiThread
	public FG_Avator_Detail_Recycle_ViewBinding(final FG_Avator_Detail_Recycle target, View source) {
		this.target = target;

		View view;
		target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", IRecyclerView.class);
		target.mLlBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mLlBack'", LinearLayout.class);
		target.tv_vip_price = Utils.findRequiredViewAsType(source, R.id.tv_vip_price, "field 'tv_vip_price'", TextView.class);
		target.fl_ad_show_count_tv = Utils.findRequiredViewAsType(source, R.id.fl_ad_show_count_tv, "field 'fl_ad_show_count_tv'", TextView.class);

		view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
		viewIvBack = view;
		// DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so
		// rapid taps reach onClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}});
		view = Utils.findRequiredView(source, R.id.iv_more, "method 'onClick'");
		viewIvMore = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}});
	}

	@Override
	@CallSuper
	public void unbind() {
		FG_Avator_Detail_Recycle target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mRecyclerview = null;
		target.mLlBack = null;
		target.tv_vip_price = null;
		target.fl_ad_show_count_tv = null;

		// Listeners are removed so these views no longer reach the fragment after unbinding.
		viewIvBack.setOnClickListener(null);
		viewIvBack = null;
		viewIvMore.setOnClickListener(null);
		viewIvMore = null;
	}
}
