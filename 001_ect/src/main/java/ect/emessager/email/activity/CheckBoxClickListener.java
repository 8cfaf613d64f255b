/*
 * Handles a tap on a row's checkbox by reading the address from the sibling TextView and passing
 * it, with the checkbox state, to updateSelection.
 */
package ect.emessager.email.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import ect.emessager.email.R;

class CheckBoxClickListener implements View.OnClickListener {
	final AccountListAdapter3 adapter ;
	CheckBoxClickListener(AccountListAdapter3 adapter)
	{
		this.adapter = adapter ;
	}
	@Override
	public void onClick(View view) {
		LinearLayout layout = (LinearLayout) view.getParent();
		TextView text = (TextView) layout.findViewById(R.id.txt_email);
		String emilAddr = text.getText().toString();
		CheckBox action = (CheckBox) layout.findViewById(R.id.ckb_choice);
		// Undoes the CheckBox's own toggle on click, so the pre-tap state is the one passed on.
		action.setChecked(!action.isChecked());
		adapter.updateSelection(emilAddr,action.isChecked()) ;
	}
}
