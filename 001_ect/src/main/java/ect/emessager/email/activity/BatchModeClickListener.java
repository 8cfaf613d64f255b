/*
 * Enters batch selection mode: raises the flag, shows the batch footer and the select-all button,
 * labels the batch button as delete, then tells the adapter to redraw.
 */
package ect.emessager.email.activity;

import android.view.View;

import ect.emessager.email.R;

class BatchModeClickListener implements View.OnClickListener {
	final MessageStarList starList;


	BatchModeClickListener(MessageStarList starList2) {
		starList = starList2;
	}


	@Override
	public void onClick(View v) {
		starList.batchMode = true;
		starList.batchFooter.setVisibility(View.VISIBLE);
		starList.batchDeleteButton.setText(starList.getString(R.string.delete));
		starList.selectAllButton.setVisibility(View.VISIBLE);
		starList.notifyAdapterChanged();
	}
}
