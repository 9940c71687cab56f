/*
 * Sets a custom Typeface on a TextView, Button or Switch from a font asset name read from its XML
 * attributes. Each overload reads index 0 of its own StyleableIds array and gets the Typeface from
 * FontCache. The widget's font stays unchanged when the attribute is absent or the asset can't be
 * loaded.
 */
package info.torlenia.app.customfont;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import info.torlenia.app.StyleableIds;

/**
 * Class to load font for TextView
 * 
 */
public final class FontApplier {

	public static void applyCustomFont(TextView customTextView,
			Context context, AttributeSet attrs) {
		
		TypedArray attributeArray = context.obtainStyledAttributes(attrs,
				StyleableIds.attrsTextViewFont);

		String fontName = attributeArray.getString(0);

		if (fontName != null) {

			Typeface customFont = FontCache.getTypeface(fontName, context);
			if (customFont != null) {
				customTextView.setTypeface(customFont);
			}
		}
		// The TypedArray is recycled on every path, including when no font name is set.
		attributeArray.recycle();
	}

	/**
	 * Java picks the most specific overload at compile time: a Button argument selects this one
	 * over the TextView version, and a Switch argument selects the Switch version.
	 */
	public static void applyCustomFont(Button customButtonView,
			Context context, AttributeSet attrs) {
		
		TypedArray attributeArray = context.obtainStyledAttributes(attrs,
				StyleableIds.attrsButtonFont);

		String fontName = attributeArray.getString(0);

		if (fontName != null) {

			Typeface customFont = FontCache.getTypeface(fontName, context);
			if (customFont != null) {
				customButtonView.setTypeface(customFont);
			}
		}
		attributeArray.recycle();
	}

	public static void applyCustomFont(Switch customSwitch,
			Context context, AttributeSet attrs) {
		
		TypedArray attributeArray = context.obtainStyledAttributes(attrs,
				StyleableIds.attrsSwitchFont);

		String fontName = attributeArray.getString(0);

		if (fontName != null) {

			Typeface customFont = FontCache.getTypeface(fontName, context);
			if (customFont != null) {
				customSwitch.setTypeface(customFont);
			}
		}
		attributeArray.recycle();
	}

}
