/*
 * Cancel listener for the UID type choice screen; each click finishes the
 * retrievePwdChooseUidActivity it was given.
 */
package ect.emessager.main.user.ui;

import android.view.View;

class RetrieveUidFinishListener
	implements View.OnClickListener
{
	final retrievePwdChooseUidActivity activity;

	RetrieveUidFinishListener(retrievePwdChooseUidActivity retrievepwdchooseuidactivity)
	{
		activity = retrievepwdchooseuidactivity;
	}

	@Override
	public void onClick(View view)
	{
		activity.finish();
	}
}
