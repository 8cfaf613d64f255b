/*
 * Runnable that stores the fetched coin balance in activity.currentJifen and always posts message
 * 0 so the handler shows it. A failed fetch therefore shows 0.
 */
package ect.emessager.main.emoney;

import android.os.Message;

import ect.emessager.email.util.LogHelper;

class LoadTotalCoinsTask implements Runnable {
	final EMoneyViewActivity activity;

	LoadTotalCoinsTask(EMoneyViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// 获取拥有e币数
		activity.currentJifen = EMoneyApi.getInstance().fetchTotalCoins(
				activity.context, activity.userId);

		LogHelper.info("sun", "从服务端获取e币总数：" + activity.currentJifen);
		Message msg = activity.handler
				.obtainMessage(0);
		activity.handler.sendMessage(msg);
	}
}
