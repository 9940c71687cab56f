/*
 * Opens GovAppAdapter's detail screen for a tapped icon.
 */
package info.torlenia.app.adapters;

import android.view.View;

final class AppIconClickListener implements View.OnClickListener
{
	AppIconClickListener(GovAppAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View view)
	{
		// The row index comes from the view's tag, which getView sets to the position. A
		// non-numeric tag throws NumberFormatException.
		adapter.openAppDetail(Integer.parseInt(view.getTag().toString()));
	}

	final GovAppAdapter adapter;
	private final int position;
}
