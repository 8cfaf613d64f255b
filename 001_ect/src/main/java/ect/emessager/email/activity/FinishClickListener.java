/*
 * Closes the LoveRecommend activity when the view it is attached to is clicked.
 */
package ect.emessager.email.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	
	final LoveRecommend activity;
	
	FinishClickListener(LoveRecommend activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
