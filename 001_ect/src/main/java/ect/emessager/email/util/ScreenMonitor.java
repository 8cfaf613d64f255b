package ect.emessager.email.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import ect.emessager.email.service.Callback;

/**
 * Registers a {@link ScreenStateReceiver} for screen on and off and hands both events to the
 * listener set with setListener. MailApp hands one to ScreenObserver as the shake service's
 * callback.
 */
public class ScreenMonitor implements Callback {

	private final Context context;

	ScreenListener listener;

	public ScreenMonitor(Context context) {
		this.context = context;
	}

	public void setListener(ScreenListener listener) {
		this.listener = listener;
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		context.registerReceiver(new ScreenStateReceiver(this), filter);
	}
}
