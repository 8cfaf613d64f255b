package ect.emessager.main.user.ui;

import android.view.View;

/**
 * Cancel listener that just finishes RetrieveEidActivity.
 */
class RetrieveEidCancelListener
	implements View.OnClickListener
{
	final RetrieveEidActivity activity;

	RetrieveEidCancelListener(RetrieveEidActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		activity.finish();
	}
}
