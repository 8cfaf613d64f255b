package ect.emessager.email.service;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import ect.emessager.email.receiver.ShakeHandReceiver;

/**
 * Reads the accelerometer for SensorReceiver. When the change of acceleration over a sample
 * period is faster than the chosen sensitivity (delicacy_set, smaller is more sensitive), shake
 * sending is on and a listed app is on top, the shake is passed on to ShakeHandReceiver.
 */
class ShakeListener implements SensorEventListener {
	private static final int SAMPLE_INTERVAL_MS = 100;

	private static final int SHAKE_PAUSE_MS = 1000;

	final SensorReceiver receiver;

	ShakeListener(SensorReceiver receiver) {
		this.receiver = receiver;
	}

	public void onSensorChanged(SensorEvent event) {
		long now = event.timestamp / 1000000L;
		long interval = now - receiver.lastUpdateTime;
		if (interval < SAMPLE_INTERVAL_MS) {
			return;
		}
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		float speed = Math.abs(x + y + z - receiver.lastAccelX - receiver.lastAccelY
				- receiver.lastAccelZ) / interval * 10000;
		boolean first = receiver.lastUpdateTime == 0;
		receiver.lastUpdateTime = now;
		receiver.lastAccelX = x;
		receiver.lastAccelY = y;
		receiver.lastAccelZ = z;
		if (first || speed <= SensorReceiver.delicacyLevel
				|| now - receiver.shakeStartTime < SHAKE_PAUSE_MS) {
			return;
		}
		receiver.shakeStartTime = now;
		if (receiver.shakeSendEnabled && receiver.isWhitelistedAppOnTop()) {
			receiver.sendBroadcast(new Intent(receiver, ShakeHandReceiver.class));
		}
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
