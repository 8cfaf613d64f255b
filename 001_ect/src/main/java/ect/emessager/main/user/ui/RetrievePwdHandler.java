/*
 * Handler bound to a retrievePwdActivity; handleMessage only calls the base Handler, whose own
 * handleMessage does nothing.
 */
package ect.emessager.main.user.ui;

import android.os.Handler;
import android.os.Message;

class RetrievePwdHandler extends Handler
{
	final retrievePwdActivity activity;

	RetrievePwdHandler(retrievePwdActivity retrievepwdactivity)
	{
		activity = retrievepwdactivity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
	}
}
