/*
 * Opens the store page for the app shown in AppDetailFragment when its link is tapped. A URL with
 * "?id=" becomes a market: link, with the Play Store web page as a fallback. Any other URL opens
 * as given, and an empty one brings up a no-link popup and a toast instead.
 */
package info.torlenia.app.views;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import info.torlenia.app.R;
import info.torlenia.app.common.AppUtils;

final class MarketLinkClickListener implements View.OnClickListener {
    final AppDetailFragment fragment;

    MarketLinkClickListener(AppDetailFragment app) {
        this.fragment = app;
    }

    @Override
    public void onClick(View view) {
        if (!TextUtils.isEmpty(fragment.app.getUrl())) {
            String url = fragment.app.getUrl().toString();
            // Everything after "?id=" becomes the package id, e.g. ".../details?id=a.b" gives
            // "a.b". A link without "?id=" opens as it is, as the install popup opens links.
            int index = url.indexOf("?id=");
            if (index < 0) {
                fragment.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return;
            }
            String appUrl = url.substring(index + "?id=".length());
            // If no installed app handles the market: scheme, startActivity throws
            // ActivityNotFoundException and the same id opens as an http Play Store link.
            try {
                fragment.getActivity()
                        .startActivity(
                                new Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=" + appUrl)));
            } catch (ActivityNotFoundException anfe) {
                fragment.getActivity().startActivity(
                        new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=" + appUrl)));
            }
        } else {
            // With no URL, the tapped view goes to the English or the Arabic locate helper, chosen
            // by locale, before the no-link popup is shown, and a short toast repeats the message.
            if (AppUtils.isEnglishLocale(fragment.context))
                AppUtils.locateView(view);
            else
                AppUtils.locateViewArabic(view);

            AppUtils.showNoLinkPopup(fragment.context);
            Toast.makeText(fragment.context,
                    fragment.context.getResources().getString(R.string.msg_no_link_available),
                    Toast.LENGTH_SHORT).show();
        }
    }

}
