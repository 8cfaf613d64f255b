/*
 * Runs a refresh for UserCenterActivity on a worker thread and reports the result as a
 * "mode:value" string. Mode 0 syncs the EID through EidSynchronizer and returns "0:" plus the
 * stored EID, or "" when the sync fails. Mode 1 returns "1:" plus the current VIP label.
 * onPostExecute runs on the main thread, decides by the mode only and reads fresh values from
 * EidStore and VipHelper for the activity's text views.
 */
package ect.emessager.main.user.ui;

import android.os.AsyncTask;
import android.os.Looper;

import ect.emessager.main.user.EidStore;
import ect.emessager.main.user.EidSynchronizer;
import ect.emessager.main.user.vip.VipHelper;
import ect.emessager.serve.utils.LogHelper;

class UserCenterRefreshTask extends AsyncTask<Integer, Integer, String>
{
	final UserCenterActivity activity;

	UserCenterRefreshTask(UserCenterActivity usercenteractivity)
	{
		activity = usercenteractivity;
	}

	@Override
	protected String doInBackground(Integer... integer)
	{
		String refreshValue = "";

		// Gives the worker thread a Looper, unless a reused one kept its own. Both modes quit it
		// before returning.
		if (Looper.myLooper() == null)
			Looper.prepare();

		LogHelper.logInfo("vip", "UserCenterActivity refresh_init_serve doInBackground...");
		// The mode comes from the single argument passed to execute: startRefreshTask passes 0 to
		// sync the EID and 1 to read the VIP label.
		if (integer[0] == 0) {
			// 刷新 EID 号码
			EidSynchronizer eidSync = new EidSynchronizer();
			if (eidSync.syncEid(activity) == true)
				refreshValue = "0" + ":" + EidStore.getEid(activity);
			else
				refreshValue = "";

			Looper.myLooper().quit();
		} else if (integer[0] == 1) {
			// 读取当前VIP标签
			refreshValue = "1" + ":" + VipHelper.getCurrentVipLabel(activity);
			

			Looper.myLooper().quit();
		}

		LogHelper.logInfo("vip", "UserCenterActivity refresh_init_serve doInBackground..refreshValue." + refreshValue);

		return refreshValue;
	}

	@Override
	protected void onPostExecute(String result)
	{
		super.onPostExecute(result);

		LogHelper.logInfo("vip", "UserCenterActivity refresh_init_serve onPostExecute...");

		// An empty result has no ":" and changes nothing. "0:" splits to ["0"] and "1:abc" splits
		// to ["1","abc"]; in both cases only aRead[0] is read.
		if (result.contains(":"))
		{
			String aRead[] = result.split(":");
			if (Integer.parseInt(aRead[0]) == 0) // 更新 EID
			{
				LogHelper.logInfo("vip", "UserCenterActivity refresh_init_serve onPostExecute refresh_eid");

				if (activity.eidText != null)
				{
					// The EID is read again from EidStore instead of taken from aRead[1], so an
					// EID that contains ":" is still shown whole.
					activity.eidText.setText(EidStore.getEid(activity));
					activity.eidText.invalidate();
				}
			} else if (Integer.parseInt(aRead[0]) == 1) // 显示当前VIP状态
			{
				LogHelper.logInfo("vip", "UserCenterActivity refresh_init_serve onPostExecute refresh_init_serve");

				if (activity.eidText != null)
				{
					activity.eidText.setText(EidStore.getEid(activity));
					activity.eidText.invalidate();
				}
				if (activity.userInfoText != null)
				{
					// userInfoText gets only the label, without the VIP date that onResume appends
					// to it.
					activity.userInfoText.setText(VipHelper.getCurrentVipLabel(activity));
					activity.userInfoText.invalidate();
				}
			}
		}
	}
}
