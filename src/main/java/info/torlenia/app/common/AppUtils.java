/*
 * Holds app-wide static state and helpers for an Android UI: capturing a view's screen position,
 * showing anchored popups and alert dialogs, switching language, checking connectivity and
 * building a font span. The popups are placed from locationRect, so locateView or locateViewArabic
 * must run first for the anchor view. Otherwise they open at the last captured rect, or at 0,0 for
 * the initial empty one. setAppLanguage stores the language in the Mgov preferences, and
 * isEnglishLocale reads it back to choose where a popup goes.
 */
package info.torlenia.app.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TypefaceSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import info.torlenia.app.Mgov;
import info.torlenia.app.R;

import java.util.Locale;

public class AppUtils {

	private static final String TAG = AppUtils.class.getSimpleName();
	
	/**
	 * Holds the last popup shown by showInstallPopup or showNoLinkPopup. Each call overwrites it,
	 * so only the newest popup can be closed through PopupDismissListener.
	 */
	public static PopupWindow popupWindow;
	
	// push sender id
	public static String senderId = "YOUR_ACCOUNT_NUMBER";
	// push registration id
	public static String registrationId = "";
	// screen width in pixels
	public static int screenWidth = 0;
	// phone number
	public static String phoneNumber = "";
	// email
	public static String email = "";
	// website
	public static String website = "";
	// key value separator
	public static String keyValueSeparator = "=";
	// parameter separator
	public static String paramSeparator = "&";
	// latitude
	public static double latitude = 23.0250;
	// longitude
	public static double longitude = 72.5000;

	// folder of the per-category cache files
	public static String cacheDir = "";
	
	// file extension
	public static String fileExtension = ".txt";	

	// language stored in the shared preferences
	public static String locale = "";
	
	public static String fontFileName = "roboto_light.ttf";
	
	

	/** Bounds of the last located view */
	public static Rect locationRect = new Rect();
	
	/** LOCATE VIEW */
	public static Rect locateView(View v) 
	{
	    int[] loc_int = new int[2];
	    // A null view returns null before anything is touched. In that case, and when
	    // getLocationOnScreen throws, locationRect keeps its previous bounds.
	    if (v == null) return null;
	    
	    try {
	        v.getLocationOnScreen(loc_int);
	    } catch (NullPointerException npe) {
	        return null;
	    }
	    
	    // A fresh Rect is assigned rather than mutated, so a Rect returned by an earlier call
	    // stays as it was. Example: a 50x30 view at screen 100,200 gives left 100, top 200, right
	    // 150, bottom 230.
	    locationRect = new Rect();
	    locationRect.left = loc_int[0];
	    Log.e("location left", ""+locationRect.left);
	    locationRect.top = loc_int[1];
	    locationRect.right = locationRect.left + v.getWidth();
	    locationRect.bottom = locationRect.top + v.getHeight();
	    
	    Log.e("***Width ", ""+v.getWidth());
	    Log.e("***RIGHT ", locationRect.left + "hello");
	    
	    return locationRect;
	}

	
	
	/**
	 * method to show install popup dialog
	 */
	public static void showInstallPopup(final String url, final Context context) {

		try {

			LayoutInflater layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			View popupView = layoutInflater.inflate(
					R.layout.layout_popup_install, null);

			// The popup is focusable and wraps its content. The background drawable together with
			// outside-touchable lets a tap outside close it.
			popupWindow = new PopupWindow(popupView,
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);

			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setOutsideTouchable(true);

			// For English, the popup's top-left goes at the view's bottom-left corner. Other
			// languages start from locationRect.right and move left by the
			// arabic_popup_margin_left dimension. With a rect from locateViewArabic, right is the
			// view's screen x, so a view at x 300 with a 120px margin would open at x 180.
			if (AppUtils.isEnglishLocale(context)) {
				popupWindow.showAtLocation(popupView, Gravity.TOP | Gravity.LEFT,
						AppUtils.locationRect.left,
						AppUtils.locationRect.bottom);
			} else {
				Log.e("arab", "arab");

				popupWindow
						.showAtLocation(popupView, Gravity.TOP | Gravity.LEFT,
								AppUtils.locationRect.right
										- (int) context
												.getResources()
												.getDimension(
														R.dimen.arabic_popup_margin_left),
								AppUtils.locationRect.bottom);
			}

			// installLLPopup event
			LinearLayout installLLPopup = (LinearLayout) popupView
					.findViewById(R.id.layout_popup_install_llPopup);

			// Tapping the popup body passes the url and context to InstallPopupClickListener.
			installLLPopup.setOnClickListener(new InstallPopupClickListener(url, context));

		} catch (Exception e) {

			// Any failure while inflating, showing or wiring the popup is only printed, so the
			// caller gets no signal that nothing appeared.
			e.printStackTrace();
		}
	}

	/**........................................Arabic Locale ...............................................*/
	/**
	 * Locates the view with left and right swapped for the Arabic layout.
	 */
	public static Rect locateViewArabic(View v) {
		Log.e("in arabic", "locateViewArab");
	    int[] loc_int = new int[2];
	    if (v == null) return null;
	    
	    try {
	        v.getLocationOnScreen(loc_int);
	    } catch (NullPointerException npe) {
	        return null;
	    }
	    
	    // Here right takes the screen x and left is x plus the width, so left exceeds right: a
	    // 50px view at x 100 gives right 100 and left 150.
	    locationRect = new Rect();
	    locationRect.right = loc_int[0];
	    Log.e("location right", ""+locationRect.right);
	    locationRect.top = loc_int[1];
	    locationRect.left = locationRect.right + v.getWidth();
	    locationRect.bottom = locationRect.top + v.getHeight();
	    
	    Log.e("***Width ", ""+v.getWidth());
	    Log.e("***LEFT ", locationRect.right + "hello");
	    
	    return locationRect;
	}

	public static void setAppLanguage(final Context context, String language) {
		// The application context must be an Mgov, or this cast throws before anything changes.
		Mgov mgov = ((Mgov) context.getApplicationContext());

		// The language string becomes a Locale and replaces the resource configuration with a new
		// Configuration that carries just that locale.
		Locale myLocale = new Locale(language);
		Resources res = context.getResources();
		android.content.res.Configuration conf = new Configuration();
		conf.locale = myLocale;
		res.updateConfiguration(conf, null);

		SharedPreferences settings = mgov.getPrefs();
		SharedPreferences.Editor prefsEditor = settings.edit();
		String sharedpref_language = context.getResources().getString(
				R.string.sharedpref_language);
		prefsEditor.putString(sharedpref_language, language);

		Log.e("LANG IN SHARED PREFF ", language);

		// commit writes synchronously. isEnglishLocale later reads this same key and compares it,
		// ignoring case, with the English-name resource.
		prefsEditor.commit();

	}

	/**SHOW NO LINK POPUP**/
	public static void showNoLinkPopup(final Context context) {

		try {

			LayoutInflater layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// Reuses the install popup layout but replaces its text with the no-link message, and
			// a click on it only closes the popup.
			View popupView = layoutInflater.inflate(
					R.layout.layout_popup_install, null);

			popupWindow = new PopupWindow(popupView,
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
			
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setOutsideTouchable(true);

			TextView txtInstall = (TextView) popupView
					.findViewById(R.id.layout_popup_install_txtInstall);
			txtInstall
					.setText(context.getResources().getString(R.string.msg_no_link_available));

			if (AppUtils.isEnglishLocale(context)) {
				popupWindow.showAtLocation(popupView, Gravity.TOP | Gravity.LEFT,
						AppUtils.locationRect.left,
						AppUtils.locationRect.bottom);
			} else {

				popupWindow
						.showAtLocation(popupView, Gravity.TOP | Gravity.LEFT,
								AppUtils.locationRect.right
										- (int) context
												.getResources()
												.getDimension(
														R.dimen.arabic_popup_margin_left),
								AppUtils.locationRect.bottom);
			}

			// installLLPopup event
			LinearLayout installLLPopup = (LinearLayout) popupView
					.findViewById(R.id.layout_popup_install_llPopup);

			installLLPopup.setOnClickListener(new PopupDismissListener());

		} catch (Exception e) {

			e.printStackTrace();
		}
	}
	
	/**SHOW A DIALOG
	 */
	public static void showAlertDialog(String title, String msg, Context _parentActivity) {

		AlertDialog.Builder b = new AlertDialog.Builder(_parentActivity);
		b.setTitle(title);
		b.setCancelable(false);
		b.setMessage(msg);
		// FinishOnClickListener is built with finishOnClick false, so OK only dismisses the dialog
		// and the Activity keeps running.
		b.setNeutralButton(_parentActivity.getString(android.R.string.ok), new FinishOnClickListener(_parentActivity));
 		
		AlertDialog alertDialog = b.create();
		
		// The context must be an Activity or this cast throws. Nothing is shown once the Activity
		// is finishing.
		if(!((Activity)_parentActivity).isFinishing())
			if(!alertDialog.isShowing())
				b.show();
	}
	
	/**SHOW A DIALOG
	 */
	public static void showMessageDialog(String title, String msg, Context _parentActivity) {

		AlertDialog.Builder b = new AlertDialog.Builder(_parentActivity);
		b.setTitle(title);
		b.setCancelable(false);
		b.setMessage(msg);
		// Same dialog as showAlertDialog, but the OK button uses DismissOnClickListener.
		b.setNeutralButton(_parentActivity.getString(android.R.string.ok), new DismissOnClickListener());
 		
		AlertDialog alertDialog = b.create();
		
		if(!((Activity)_parentActivity).isFinishing())
			if(!alertDialog.isShowing())
				b.show();
	}

	/**
	 * CHECK IF ENGLISH LOCALE ENABLED
	 */
	public static boolean isEnglishLocale(Context context) {

		Mgov mgov = ((Mgov) context.getApplicationContext());

		SharedPreferences settings = mgov.getPrefs();

		// If no language is stored, the English-name resource is the default, so a fresh install
		// counts as English. The value read is also kept in the static locale field.
		locale = settings.getString(context.getResources().getString(
				R.string.sharedpref_language), context
				.getString(R.string.language_english_name_in_english));
		
		return (locale)
				.equalsIgnoreCase(context.getString(R.string.language_english_name_in_english));
	}

	
	/**
	 * CHECK NETWORK CONNECTION STATUS
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connMgr = (ConnectivityManager)
				context.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean connectionAvailableWIFI = false;
		boolean connectionAvailableMOBILE = false;
		// Each network of type WIFI or MOBILE is checked, and a connected one sets its flag; other
		// types are ignored. Example: WIFI present but disconnected and MOBILE connected returns
		// true.
		NetworkInfo[] networkInfo = connMgr.getAllNetworkInfo();
		for (NetworkInfo info : networkInfo) {
			if (info.getTypeName().equalsIgnoreCase("WIFI") )
				if (info.isConnected())
				{
					System.out.println("WIFI CONNECTION AVAILABLE");
					connectionAvailableWIFI = true;
				}

				else
					System.out.println("WIFI CONNECTION NOT AVAILABLE");

			if (info.getTypeName().equalsIgnoreCase("MOBILE"))
				if (info.isConnected())
				{
					System.out.println("MOBILE INTERNET CONNECTION AVAILABLE");
					connectionAvailableMOBILE = true;
				}
				else
					System.out.println("MOBILE INTERNET CONNECTION NOT AVAILABLE");

		}
		
		Log.v(TAG, "Connection avail WIFI : " + connectionAvailableWIFI+"\nMobile : "+connectionAvailableMOBILE);
		
		// Returns false only when neither type had a connected network, including when the array
		// is empty.
		if(connectionAvailableWIFI==false && connectionAvailableMOBILE==false) return false;
		
		return true;
	}

	
	
	/**CREATE FONT SPAN
	 */
	public static SpannableString createRobotoSpan(Context context, String _strMsg)
	{
		SpannableString messageSpan = new SpannableString(_strMsg);
		// The span covers the whole text, from 0 to its length, with the font family named by the
		// robotoFont resource. Exclusive-exclusive flags keep text later inserted at either end
		// outside the span; an empty string gives a zero-length span.
		messageSpan.setSpan(new TypefaceSpan(context.getResources().getString(R.string.robotoFont)), 0, messageSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		return messageSpan;
	}
}
