package ect.emessager.email.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;
import android.preference.PreferenceManager;

import ect.emessager.email.R;
import ect.emessager.email.util.LogHelper;

import java.util.Arrays;
import java.util.List;

/**
 * service for detecting shake from accessometer, start a service by intent
 */
public class SensorReceiver extends Service {

	private Context context = null;

	private static Sensor sensor = null;
	private static SensorManager sensorManager = null;

	// packages checked against the top running task
	private static List<String> whitelistedPackages = Arrays.asList(
	"com.tencent.mm");
	// read settings from shared preference
	boolean shakeSendEnabled;
	static int delicacyLevel;

	private List<String> delicacyValues;

	// for shake detection
	float lastAccelX = 0;
	float lastAccelY = 0;
	float lastAccelZ = 0;
	long lastUpdateTime = 0;
	long shakeStartTime = 0;

	private List<ActivityManager.RunningTaskInfo> runningTasks = null;
	private ActivityManager activityManager = null;
	public static Callback callback = null;

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		delicacyValues = Arrays.asList(context.getResources().getStringArray(
				R.array.delicacy_counts_value));
		shakeSendEnabled = preferences.getBoolean("shake_send", true);
		delicacyLevel = Integer.parseInt(preferences.getString("delicacy_set",
				"999"));
		LogHelper.info("ScreenObserverActivity", "createService");
		LogHelper.info("ScreenObserverActivity", "is_shake_send： " + shakeSendEnabled);
		LogHelper.info("ScreenObserverActivity", "delicacy_counts" + delicacyLevel);
		if (!delicacyValues.contains(String.valueOf(delicacyLevel))) {
			try {
				SharedPreferences defaultSharedPreferences = PreferenceManager
						.getDefaultSharedPreferences(context);
				SharedPreferences.Editor edit = defaultSharedPreferences.edit();
				edit.putString("delicacy_set", context.getResources()
						.getString(R.string.delicacy_counts_75));
				edit.commit();
				delicacyLevel = Integer.parseInt(preferences.getString(
						"delicacy_set", "999"));
			} catch (Exception e) {
				delicacyLevel = 999;
				LogHelper.logStackTrace("ScreenObserverActivity",
						e.getStackTrace());
			}
		}
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		if (sensorManager != null) {
			sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		}
	}

	public static void startWithCallback(Context context, Callback callbk) {
		callback = callbk;

		startShakeService(context);
	}

	public static void startShakeService(Context context) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		boolean enabled = preferences.getBoolean("shake_send", true);

		if (enabled) {
			Intent i = new Intent();
			i.setClass(context, SensorReceiver.class);
			context.startService(i);
			LogHelper.info("ScreenObserverActivity", "startService");
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LogHelper.verbose("ScreenObserverActivity", "onStartCommand");
		if (intent != null) {
			if (sensorManager == null) {
				stopSelf();
			}
			if (sensor != null) {
				sensorManager.registerListener(sensorListener, sensor,
						SensorManager.SENSOR_DELAY_NORMAL);
			}
			return super.onStartCommand(intent, flags, startId);
		}
		return super.onStartCommand(intent, flags, startId);
	}

	SensorEventListener sensorListener = new ShakeListener(this);

	@Override
	public void onDestroy() {
		super.onDestroy();
		sensorManager.unregisterListener(sensorListener);
		LogHelper.error("ScreenObserverActivity", "onDestroy");
	}

	public static void setDelicacy(int delicacy) {
		delicacyLevel = delicacy;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public boolean isWhitelistedAppOnTop() {

		boolean onTop = false;
		if (activityManager == null) {
			activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		}

		runningTasks = activityManager.getRunningTasks(1);

		if (runningTasks.size() == 0)
			return false;
		LogHelper.info("ScreenObserverActivity", "pakege:"
				+ runningTasks.get(0).topActivity.getPackageName());
		onTop = whitelistedPackages.contains(runningTasks.get(0).topActivity
				.getPackageName());
		return onTop;
	}
}
