/*
 * A TextView that, when inflated with XML attributes, loads the font named in them through
 * FontApplier; the context-only constructor applies no custom font.
 */
package info.torlenia.app.customfont;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Extending {@link TextView}
 * 
 */
public class CustomTextView extends TextView {
	
	public CustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		FontApplier.applyCustomFont(this, context, attrs);
	}

	public CustomTextView(Context context) {
		super(context);
	}

	public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		FontApplier.applyCustomFont(this, context, attrs);
	}
}
