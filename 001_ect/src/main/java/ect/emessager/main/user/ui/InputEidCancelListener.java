package ect.emessager.main.user.ui;

import android.view.View;

/**
 * Cancel listener that just finishes InputEidActivity.
 */
class InputEidCancelListener
	implements View.OnClickListener
{
	final InputEidActivity activity;

	InputEidCancelListener(InputEidActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		activity.finish();
	}
}
