package ect.emessager.main.user.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Handler for InputEidActivity. Messages get only the default Handler handling.
 */
class InputEidHandler extends Handler
{
	final InputEidActivity activity;

	InputEidHandler(InputEidActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
	}
}
