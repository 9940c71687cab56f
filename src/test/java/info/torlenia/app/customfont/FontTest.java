package info.torlenia.app.customfont;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import info.torlenia.app.AppTest;
import info.torlenia.app.R;

import org.junit.Test;

import static org.junit.Assert.*;

public class FontTest extends AppTest {

	@Test
	public void customWidgetsTakeTheFontTheirLayoutNames() {
		Typeface font = FontCache.getTypeface(app.getString(R.string.robotoFont), app);
		assertNotNull(font);
		View settings = LayoutInflater.from(app).inflate(R.layout.fragment_settings, null);
		View dialog = LayoutInflater.from(app).inflate(R.layout.custom_alert_dialog_box, null);
		TextView text = settings.findViewById(R.id.fragement_settings_cat_list_view);
		TextView toggle = settings.findViewById(R.id.fragment_settings_switch_notifications);
		TextView button = dialog.findViewById(R.id.custom_alert_dialog_btnYes);
		assertTrue(text instanceof CustomTextView && toggle instanceof CustomSwitch && button instanceof CustomButtonView);
		assertSame(font, text.getTypeface());
		assertSame(font, toggle.getTypeface());
		assertSame(font, button.getTypeface());
	}
}
