package ect.emessager.main.user.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Handler for RetrieveEidActivity. Messages get only the default Handler handling.
 */
class RetrieveEidHandler extends Handler
{
	final RetrieveEidActivity activity;

	RetrieveEidHandler(RetrieveEidActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
	}
}
