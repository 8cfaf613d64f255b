/*
 * Cancel listener for the password retrieval screen; a click finishes the retrievePwdActivity it
 * was given.
 */
package ect.emessager.main.user.ui;

import android.view.View;

class RetrievePwdFinishListener
	implements View.OnClickListener
{
	final retrievePwdActivity activity;

	RetrievePwdFinishListener(retrievePwdActivity retrievepwdactivity)
	{
		activity = retrievepwdactivity;
	}

	@Override
	public void onClick(View view)
	{
		activity.finish();
	}
}
