/*
 * Handles the confirm button of the pay-result dialog. It always finishes the activity, and when
 * isDialogRefresh is true it first starts UserCenterActivity so the user lands there.
 */
package ect.emessager.main.pay;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import ect.emessager.main.user.ui.UserCenterActivity;

class PayNoticeClickListener implements DialogInterface.OnClickListener
{

	private final boolean isDialogRefresh;
    private final Activity activity;

	PayNoticeClickListener(boolean isDialogRefresh, Activity activity)
	{
		this.isDialogRefresh = isDialogRefresh;
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		if(isDialogRefresh)
		{
			activity.startActivity(new Intent(activity, UserCenterActivity.class));
		}
		activity.finish();
	}

}
