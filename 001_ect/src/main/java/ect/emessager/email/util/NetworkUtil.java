/*
 * Reports Wi-Fi and mobile connectivity and throttles a background notification config refresh.
 * triggerNotificationUpdate first skips calls made within NotifictionUpdate.thirtyMinutesMs of the
 * last accepted one, using an in-memory timestamp, then compares a saved refresh time against an
 * interval that depends on the network type, and runs at most one SyncThread at a time. prefs is
 * shared with SyncThread, which reads it on its own thread.
 */
package ect.emessager.email.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import ect.emessager.email.MailApp;
import ect.emessager.email.receiver.NotifictionUpdate;

public class NetworkUtil {
    /**
     * Obtained from the first caller's context and reused by every later call.
     */
    private static ConnectivityManager connectivityManager = null;

    private static long lastUpdateTime = 0;

    static SharedPreferences prefs;

    private static SyncThread syncThread;


    public static boolean isNetworkAvailable(Context context) {
    	return isWifiConnected(context) || isMobileConnected(context);
    }

    public static boolean isWifiConnected(Context context) {
        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
        }

        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiInfo == null) {
            return false;
        }
        NetworkInfo.State wifiState = wifiInfo.getState();

        // Only CONNECTED counts for Wi-Fi, while the mobile check also accepts CONNECTING.
        return wifiState.toString().equals("CONNECTED");
    }

    public static boolean isMobileConnected(Context context) {
    	if (connectivityManager == null) {
			connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
		}
		if (connectivityManager == null) {
			return false;
		} else {
			NetworkInfo network = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (network == null) {
				return false;
			} else {
				return (network.getState() == NetworkInfo.State.CONNECTED || network
						.getState() == NetworkInfo.State.CONNECTING);
			}
		}
    }

    //在需要网络操作的地方调用，距上次检查超过间隔后才触发一次；当前网络是wifi
    //并且距离上次成功发起请求已超过wifi间隔，或者当前网络是移动网络并且超过移动网络间隔，
    //都会触发配置更新
    public static synchronized void triggerNotificationUpdate(Context context){
    	long now = System.currentTimeMillis();
    	if(now - lastUpdateTime < NotifictionUpdate.thirtyMinutesMs){
    		return;
    	}
    	// Stamped before the network checks, so even a call that starts nothing blocks further
    	// calls for the whole window.
    	lastUpdateTime = now;

    	// Must be set before the thread starts, because SyncThread reads NetworkUtil.prefs
    	// directly.
    	if(prefs == null)
    		prefs = PreferenceManager.getDefaultSharedPreferences(MailApp.getApp());

    	boolean shouldTrigger = false;

    	if(isWifiConnected(context)){
    		if(now - prefs.getLong("NotifiBroadUpdateTime", 0) > NotifictionUpdate.oneHourMs){
        		shouldTrigger = true;
        	}
    	}else if(isMobileConnected(context)){
    		if(now - prefs.getLong("NotifiBroadUpdateTime", 0) > NotifictionUpdate.oneDayMs){
        		shouldTrigger = true;
        	}
    	}

    	if(shouldTrigger){
    		// A running thread is never duplicated; the saved time is written only when a new
    		// thread starts.
    		if(syncThread == null || !syncThread.isAlive()){
    			syncThread = new SyncThread();
        		syncThread.start();
    	    	prefs.edit().putLong("NotifiBroadUpdateTime", System.currentTimeMillis()).commit();
    		}
    	}
    }

    /**
     * Resets the in-memory throttle; e.g. 0 lets the next trigger call pass the first time check.
     */
    public static void setLastUpdateTime(long updateTime){
    	lastUpdateTime = updateTime;
    }

}
