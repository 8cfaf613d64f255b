package ect.emessager.email.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The LED colour picker: a row of colour swatches, the current colour selected. A tapped swatch is
 * handed to the listener and closes the dialog; Cancel changes nothing.
 */
public class ComposeActivityHolder implements View.OnClickListener {

	static final int[] COLORS = { Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE,
			Color.MAGENTA, Color.WHITE };

	private final Context context;

	private final ValueListener listener;

	private final int initialColor;

	AlertDialog dialog;

	public ComposeActivityHolder(Context context, ValueListener listener, int initialColor) {
		this.context = context;
		this.listener = listener;
		this.initialColor = initialColor;
	}

	public void show() {
		LinearLayout row = new LinearLayout(context);
		int size = (int) (40 * context.getResources().getDisplayMetrics().density);
		for (int color : COLORS) {
			View swatch = new View(context);
			swatch.setBackgroundColor(color);
			swatch.setTag(color);
			if (color == initialColor) {
				swatch.setSelected(true);
			}
			swatch.setOnClickListener(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
			params.setMargins(4, 4, 4, 4);
			row.addView(swatch, params);
		}
		dialog = new AlertDialog.Builder(context).setView(row)
				.setNegativeButton(android.R.string.cancel, new NoOpClickListener(this)).create();
		dialog.show();
	}

	public void onClick(View swatch) {
		listener.onValue((Integer) swatch.getTag());
		dialog.dismiss();
	}
}
