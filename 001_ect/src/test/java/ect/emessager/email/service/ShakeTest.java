package ect.emessager.email.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import ect.emessager.email.receiver.ShakeHandReceiver;
import ect.emessager.email.receiver.StatusListener;

/** A shake seen by SensorReceiver reaches the shake listeners only over a listed app. */
@RunWith(RobolectricTestRunner.class)
public class ShakeTest {
	private final int[] shakes = { 0 };

	private SensorManager sensors;

	private Sensor accelerometer;

	private void onTop(Application app, String packageName) {
		ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
		top.topActivity = new ComponentName(packageName, packageName + ".Main");
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(top));
	}

	/** Two readings 200 ms apart, starting at the given second. */
	private void shake(long second) {
		float[][] readings = { { 0, 0, 9.8f }, { 20, 20, 9.8f } };
		for (int i = 0; i < readings.length; i++) {
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
					.setSensor(accelerometer).setValues(readings[i])
					.setTimestamp((second * 1000 + i * 200) * 1000000L).build());
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aShakeIsPassedOnOnlyWhileAListedAppIsOnTop() {
		Application app = RuntimeEnvironment.getApplication();
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("delicacy_set", "50").commit();
		sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		ShakeHandReceiver.addListener(new StatusListener() {
			public void onStatusChanged() {
				shakes[0]++;
			}
		});
		onTop(app, "com.tencent.mm");
		Robolectric.buildService(SensorReceiver.class, new Intent()).create().startCommand(0, 1);

		shake(1);
		assertEquals(1, shakes[0]);

		onTop(app, "com.example.other");
		shake(3);
		assertEquals(1, shakes[0]);
	}
}
