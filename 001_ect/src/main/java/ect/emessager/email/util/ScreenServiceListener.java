/*
 * Reacts to screen changes: screen-on starts the shake service and calls releaseWaiter(false);
 * screen-off calls releaseWaiter(true) and stops the SensorReceiver service.
 */
package ect.emessager.email.util;

import android.content.Context;
import android.content.Intent;

import ect.emessager.email.service.BootStrapStartUpService;
import ect.emessager.email.service.SensorReceiver;

class ScreenServiceListener implements ScreenListener {
	final ScreenObserver owner;

	ScreenServiceListener(ScreenObserver screenObserverActivity) {
		owner = screenObserverActivity;
	}

	@Override
	public void onScreenOn(Context context) {
		SensorReceiver.startShakeService(context);
		BootStrapStartUpService.releaseWaiter(false);
	}

	@Override
	public void onScreenOff(Context context) {
		BootStrapStartUpService.releaseWaiter(true);
		Intent mIntent = new Intent();
		// The component is built from the owner's context, while stopService runs on the context
		// passed with the event.
		mIntent.setClass(owner.context, SensorReceiver.class);
		context.stopService(mIntent);
		LogHelper.info("ScreenObserverActivity", "stopService");
	}

}
