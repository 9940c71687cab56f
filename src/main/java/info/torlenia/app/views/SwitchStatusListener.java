/*
 * Saves the settings notification switch under "switchStatus", the key onCreateView reads, through
 * the fragment's shared editor each time it changes; commit writes the value synchronously.
 */
package info.torlenia.app.views;

import android.widget.CompoundButton;

final class SwitchStatusListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsFragment settingsFragment;

    SwitchStatusListener(SettingsFragment settings) {
        this.settingsFragment = settings;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    	settingsFragment.prefsEditor.putBoolean("switchStatus", isChecked);

        settingsFragment.prefsEditor.commit();
    }
}
