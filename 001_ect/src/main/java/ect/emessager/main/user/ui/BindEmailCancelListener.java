package ect.emessager.main.user.ui;

import android.view.View;

/**
 * Cancel listener that just finishes BindEmailActivity.
 */
class BindEmailCancelListener
	implements View.OnClickListener
{
	final BindEmailActivity activity;

	BindEmailCancelListener(BindEmailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		activity.finish();
	}
}
