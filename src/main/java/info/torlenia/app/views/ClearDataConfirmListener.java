/*
 * Handles the Yes button of the clear-data dialog built in SettingsFragment: it clears the stored
 * search values through the fragment's CategoryDbHelper, then closes the dialog.
 */
package info.torlenia.app.views;

import android.app.Dialog;
import android.view.View;

final class ClearDataConfirmListener implements View.OnClickListener {
    private final Dialog dialog;
    final SettingsFragment settingsFragment;

    ClearDataConfirmListener(SettingsFragment settings, Dialog dialog) {
        this.settingsFragment = settings;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        settingsFragment.browsingDataManager.clearSearchValues();
        dialog.dismiss();
    }
}
