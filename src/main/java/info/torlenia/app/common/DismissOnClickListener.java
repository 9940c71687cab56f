package info.torlenia.app.common;

import android.content.DialogInterface;

/**
 * A {@link DialogInterface.OnClickListener} which dismisses the given dialog
 */
final class DismissOnClickListener implements DialogInterface.OnClickListener {
	
	DismissOnClickListener() {
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		// Dismisses only; the hosting activity keeps running.
		dialogInterface.dismiss();
	}
}
