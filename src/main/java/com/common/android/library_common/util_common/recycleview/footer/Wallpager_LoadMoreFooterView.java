/*
 * Footer view for a paging list that shows one of four states: hidden, a loading indicator, a
 * tappable error row, or an end-of-list row. Callers drive it with setStatus, which stores the
 * state and lets updateStatusViews toggle the child views. canLoadMore tells the list whether
 * another page request is allowed. Entering LOADING schedules a 15-second timeout on a Handler,
 * and the other states cancel it, so a load that never reports back falls back to hidden. The end
 * row has two looks chosen by setEndViewUI, and taps on the error row and feedback button go to
 * the registered listeners.
 */
package com.common.android.library_common.util_common.recycleview.footer;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.android.library_common.R;

import drawable.DrawableUtils;

public class Wallpager_LoadMoreFooterView extends FrameLayout {
	private OnRetryListener retryListener;
	private Status status;
	private View loadingView;

	private View errorView;

	private View theEndView;
	private OnFootClickListener footClickListener;
	LinearLayout wallEndView;
	TextView normalEndView;
	/**
	 * Selects the end-of-list layout: true shows the wall layout, false the plain text view;
	 * THE_END reads it again each time it is applied.
	 */
	private boolean endStyle = true;

	public Wallpager_LoadMoreFooterView(Context context) {
		this(context, null);
	}

	/**
	 * Applies the end style at once and also stores it, so a later switch to THE_END shows the
	 * same layout.
	 */
	public void setEndViewUI(boolean isWallperEnd) {
		endStyle = isWallperEnd;
		if(endStyle) {
			normalEndView.setVisibility(GONE);
			wallEndView.setVisibility(VISIBLE);
		}else{
			normalEndView.setVisibility(VISIBLE);
			wallEndView.setVisibility(GONE);
		}


	}

	/**
	 * Set on entering LOADING and cleared only by the timeout, so the timeout acts only when it
	 * was armed; other states leave it set but cancel the pending message instead.
	 */
	protected boolean loading = false;

	/**
	 * The no-argument Handler binds to the Looper of the constructing thread, normally the UI
	 * thread, so the timeout can touch views directly.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == MESSAGE_TIMEOUT){
				// loading timed out without a status change
				if(loading){
					setStatus(Status.GONE);
					loading = false;
				}
				return;
			}
		}
	};
	private final static int MESSAGE_TIMEOUT = 0x98;

	public Wallpager_LoadMoreFooterView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public Wallpager_LoadMoreFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		LayoutInflater.from(context).inflate(R.layout.layout_irecyclerview_wallpager_load_more_footer_view, this, true);
		normalEndView = (TextView)findViewById(R.id.ll_normal_end);
		wallEndView = (LinearLayout)findViewById(R.id.ll_wall_end);
		loadingView = findViewById(R.id.loadingView);

		errorView = findViewById(R.id.errorView);

		theEndView = findViewById(R.id.theEndView);

		TextView tv_to_feedback = (TextView) findViewById(R.id.tv_to_feedback);
		tv_to_feedback.setBackgroundDrawable(DrawableUtils.createShapeDrawable(context, DrawableUtils.ShapeType.RECTANGLE,
				context.getResources().getColor(R.color.color_06), context.getResources().getColor(R.color.color_06), 0, 5f));

		tv_to_feedback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(footClickListener != null){
					footClickListener.onFootClick(v);
				}
			}
		});

		// The listener receives this footer, so it can change the footer's status directly.
		errorView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (retryListener != null) {
					retryListener.onRetry(Wallpager_LoadMoreFooterView.this);
				}
			}
		});
		// Starting hidden also runs the GONE branch, which clears any pending timeout.
		setStatus(Status.GONE);
	}

	/**
	 * Each state shows at most one of the loading, error and end views; GONE hides all three.
	 */
	private void updateStatusViews() {
		switch (status) {
			case GONE:
				handler.removeMessages(MESSAGE_TIMEOUT);
				loadingView.setVisibility(GONE);

				errorView.setVisibility(GONE);

				theEndView.setVisibility(GONE);
				break;

			case LOADING:
				loading = true;
				// Each LOADING call queues another timeout, and removeMessages in the other
				// branches drops every queued copy. Example: LOADING at t=0 with no later
				// setStatus turns the footer GONE at t=15 s.
				handler.sendEmptyMessageDelayed(MESSAGE_TIMEOUT, 15000);
				loadingView.setVisibility(VISIBLE);
				
				errorView.setVisibility(GONE);
				
				theEndView.setVisibility(GONE);
				break;

			case ERROR:
				handler.removeMessages(MESSAGE_TIMEOUT);
				loadingView.setVisibility(GONE);
				
				errorView.setVisibility(VISIBLE);
				
				theEndView.setVisibility(GONE);
				break;

			case THE_END:
				handler.removeMessages(MESSAGE_TIMEOUT);
				loadingView.setVisibility(GONE);
				
				errorView.setVisibility(GONE);
				
				theEndView.setVisibility(VISIBLE);
				if(endStyle) {
					normalEndView.setVisibility(GONE);
					wallEndView.setVisibility(VISIBLE);
				}else{
					normalEndView.setVisibility(VISIBLE);
					wallEndView.setVisibility(GONE);
				}
			default:
		}
	}

	public void setStatus(Status status) {
		this.status = status;
		updateStatusViews();
	}

	public Status getStatus() {
		return status;
	}
	
	/**
	 * Only the hidden and error states allow a new page request, so the list does not fire a
	 * second load while LOADING or after THE_END.
	 */
	public boolean canLoadMore(){
		return status == Status.GONE || status == Status.ERROR ;
	}

	public void setOnFootClickListener(OnFootClickListener footClickListener) {
		this.footClickListener = footClickListener;
	}

	public void setOnRetryListener(OnRetryListener retryListener) {
		this.retryListener = retryListener;
	}

	public enum Status {
		GONE,
		LOADING,
		ERROR,
		THE_END,
	}

	public interface OnRetryListener {
		public void onRetry(Wallpager_LoadMoreFooterView view);
	}
	public interface OnFootClickListener {
		public void onFootClick(View view);
	}
}
