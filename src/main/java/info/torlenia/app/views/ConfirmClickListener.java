/*
 * Dismisses the dialog and, only when drawerDb already holds categories, reloads the drawer from
 * the database on a background task.
 */
package info.torlenia.app.views;

import android.content.DialogInterface;
import android.util.Log;

final class ConfirmClickListener implements DialogInterface.OnClickListener {

	final MgovMainActivity activity;

	ConfirmClickListener(final MgovMainActivity activity) {
		this.activity = activity;

	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (activity.drawerDb.hasCategories()) {
			// true makes the task read drawerDb instead of the category service.
			new MainLoadTask(activity, activity,  true).execute();
			Log.v("CEHCK ROW TRUE", "TRUE");
		}
	}
}
