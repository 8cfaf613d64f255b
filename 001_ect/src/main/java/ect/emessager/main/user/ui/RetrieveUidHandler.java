/*
 * Handler bound to a retrievePwdChooseUidActivity; handleMessage only calls the base Handler,
 * whose own handleMessage takes no action.
 */
package ect.emessager.main.user.ui;

import android.os.Handler;
import android.os.Message;

class RetrieveUidHandler extends Handler
{
	final retrievePwdChooseUidActivity activity;

	RetrieveUidHandler(retrievePwdChooseUidActivity retrievepwdchooseuidactivity)
	{
		activity = retrievepwdchooseuidactivity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
	}
}
