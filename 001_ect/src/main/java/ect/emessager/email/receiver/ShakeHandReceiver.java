package ect.emessager.email.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes a shake on to the screens that listen for one.
 */
public class ShakeHandReceiver extends BroadcastReceiver {

	private static final List<StatusListener> listeners = new ArrayList<StatusListener>();

	public static synchronized void addListener(StatusListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public static synchronized void removeListener(StatusListener listener) {
		listeners.remove(listener);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		synchronized (ShakeHandReceiver.class) {
			for (StatusListener listener : new ArrayList<StatusListener>(listeners)) {
				listener.onStatusChanged();
			}
		}
	}
}
