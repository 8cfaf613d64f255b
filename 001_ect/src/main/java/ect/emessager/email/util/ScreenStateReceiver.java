/*
 * Broadcast receiver that forwards screen-on and screen-off intents to its monitor's listener and
 * ignores every other action.
 */
package ect.emessager.email.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ScreenStateReceiver extends BroadcastReceiver {
	private String lastAction = null;
	final ScreenMonitor monitor;

	ScreenStateReceiver(ScreenMonitor monitor) {
		super();
		this.monitor = monitor;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		lastAction = intent.getAction();

		// monitor.listener must be set before a screen broadcast arrives, or this call throws
		// NullPointerException.
		if (Intent.ACTION_SCREEN_ON.equals(lastAction))
			this.monitor.listener.onScreenOn(context);
		else if (Intent.ACTION_SCREEN_OFF.equals(lastAction))
			this.monitor.listener.onScreenOff(context);
	}
}
