/*
 * Holds a broadcast row's date and body views so that recycled rows skip findViewById.
 */
package ect.emessager.email.activity;

import android.widget.TextView;

class BroadcastViewHolder {
	final BroadcastMessageAdapter adapter;
	public TextView dateView;
	public TextView bodyView;
	BroadcastViewHolder(BroadcastMessageAdapter mBroadcastMessageAdapter) {
		super();
		adapter = mBroadcastMessageAdapter;
	}

}
