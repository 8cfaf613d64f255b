/*
 * Caches one function cell's icon and label views; FunctionListAdapter stores it as the cell's tag
 * so recycled cells skip view lookups.
 */
package ect.emessager.email.activity;

import android.widget.ImageView;
import android.widget.TextView;

class FunctionViewHolder {

	public TextView       label;
	public ImageView      icon;
	final FunctionListAdapter adapter;

	FunctionViewHolder(final FunctionListAdapter adapter) {
		this.adapter = adapter;
	}
}
