package info.torlenia.app.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Install popup on click listener: dismisses the popup and opens the app's store link.
 */
final class InstallPopupClickListener implements View.OnClickListener {
	private final String url;
	private final Context context;

	InstallPopupClickListener(String url, Context context) {
		this.url = url;
		this.context = context;
	}

	@Override
	public final void onClick(View v) {
		AppUtils.popupWindow.dismiss();
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
