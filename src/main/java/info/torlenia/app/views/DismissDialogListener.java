/*
 * Handles the No button of the clear-data dialog in SettingsFragment: it only closes the dialog
 * and leaves the stored data untouched.
 */
package info.torlenia.app.views;

import android.app.Dialog;
import android.view.View;

final class DismissDialogListener implements View.OnClickListener {
    private final Dialog dialog;
    final SettingsFragment settingsFragment;

    DismissDialogListener(SettingsFragment settings, Dialog dialog) {
        this.settingsFragment = settings;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
