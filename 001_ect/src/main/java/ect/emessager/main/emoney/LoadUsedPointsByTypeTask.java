/*
 * Runnable that fetches the points-style items using the app package, the platform and the channel
 * mark from EMoneyConfig. It stores them in styleJifenList and posts message 2 so the TAB_USE list
 * is rebuilt.
 */
package ect.emessager.main.emoney;

import android.os.Message;

class LoadUsedPointsByTypeTask implements Runnable{
	final EMoneyViewActivity activity;

	LoadUsedPointsByTypeTask(EMoneyViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String name = EMoneyConfig.getAppPackage();
		String email = EMoneyConfig.getPlatform();
		String phone = EMoneyConfig.getChannelMark();
		EMoneyResult result = EMoneyApi.getInstance().fetchUsedPointsByType(
				activity.context, name, email, phone);
		// 更新数据
		if (result != null) {
			activity.styleJifenList = result.getJifenItems();
		}
		// 通知界面更新
		if (activity.styleJifenList != null) {
			Message msg = activity.handler
					.obtainMessage(2);
			activity.handler.sendMessage(msg);
		}
	}
}
