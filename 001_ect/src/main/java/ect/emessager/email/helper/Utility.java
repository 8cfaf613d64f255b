package ect.emessager.email.helper;

import android.view.View;
import android.widget.TextView;

/**
 * Small view helpers of the setup screens.
 */
public class Utility {

	/** Whether the field holds anything besides white space. */
	public static boolean hasText(TextView view) {
		CharSequence text = view.getText();
		return text != null && text.toString().trim().length() > 0;
	}

	/** Sets the view's opacity, 0 (clear) to 255 (opaque). */
	public static void setAlpha(View view, int alpha) {
		view.setAlpha(alpha / 255f);
	}
}
