/*
 * Handles taps on a GovAppFragmentAdapter cell's secondary icon. It places a popup at the view and
 * offers the item's URL for install, or reports that there is no link.
 */
package info.torlenia.app.adapters;

import android.text.TextUtils;
import android.view.View;

import info.torlenia.app.common.AppUtils;
import info.torlenia.app.model.DrawerItem;

final class FragmentInfoClickListener implements View.OnClickListener
{
	FragmentInfoClickListener(GovAppFragmentAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View view)
	{
		// The item comes from the position stored at construction. An empty or null URL falls to
		// the no-link popup.
		if (!TextUtils.isEmpty(((DrawerItem) adapter.items.get(position)).getUrl()))
		{
			// The popup is anchored before it is shown, with locateViewArabic used whenever the
			// locale is not English.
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

	final GovAppFragmentAdapter adapter;
	private final int position;
}
