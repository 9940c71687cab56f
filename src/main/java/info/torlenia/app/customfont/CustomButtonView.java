/*
 * A Button that, when inflated with XML attributes, loads the font named in them through
 * FontApplier; the context-only constructor applies no custom font.
 */
package info.torlenia.app.customfont;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Extending {@link Button}
 * 
 */
public class CustomButtonView extends Button {
	public CustomButtonView(Context context, AttributeSet attrs) {
		super(context, attrs);
		FontApplier.applyCustomFont(this, context, attrs);
	}

	public CustomButtonView(Context context) {
		super(context);
	}

	public CustomButtonView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		FontApplier.applyCustomFont(this, context, attrs);
	}
}
