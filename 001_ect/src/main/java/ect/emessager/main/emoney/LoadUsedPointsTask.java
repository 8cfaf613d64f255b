/*
 * Runnable that fetches the VIP offers using the app package, the platform and the currency from
 * EMoneyConfig. It stores them in useJifenList and posts message 1 so the TAB_CURRENT list is
 * rebuilt.
 */
package ect.emessager.main.emoney;

import android.os.Message;

class LoadUsedPointsTask implements Runnable {
	final EMoneyViewActivity activity;

	LoadUsedPointsTask(EMoneyViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String name = EMoneyConfig.getAppPackage();
		String email = EMoneyConfig.getPlatform();
		String phone = EMoneyConfig.getCurrency();
		EMoneyResult result = EMoneyApi.getInstance().fetchUsedPoints(
				activity.context, name, email, phone);
		// 更新数据
		if (result != null) {
			activity.useJifenList = result.getVips();
		}
		// 通知界面更新
		if (activity.useJifenList != null) {
			Message msg = activity.handler
					.obtainMessage(1);
			activity.handler.sendMessage(msg);
		}
	}
}
