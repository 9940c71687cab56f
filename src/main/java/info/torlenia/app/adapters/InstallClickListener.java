/*
 * Handles the install icon of a grid cell. It parses the row index from the icon's tag and
 * positions a popup beside the tapped view, using the English or the Arabic locator. It then shows
 * a no-link popup when the item's URL is empty, or an install popup carrying that URL.
 */
package info.torlenia.app.adapters;

import android.text.TextUtils;
import android.view.View;

import info.torlenia.app.common.AppUtils;
import info.torlenia.app.model.DrawerItem;

final class InstallClickListener implements View.OnClickListener {
	InstallClickListener(final AppGridAdapter adapter) {
		this.adapter = adapter;
	}

	public final void onClick(final View v) {
		int pos = Integer.parseInt(v.getTag().toString());
		// TextUtils.isEmpty treats a null URL and an empty one alike.
		if (TextUtils.isEmpty(((DrawerItem) adapter.apps.get(pos)).getUrl())) {
			if (AppUtils.isEnglishLocale(adapter.context)) {
				AppUtils.locateView(v);
			} else {
				AppUtils.locateViewArabic(v);
			}
			AppUtils.showNoLinkPopup(adapter.context);
		} else {
			if (AppUtils.isEnglishLocale(adapter.context)) {
				AppUtils.locateView(v);
			} else {
				AppUtils.locateViewArabic(v);
			}
			AppUtils.showInstallPopup(((DrawerItem) adapter.apps.get(pos))
					.getUrl(), adapter.context);
		}
	}

	final AppGridAdapter adapter;
}
