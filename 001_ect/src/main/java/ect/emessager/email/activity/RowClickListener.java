/*
 * Handles a tap anywhere on a row by passing the row's address and its current checkbox state to
 * AccountListAdapter3.updateSelection, which flips that account's selection.
 */
package ect.emessager.email.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import ect.emessager.email.R;

/**
 * 列表项点击事件监听
 */
class RowClickListener implements View.OnClickListener {
	final AccountListAdapter3 adapter ;
	RowClickListener(AccountListAdapter3 adapter)
	{
		this.adapter = adapter ;
	}
	@Override
	public void onClick(View view) {
		CheckBox action = (CheckBox) view.findViewById(R.id.ckb_choice);
		TextView text = (TextView) view.findViewById(R.id.txt_email);
		String emilAddr = text.getText().toString();
		adapter.updateSelection(emilAddr,action.isChecked()) ;
	}
}
