/*
 * Submit listener for the password retrieval screen; its onClick body is empty, so clicks do
 * nothing.
 */
package ect.emessager.main.user.ui;

import android.view.View;

class RetrievePwdNoopListener
	implements View.OnClickListener
{
	final retrievePwdActivity activity;

	RetrievePwdNoopListener(retrievePwdActivity retrievepwdactivity)
	{
		activity = retrievepwdactivity;
	}

	@Override
	public void onClick(View view)
	{
	}
}
