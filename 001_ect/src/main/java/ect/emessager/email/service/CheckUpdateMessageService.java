/*
 * Runs as a started service whose start command asks the UpdateManager singleton to schedule a
 * delayed update check when a network is available, and otherwise stops itself. onCreate stores
 * the service in a static context field before any start command uses it. It also records today's
 * date as yyyy-MM-dd and resets counters for the two programmer keys to zero.
 */
package ect.emessager.email.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import ect.emessager.email.statistic.UpdateManager;
import ect.emessager.email.util.LogHelper;
import ect.emessager.email.util.NetworkUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

/**
 * Check software update service
 * 
 *@ClassName		CheckUpdateMessageService.java 
 */
public class CheckUpdateMessageService extends Service {
    public static final String APP_UPDATE_PROGRAMMER = "mainProgrammer";
    public static final String EMAIL_UPDATE_PROGRAMMER = "eMailProgrammer";
    private static Context appContext = null;
    private static int mainCount = 0;
    private static int mailCount = 0;
    private static String todayDate = "";
    private String updateMessage = "";
    private Hashtable<String, Integer> counters;
    private Handler handler = new Handler();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Static, so onStartCommand and any other static user see the most recently created
        // service instance.
        appContext = this;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        todayDate = df.format(new Date());
        if (counters == null) {
            counters = new Hashtable<String, Integer>();
        }
        counters.put(APP_UPDATE_PROGRAMMER, 0);
        counters.put(EMAIL_UPDATE_PROGRAMMER, 0);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 若有网络连接则发起是否有新版程序的请求
        if (NetworkUtil.isNetworkAvailable(appContext)) {
            LogHelper.info("softupdate", "auto check softupdate");
            // The service itself is passed as context, so the check is tied to this service's
            // lifetime.
            UpdateManager.getInstance().startDelayedCheck(appContext);
        }
        else{
            // Without a network the service ends at once; the next start request checks again.
            stopSelf();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
