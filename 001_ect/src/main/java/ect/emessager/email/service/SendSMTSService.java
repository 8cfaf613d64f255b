package ect.emessager.email.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;

import ect.emessager.email.statistic.StatisticReporter;
import ect.emessager.email.util.LogHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SendSMTSService extends Service {
	private Context appContext = null;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		LogHelper.print("onStartCommand onStartCommand  onCreate");
		appContext = this;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent == null) {
			return super.onStartCommand(intent, flags, startId);
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		if (intent.getAction().equals("sendsmts")) {
			StatisticReporter.saveEndMailClientTime(appContext,
					sdf.format(new Date()).toString());
			LogHelper.info("statistic",
					"saveEndMailClientTime:"
							+ sdf.format(new Date()).toString());
			StatisticReporter sr = new StatisticReporter();
			sr.sendClientTimePackage(appContext);

		}
		LogHelper.print("onStartCommand onStartCommand  "
				+ intent.getAction().equals("sendsmts"));
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(appContext);
		String statistic_code = sp.getString("KETP_10003", "");
		if (!"".equals(statistic_code)) {
			stopSelf();
		}
		return super.onStartCommand(intent, flags, startId);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogHelper.print("onStartCommand onStartCommand  onDestroy");
	}

}
