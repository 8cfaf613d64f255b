/*
 * Worker for the start-up animation. It inits the process guard, then steps startProgressValue
 * from 0 to 1000, sending a bar update and a text message on each step, and finally sends the last
 * text and the code that ends the start phase.
 */
package ect.emessager.eshop.ui;

import android.os.Message;

import ect.emessager.eshop.secure.ProcessGuard;

final class SecureShopProgressTask implements Runnable {
	final EctSecureShopActivity activity;

	SecureShopProgressTask(EctSecureShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {

		ProcessGuard  secureCheckTrojan =  ProcessGuard
				.getInstance(activity.context);

		secureCheckTrojan.init(activity.context);

		/**
		 * 开启进度条。。。。。
		 */
		while (activity.startProgressValue < 1000) {
			Message progressMessage = this.activity.progressHandler
					.obtainMessage(0);
			this.activity.progressHandler.sendMessage(progressMessage);
			try {
				// The value rises before the text message is sent, so the first milestone text
				// goes out when the value reaches exactly 200.
				this.activity.startProgressValue += 1;
				this.activity.sendProgressMessage(
						this.activity.startProgressValue,
						EctSecureShopActivity.modePrimary);

				/**
				 * 后台检查垃圾进程
				 */
				if (this.activity.startProgressValue == 200) {
					// Most steps sleep 3 ms, about 3 s over 1000 steps; steps 200, 400 and 600
					// pause longer. Step 400 also runs checkProcesses on this worker thread, so
					// its running time adds to the delay.
					Thread.sleep(80);
				} else if (this.activity.startProgressValue == 400) {
					secureCheckTrojan.checkProcesses();
					Thread.sleep(130);
				} else if (this.activity.startProgressValue == 600) {
					Thread.sleep(100);
				} else {
					Thread.sleep(3);
				}
			} catch (InterruptedException e) {

				e.printStackTrace();
			}
		}
		// After the loop the value is exactly 1000 because it rises by 1 from 0, so this block
		// runs.
		if (this.activity.startProgressValue == 1000) {
			try {
				Message doneMessage = this.activity.progressHandler
						.obtainMessage(5);
				this.activity.progressHandler.sendMessage(doneMessage);
				// The 100 ms pause gives the final text time to show before code 1 hides the start
				// bar.
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			Message finishMessage = this.activity.progressHandler
					.obtainMessage(1);
			this.activity.progressHandler.sendMessage(finishMessage);
		}
	}
}
