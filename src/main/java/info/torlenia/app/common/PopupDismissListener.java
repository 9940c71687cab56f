/*
 * Closes AppUtils.popupWindow, the most recently shown popup, when the listened view is clicked.
 */
package info.torlenia.app.common;

import android.view.View;

/**
 * Popup dismiss on click listener
 */
final class PopupDismissListener implements View.OnClickListener {

	PopupDismissListener() {
	
	}

	@Override
	public final void onClick(View v) {

		AppUtils.popupWindow.dismiss();
	}
}
