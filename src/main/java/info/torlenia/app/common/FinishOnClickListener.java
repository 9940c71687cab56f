package info.torlenia.app.common;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A {@link DialogInterface.OnClickListener} which dismisses the given dialog
 * and (optionally) finishes the given {@link Activity}.
 */
final class FinishOnClickListener implements DialogInterface.OnClickListener {
	
	private final Context context;
	/**
	 * The constructor always sets this to false, so onClick only dismisses and never finishes the
	 * activity.
	 */
	private final boolean finishOnClick;

	FinishOnClickListener(Context activity) {
		
		finishOnClick = false;
		context = activity;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
		if (finishOnClick) {
			((Activity) context).finish();
		}

	}
}
