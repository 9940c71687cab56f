package info.torlenia.app.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

/**
 * A list that refreshes when pulled down from its top: past the threshold and released, it shows
 * its header's progress bar and calls {@link RefreshCallback#onRefresh()} once, until
 * {@link #onRefreshComplete()} hides the bar.
 */
public class PullToRefreshListView extends ListView {
	private final ProgressBar indicator;
	private final int threshold;
	private RefreshCallback refreshCallback;
	private boolean refreshing;
	private float pullStartY = -1;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		threshold = 4 * ViewConfiguration.get(context).getScaledTouchSlop();
		// The header keeps the height of its content, none while the bar is gone.
		FrameLayout header = new FrameLayout(context);
		indicator = new ProgressBar(context);
		indicator.setVisibility(View.GONE);
		header.addView(indicator, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
		addHeaderView(header, null, false);
	}

	public final void setOnRefreshListener(RefreshCallback callback) {
		refreshCallback = callback;
	}

	public final void onRefreshComplete() {
		refreshing = false;
		indicator.setVisibility(View.GONE);
	}

	private boolean atTop() {
		// The empty header is laid out but not counted as visible, so the first row may stand first.
		return getChildCount() == 0 || (getFirstVisiblePosition() <= getHeaderViewsCount() && getChildAt(0).getTop() >= getPaddingTop());
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// The pull is measured from where the finger was when the list reached its top.
			if (pullStartY < 0 && atTop()) {
				pullStartY = ev.getY();
			}
			break;
		case MotionEvent.ACTION_UP:
			if (!refreshing && pullStartY >= 0 && atTop() && ev.getY() - pullStartY > threshold) {
				refreshing = true;
				indicator.setVisibility(View.VISIBLE);
				refreshCallback.onRefresh();
			}
			pullStartY = -1;
			break;
		case MotionEvent.ACTION_CANCEL:
			pullStartY = -1;
			break;
		}
		return super.dispatchTouchEvent(ev);
	}
}
