/*
 * Wires screen monitoring: it starts the sensor receiver with a callback, then creates a
 * ScreenMonitor whose listener reacts to screen changes.
 */
package ect.emessager.email.util;

import android.content.Context;

import ect.emessager.email.service.Callback;
import ect.emessager.email.service.SensorReceiver;

public class ScreenObserver {
	/**
	 * Read by ScreenServiceListener.onScreenOff to name the service it stops.
	 */
	Context context;
	private ScreenMonitor screenMonitor;

	public ScreenObserver(Context context, Callback callback) {
		this.context = context;
		// The sensor receiver is started before the monitor and its listener exist.
		SensorReceiver.startWithCallback(this.context, callback);
		LogHelper.verbose("ScreenObserverActivity", "firstbeginService");

		screenMonitor = new ScreenMonitor(this.context);
		screenMonitor.setListener(new ScreenServiceListener(this));
	}

}
