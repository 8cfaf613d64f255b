/*
 * Turns the result codes that PointsFetchTask posts into toasts on the handler's thread. Code 1
 * reports that both sides got points, code 2 reports failure, and any other code is ignored.
 */
package ect.emessager.main.emoney;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class InviteResultHandler extends Handler
{
	final InputInviteEidActivity activity;

	InviteResultHandler(InputInviteEidActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 1:
				Toast.makeText(activity.activityContext, "邀请人和被邀请人成功获取积分", 2000).show();
				break;
			case 2:
				Toast.makeText(activity.activityContext, "邀请人和被邀请人获取积分失败，请检查EID是否正确", 2000).show();
				break;
			default:
				break;
		}
		super.handleMessage(msg);
	}
}
