package it.sephiroth.android.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * Stand-in for the horizontal list widget: a horizontal scroll view that shows an adapter's item
 * views side by side.
 */
public class HListView extends HorizontalScrollView {
	private final LinearLayout row;

	public HListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		row = new LinearLayout(context);
		addView(row);
	}

	/** Sets the adapter: its item views replace the ones shown. */
	public void setAdapter(ListAdapter adapter) {
		// Builds every item view once; unlike the library's list, it neither recycles views nor
		// follows later adapter changes.
		row.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			row.addView(adapter.getView(i, null, row));
		}
	}
}
