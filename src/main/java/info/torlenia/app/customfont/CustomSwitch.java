/*
 * A Switch that, when inflated with XML attributes, loads the font named in them through
 * FontApplier; the context-only constructor applies no custom font.
 */
package info.torlenia.app.customfont;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * Extending {@link Switch}
 * 
 */
public class CustomSwitch extends Switch {

	public CustomSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
		FontApplier.applyCustomFont(this, context, attrs);
	}

	public CustomSwitch(Context context) {
		super(context);
	}

	public CustomSwitch(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		FontApplier.applyCustomFont(this, context, attrs);
	}
}
