package ect.emessager.main.user.ui;

import android.view.View;

/**
 * Submit listener for RetrieveEidActivity. Its onClick does nothing.
 */
class RetrieveEidSubmitListener
	implements View.OnClickListener
{
	final RetrieveEidActivity activity;

	RetrieveEidSubmitListener(RetrieveEidActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
	}
}
