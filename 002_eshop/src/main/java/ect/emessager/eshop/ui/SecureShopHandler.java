/*
 * Main-thread handler that applies the worker threads' progress to the screen. Codes 0 and 6 copy
 * the start and end values into their bars. Codes 2 to 5 and 7 to 9 set status texts. Code 1 ends
 * the start phase: it hides that bar and frame and clears progressRunning, so back can begin the
 * exit. Code 10 finishes the activity. Any other code, including -1, does nothing.
 */
package ect.emessager.eshop.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class SecureShopHandler extends Handler {
	final EctSecureShopActivity activity;

	SecureShopHandler(EctSecureShopActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		default:
			break;
		case 0:
			activity.startProgress.setProgress(activity.startProgressValue);
			break;
		case 1:
			activity.progressRunning = false;
			activity.startProgress.setVisibility(View.GONE);
			activity.startProgressFrame.setVisibility(View.GONE);
			break;
		case 3:
			activity.startText.setText("清理可疑进程...");
			break;
		case 2:
			activity.startText.setText("正在检查后台应用...");
			break;
		case 4:
			activity.startText.setText("检查网络环境...");
			break;
		case 5:
			activity.startText.setText("请放心购物！");
			break;
		case 6:
			activity.endProgress.setProgress(activity.endProgressValue);
			break;
		case 7:
			activity.endText.setText("清理页面缓存...");
			break;
		case 8:
			activity.endText.setText("清除网购痕迹...");
			break;
		case 9:
			activity.endText.setText("清理完毕,安全退出！");
			break;
		case 10:
			activity.finish();
		}
	}
}
