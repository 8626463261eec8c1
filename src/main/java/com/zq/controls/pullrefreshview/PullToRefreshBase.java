/*
 * Vertical layout of a header label above a child view made by the subclass. A downward drag past
 * the touch slop, starting at the child's top, is intercepted, and the header grows by half the
 * drag. A release at full height starts a refresh that lasts until onPullDownRefreshComplete.
 */
package com.zq.controls.pullrefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zq.common.screen.ScreenUtils;

/** A label above the view; pulled down far enough at the view's top, it refreshes. */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
	public interface OnRefreshListener<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private final T refreshableView;
	private final TextView header;
	/**
	 * Full header height of 50 dp; on release, the header must be at least this tall for a refresh
	 * to start.
	 */
	private final int headerHeight = ScreenUtils.dip2px(getContext(), 50);
	private OnRefreshListener<T> listener;
	private boolean pullEnabled = true, pulling, refreshing;
	private int motionX = Integer.MAX_VALUE;
	private float downX, downY;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setText("下拉刷新");
		addView(header, LayoutParams.MATCH_PARENT, 0);
		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullDown();

	public T getRefreshableView() {
		return refreshableView;
	}

	/** limit: moving over motionX px sideways is no pull. */
	public void setLastMotionX(boolean limit, int motionX) {
		this.motionX = limit ? motionX : Integer.MAX_VALUE;
	}

	public void setPullRefreshEnabled(boolean enabled) {
		pullEnabled = enabled;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		this.listener = listener;
	}

	public void setLastUpdatedLabel(CharSequence label) {
		header.setText(label);
	}

	public void onPullDownRefreshComplete() {
		refreshing = false;
		setHeaderHeight(0);
	}

	/** No pull-up here. */
	public void onPullUpRefreshComplete() {
	}

	private void setHeaderHeight(int height) {
		header.getLayoutParams().height = height;
		header.requestLayout();
	}

	private boolean isPull(MotionEvent ev) {
		// All of these must hold: pulls enabled, no refresh running, child at its top, moved down
		// more than the touch slop, and sideways drift within motionX.
		return pullEnabled && !refreshing && isReadyForPullDown() && ev.getY() - downY > ViewConfiguration.get(getContext()).getScaledTouchSlop() && Math.abs(ev.getX() - downX) <= motionX;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// The down position is recorded here, before any child can consume the event, so
			// isPull measures from where the finger landed.
			downX = ev.getX();
			downY = ev.getY();
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Only moves are intercepted, so taps and ordinary scrolls still reach the child.
		return ev.getAction() == MotionEvent.ACTION_MOVE && isPull(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			pulling = pulling || isPull(ev);
			if (pulling)
				setHeaderHeight((int) Math.max(0, (ev.getY() - downY) / 2));
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (pulling) {
				// With a 150 px full height, a 320 px drag leaves a 160 px header, which refreshes
				// and snaps to 150. A 200 px drag leaves 100 px and collapses to 0.
				refreshing = header.getLayoutParams().height >= headerHeight;
				setHeaderHeight(refreshing ? headerHeight : 0);
				// A listener must be set before a refresh can start, since it is called without a
				// null check.
				if (refreshing)
					listener.onPullDownToRefresh(this);
			}
			pulling = false;
		}
		// Claims every event so the rest of the gesture keeps coming here.
		return true;
	}
}
