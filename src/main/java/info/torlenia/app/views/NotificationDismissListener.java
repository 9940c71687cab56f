/*
 * Closes the notification message dialog and clears the fromNotification preference, so
 * MainFragment.onCreateView stops showing that message.
 */
package info.torlenia.app.views;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class NotificationDismissListener implements DialogInterface.OnClickListener {
	final MainFragment fragment;

	NotificationDismissListener(MainFragment mainFragment) {
		fragment = mainFragment;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		SharedPreferences.Editor editor = fragment.preferences.edit();
		editor.putBoolean("fromNotification", false); // value to store
		// commit writes synchronously, so the flag is cleared before the next view creation reads
		// it.
		editor.commit();
	}
}
