/*
 * Cancel listener for the EID password screen; each click finishes the activity it was given.
 */
package ect.emessager.main.user.ui;

import android.view.View;

class AlterEidFinishClickListener
	implements View.OnClickListener
{
	final AlterEidPwdActivity activity;

	AlterEidFinishClickListener(AlterEidPwdActivity alterEidPwdActivity)
	{
		activity = alterEidPwdActivity;
	}

	@Override
	public void onClick(View view)
	{
		activity.finish();
	}
}
