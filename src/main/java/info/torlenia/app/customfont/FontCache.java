/*
 * Keeps one Typeface per font asset name so that repeated inflation doesn't reload the file.
 */
package info.torlenia.app.customfont;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

/**
 * FontFamily cache
 *
 */
public final class FontCache {

	private static Hashtable<String, Typeface> typefaceCache = new Hashtable<String, Typeface>();

	public static Typeface getTypeface(String fontName, Context context) {
		Typeface tf = typefaceCache.get(fontName);
		if (tf == null) {
			try {
				tf = Typeface.createFromAsset(context.getAssets(), fontName);
			} catch (Exception e) {
				// A failed load returns null and caches nothing, so the next call for that name
				// tries the asset again.
				return null;
			}
			typefaceCache.put(fontName, tf);
		}
		return tf;
	}
	
}
