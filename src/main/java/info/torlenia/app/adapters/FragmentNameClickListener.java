/*
 * Opens GovAppFragmentAdapter's detail screen when an app name is tapped.
 */
package info.torlenia.app.adapters;

import android.view.View;

final class FragmentNameClickListener implements View.OnClickListener
{
	FragmentNameClickListener(GovAppFragmentAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View view)
	{
		// Reads the position from the tag that getView refreshes on each bind. A tag that isn't
		// numeric throws NumberFormatException.
		adapter.openAppDetail(Integer.parseInt(view.getTag().toString()));
	}

	final GovAppFragmentAdapter adapter;
	private final int position;
}
