/*
 * Shows a web page whose address comes from a string resource, in a WebView with JavaScript
 * enabled, or shows a message dialog when there is no network. ProgressWebViewClient reads the
 * progressBar field to show and hide it while pages load.
 */
package info.torlenia.app.views;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import info.torlenia.app.R;
import info.torlenia.app.common.AppUtils;

public class ContactUsFragment extends Fragment
{
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.fragment_contact_us, null);
		// Without a network the WebView is never set up and both fields stay null, but the
		// inflated layout is still returned.
		if(AppUtils.isNetworkAvailable(getActivity()))
		{
			webView = (WebView) v.findViewById(R.id.fragment_contact_us_webView);
			progressBar = (ProgressBar) v.findViewById(R.id.fragment_contact_us_Progress);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.setWebViewClient(new ProgressWebViewClient(this));
			webView.loadUrl(getResources().getString(R.string.ws_netwasal_url));
		} else
		{
			AppUtils.showMessageDialog(getString(R.string.app_name), getString(R.string.no_internet), getActivity());
		}
		return v;

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch(item.getItemId())
		{
		// The action bar's home item pops one fragment off the back stack.
		case android.R.id.home:
			getFragmentManager().popBackStack();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	private WebView webView;
	ProgressBar progressBar;



}
