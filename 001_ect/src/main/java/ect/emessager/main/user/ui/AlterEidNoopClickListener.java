/*
 * Confirm listener for the EID password screen; onClick has an empty body, so clicks change
 * nothing.
 */
package ect.emessager.main.user.ui;

import android.view.View;

class AlterEidNoopClickListener
	implements View.OnClickListener
{
	final AlterEidPwdActivity activity;

	AlterEidNoopClickListener(AlterEidPwdActivity alterEidPwdActivity)
	{
		activity = alterEidPwdActivity;
	}

	@Override
	public void onClick(View view)
	{
	}
}
