/*
 * Background loop that steps the activity's end progress value up to 1000, sending message 6 and a
 * secondary-mode progress update for each step, then sends message 9 and, last, message 10.
 */
package ect.emessager.eshop.ui;

import android.os.Message;

final class ProgressTask implements Runnable {
	final EctSecureShopActivity activity;

	ProgressTask(EctSecureShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		
		// Counting resumes from the value the activity already holds; at 1000 or more, only the
		// closing messages are sent.
		while(activity.endProgressValue<1000){
			
			Message msg = activity.progressHandler.obtainMessage(6);
			activity.progressHandler.sendMessage(msg);
			
			try {
				activity.endProgressValue++;
				activity.sendProgressMessage(activity.endProgressValue, EctSecureShopActivity.modeSecondary);
				
				// pause longer at a few fixed steps
				if(activity.endProgressValue==200){
					Thread.sleep(100);
				}else if(activity.endProgressValue==400){
					Thread.sleep(150);
				}else if(activity.endProgressValue==600){
					Thread.sleep(130);
				}
				else{
					// At 3 ms per ordinary step, a run from zero sleeps at least about 2.99 s,
					// plus 380 ms at the three marked steps.
					Thread.sleep(3);
				}

			} catch (InterruptedException e) {
				e.printStackTrace();
				// An interruption ends the loop early, but the closing messages below are still
				// sent.
				break;
			}
		}
		try {
			Message msg = activity.progressHandler.obtainMessage(9);
			activity.progressHandler.sendMessage(msg);

			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		} finally{
			Message msg = activity.progressHandler.obtainMessage(10);
			activity.progressHandler.sendMessage(msg);

		}
	
	}
}
