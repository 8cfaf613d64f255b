/*
 * Opens the search panel if it is gone and closes it otherwise. Either way, it then resets the
 * more-functions button image and hides the more-buttons panel.
 */
package ect.emessager.email.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import ect.emessager.email.R;

class MessageListSearchToggleListener implements View.OnClickListener {
	
	final MessageList list;
	MessageListSearchToggleListener(MessageList list){
		this.list = list;
	}
	
	@Override
	public void onClick(View v) {
		if(list.searchPanel.getVisibility()==View.GONE){
			list.searchPanel.setVisibility(View.VISIBLE);
			list.clearSearchButton.setVisibility(View.GONE);
			list.searchEdit.setFocusable(true);
			list.searchEdit.requestFocus();
			// Opening gives the field focus and forces the soft keyboard up; closing clears the
			// text and hides the keyboard using the field's window token.
			InputMethodManager imm = (InputMethodManager) list.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}else{
			list.searchPanel.setVisibility(View.GONE);
			list.searchEdit.setText("");
			InputMethodManager imm = (InputMethodManager) list.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(list.searchEdit.getWindowToken(),
					0);
		}
		
		list.moreFunctionButton.setBackgroundDrawable(list.getResources().getDrawable(R.drawable.btn_more_1));
		list.moreButtonsPanel.setVisibility(View.GONE);
	}
}
