package ect.emessager.main.user.ui;

import android.view.View;

/**
 * Submit listener for InputEidActivity. Its onClick does nothing.
 */
class InputEidSubmitListener
	implements View.OnClickListener
{
	final InputEidActivity activity;

	InputEidSubmitListener(InputEidActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
	}
}
