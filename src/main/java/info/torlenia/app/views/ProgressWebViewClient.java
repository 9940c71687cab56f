/*
 * WebViewClient for ContactUsFragment: it shows the fragment's progress bar when a page starts
 * loading and hides it when the page finishes. It relies on the fragment having set progressBar
 * before loading starts.
 */
package info.torlenia.app.views;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ProgressWebViewClient extends WebViewClient
    {
    	final ContactUsFragment fragment;

        ProgressWebViewClient(ContactUsFragment contactUsFragment)
        {
            this.fragment = contactUsFragment;
        }

        public void onPageFinished(WebView view, String url)
        {
            fragment.progressBar.setVisibility(View.GONE);
            super.onPageFinished(view, url);
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            fragment.progressBar.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, favicon);
        }


    }
