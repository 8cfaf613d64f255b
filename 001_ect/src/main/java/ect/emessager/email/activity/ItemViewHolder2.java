/*
 * Plain holder for a row's title text view and progress bar.
 */
package ect.emessager.email.activity;

import android.widget.ProgressBar;
import android.widget.TextView;

class ItemViewHolder2 {
	public TextView titleText;
	public ProgressBar progressBar;

	ItemViewHolder2() {
	}
}
