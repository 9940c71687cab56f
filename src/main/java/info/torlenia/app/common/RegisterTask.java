package info.torlenia.app.common;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import info.torlenia.app.Mgov;
import info.torlenia.app.R;
import info.torlenia.app.webservice.HttpHelper;

/**
 * Sends the push registration id, held in AppUtils.registrationId, and the stored device id to
 * the backend.
 */
public final class RegisterTask extends AsyncTask<Void, Void, String> {
	private final Context context;

	public RegisterTask(Context context) {
		this.context = context;
	}

	@Override
	protected final String doInBackground(Void... params) {
		String deviceId = ((Mgov) context.getApplicationContext()).getPrefs().getString("device_id", "");
		String url = Uri.parse(context.getString(R.string.ws_register_url)).buildUpon()
				.appendQueryParameter("reg_id", AppUtils.registrationId)
				.appendQueryParameter("device_id", deviceId).build().toString();
		return HttpHelper.httpGet(url);
	}

	@Override
	protected final void onPostExecute(String result) {
		Log.e("RegisterTask", "Register response: " + result);
	}
}
