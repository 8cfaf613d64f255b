/*
 * Runnable that fetches the user's points history for the past year and posts message 3, so
 * EMoneyViewHandler rebuilds the record list.
 */
package ect.emessager.main.emoney;

import android.os.Message;

import ect.emessager.email.util.DateUtil;

import java.util.Date;

class LoadPointRecordsTask implements Runnable {
	final EMoneyViewActivity activity;

	LoadPointRecordsTask(EMoneyViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// 获取时间段（一年）
		String beginDate = DateUtil.formatDateTime(DateUtil.getDateOneYearAgo());
		// The window ends now and begins one year earlier; DateUtil formats both ends.
		String endTime = DateUtil.formatDateTime(new Date());
		EMoneyResult result = EMoneyApi.getInstance().fetchPointRecords(
				activity.context, activity.userId, beginDate, endTime);

		// 更新数据
		if (result != null) {
			// A null result leaves any earlier list in place.
			activity.recorderJifenList = result.getLogs();
		}
		// 通知界面更新
		if (activity.recorderJifenList != null) {
			Message msg = activity.handler
					.obtainMessage(3);
			activity.handler.sendMessage(msg);
		}
	}
}
