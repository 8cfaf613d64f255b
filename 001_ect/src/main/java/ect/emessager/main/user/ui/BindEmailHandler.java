package ect.emessager.main.user.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Handler for BindEmailActivity. Messages get only the default Handler handling.
 */
class BindEmailHandler extends Handler
{
	final BindEmailActivity activity;

	BindEmailHandler(BindEmailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
	}
}
