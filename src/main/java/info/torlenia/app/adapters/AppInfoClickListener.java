/*
 * Handles taps on a GovAppAdapter cell's secondary icon. It anchors a popup at the tapped view,
 * then shows an install popup for the item's URL or a no-link popup.
 */
package info.torlenia.app.adapters;

import android.text.TextUtils;
import android.view.View;

import info.torlenia.app.common.AppUtils;
import info.torlenia.app.model.DrawerItem;

final class AppInfoClickListener implements View.OnClickListener
{
	AppInfoClickListener(GovAppAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View view)
	{
		// The item is picked by the position given at construction. A null or empty URL takes the
		// no-link branch.
		if (!TextUtils.isEmpty(((DrawerItem) adapter.items.get(position)).getUrl()))
		{
			// Both branches place the popup first, using the Arabic variant in any non-English
			// locale.
			if (AppUtils.isEnglishLocale(adapter.context))
				AppUtils.locateView(view);
			else
				AppUtils.locateViewArabic(view);
			AppUtils.showInstallPopup(((DrawerItem) adapter.items.get(position)).getUrl(), adapter.context);
		}
		else
		{
			if (AppUtils.isEnglishLocale(adapter.context))
				AppUtils.locateView(view);
			else
				AppUtils.locateViewArabic(view);
			AppUtils.showNoLinkPopup(adapter.context);
		}
	}

	final GovAppAdapter adapter;
	private final int position;
}
