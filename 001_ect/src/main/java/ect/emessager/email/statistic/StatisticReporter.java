/*
 * Coordinates the app's usage statistics: it keeps timestamps, queued records and sent-flags in
 * default SharedPreferences and starts the sender runnables on new threads. startStatistics sends
 * client info and install info until each is acknowledged. It then reports a start-of-use record
 * at most once per GMT+8 calendar day, saves the session start time and resends any queued time
 * records. sendClientTimePackage appends a session record, built from the saved start and end
 * times, to the queue and sends the whole queue. Queued records and stored URLs are kept in cipher
 * form and converted back on read.
 */
package ect.emessager.email.statistic;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import ect.emessager.email.util.AesCipher;
import ect.emessager.email.util.LogHelper;
import ect.emessager.email.util.NetworkUtil;
import ect.emessager.main.user.ApiRequester;
import ect.emessager.main.user.EidStore;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatisticReporter {
    
    private final String installInfoKey = "statisticInstallInfo";
    private final String clientInfoKey = "statisticClientInfo";
    private final String clientTimeKey = "statisticClientTime";
    /**
     * dateFormat and timeZone control the once-per-day start-of-use check in checkClientTime and
     * the date that ClientTimeSender saves after a type 2 upload.
     */
    public static String dateFormat = "yyyy-MM-dd";
    public static String timeZone = "GMT+8";
    
    // save start use client
    public static void saveStartClientTime(Context context, String clientTime) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("KMST_10001", clientTime);
        LogHelper.info("statistic", "startClientTime startClientTime startClientTime" + clientTime);
        editor.commit();
    }
    
    public static String currentTimestamp() {
        // Produces 14 digits in yyyyMMddHHmmss order using the device's default time zone, unlike
        // currentDateInZone, which uses an explicit zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        return sdf.format(new Date()).toString();
    }
    
    /**
     * Runs AesCipher.decrypt with a fixed key, turning strings produced by decrypt back into plain
     * text. On any exception it prints the trace and returns an empty string.
     */
    public static String encrypt(String string){
        AesCipher aes = new AesCipher("AES", "SHA1PRNG", 128);
        String result = "";
        try {
            result = aes.decrypt("AES_KEY_PLACEHOLDER", string);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
     * Runs AesCipher.encrypt with the same fixed key. Every outgoing field and each stored queue
     * passes through here, and a failure yields an empty string rather than an exception.
     */
    public static String decrypt(String string){
        AesCipher aes = new AesCipher("AES", "SHA1PRNG", 128);
        String result = "";
        try {
            result = aes.encrypt("AES_KEY_PLACEHOLDER", string);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    
    public static String getStartClientTime(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // With nothing stored, the current timestamp is returned, so a missing start time reads as
        // "now".
        return prefs.getString("KMST_10001", currentTimestamp());
    }
    
    public static void saveEndMailClientTime(Context context, String clientTime) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("KMET_10002", clientTime);
        LogHelper.info("statistic", " saveEndMailClientTime saveEndMailClientTime saveEndMailClientTime" + clientTime);
        editor.commit();
    }    
    
    public static String getEndMailClientTime(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Like the start time, a missing end time falls back to the current timestamp.
        return prefs.getString("KMET_10002", currentTimestamp());
    }
    
    public static void saveClientTimeRecords(Context context, String clientTimeRecordsString) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        // The queue is stored in cipher form and getClientTimeRecords converts it back, so reads
        // and writes must both go through this pair of methods.
        editor.putString("KETP_10003", decrypt(clientTimeRecordsString));
        editor.commit();
    }
    
    public static String getClientTimeRecords(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The default is the cipher form of "[]", so when nothing is stored this method returns
        // "[]".
        return encrypt(prefs.getString("KETP_10003", decrypt(new JSONArray().toString())));
    }
    
    public static void setInstallSent(Context context, boolean isInstallSent) {
        final SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(context)
                .edit();
        prefs.putBoolean("KISE_10004", isInstallSent);
        prefs.commit();
    }
    
    public static void setVersionInfoSent(Context context, boolean flag) {
        final SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(context)
                .edit();
        prefs.putBoolean("KMVI_10005", flag);
        prefs.commit();
    }

    public static boolean isVersionInfoSent(Context context) {
        final SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(context);
        return prefs.getBoolean("KMVI_10005", false);
    }

    public static void setInfoSent(Context context, boolean flag) {
        final SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(context)
                .edit();
        prefs.putBoolean("KMII_10006", flag);
        prefs.commit();
    }

    public static boolean isInfoSent(Context context) {
        final SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(context);
        return prefs.getBoolean("KMII_10006", false);
    }
    
    public static boolean isStatisticDisabled(Context context){
        final SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(context);
        // Defaults to false when unset. When true, session packages and queue resends (types 0 and
        // 1) are skipped, but start-of-use reports of type 2 still go out.
        return prefs.getBoolean("SSk_7003", false);
    }
    
    public static void saveStatisticUrl(Context context, String statisticUrlString) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("KSUU_10014", statisticUrlString);
        editor.commit();
    }
    
    public static String getStatisticUrl(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String urlString = "http://stats.example:8080/statisticprj/jsp/clientAction!execteAction";
        // The stored value is expected in cipher form, the same form the default URL is converted
        // to, and encrypt turns either back into a plain URL.
        return encrypt(prefs.getString("KSUU_10014", decrypt(urlString).trim()));
    }
    
 // save currentStatisticUser
    public static void setCurrentStatisticUser(Context context, String currentTime) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("SCSU_10027", currentTime);
        editor.commit();
    }
    
    public static String getCurrentStatisticUser(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("SCSU_10027", "");
    }
    
    public static void saveClientInfo(Context context, String clientInfoString){
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("CSUT_10025", decrypt(clientInfoString));
        editor.commit();
    }
    
    public static String getClientInfo(Context context){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return encrypt(prefs.getString("CSUT_10025", decrypt(new JSONArray().toString())));
    }
    
    public static String currentDateInZone(String timeZoneString){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        sdf.setTimeZone(TimeZone.getTimeZone(timeZoneString));
        return sdf.format(new Date());
    }
    
    public static int compareDates( String data1,String data2,String format) {
		// Compares the parsed millisecond values: a later data1 gives 1 and an earlier one gives
		// -1. Equal dates, or a string that fails to parse, return 0.
		int ret = -0;
		long t1 = 0;
		long t2 = 0;

		try {
			java.text.SimpleDateFormat sdf = new SimpleDateFormat(
					format);
			java.util.Date date1 = sdf.parse(data1);
			java.util.Date date2 = sdf.parse(data2);

			t1 = date1.getTime();

			t2 = date2.getTime();
			if (t1 > t2) {
				ret = 1;
				LogHelper.error("statistic", "data1 > data2");
			} else if (t1 < t2) {
				ret = -1;
				LogHelper.error("statistic", "data1 < data2");
			} else if (t1 == t2) {
				LogHelper.error("statistic", "data1 = data2");
			}
		} catch (ParseException pe) {

			LogHelper.error("statistic", "compareToDate dateFormat error");
		}
		return ret;
	}
    
    /**
     * Each sender runs on its own thread, so these calls return before any upload finishes. The
     * flags checked here are set only by the senders after a "success" reply.
     */
    public void startStatistics(Context context) {
        if (!isVersionInfoSent(context)) {// send until acknowledged
            sendClientInfo(context);
        }
        
        if (!isInfoSent(context)) { // send until acknowledged
            sendInstallInfo(context);
        }
        
        checkClientTime(context);    
        
        sendStartClientTime(context);
    }
    
    public void sendStartClientTime(Context context){
    	// Clearing the install-sent flag starts the new session unsent. ClientTimeSender sets it
    	// again only after a successful type 0 upload.
    	StatisticReporter.setInstallSent( context, false );
        
        // save and send start client time...
        StatisticReporter.saveStartClientTime(context, StatisticReporter.currentTimestamp());       
        LogHelper.info("statistic", "saveStartClientTime:" + StatisticReporter.getStartClientTime(context));
        
        // re-send client time...
        if(!StatisticReporter.getClientTimeRecords(context).equals(new JSONArray().toString())){
            // Reached when the decoded queue is anything other than "[]", including an empty
            // string from a failed cipher call. In that case a type 1 resend is started.
            LogHelper.info("statistic", "sendClientTime L1:" + 
                    StatisticReporter.getClientTimeRecords(context));
            StatisticReporter.startClientTimeSender(context, 1);
        }
    }
    
    /**
     * With no saved day, a start-of-use report is sent at once. Otherwise one is sent only when
     * today's GMT+8 date is later than the saved day, where compareDates returns 1. The same day,
     * or an unparsable saved value, gives 0 and sends nothing.
     */
    public void checkClientTime(Context context){
        // send client start use...     
        if (getCurrentStatisticUser(context).equals("")) {
            sendClientStartUse(context);
        } else {
            // if the saved day has passed, re-send client start use...     
            if (compareDates(currentDateInZone(timeZone), getCurrentStatisticUser(context), dateFormat) > 0) {
                sendClientStartUse(context);
            }
        }
    }
    
    /**
     * Appends a recType 0 record to the stored queue rather than replacing it, so records from
     * failed sends go out again together. If the stored queue fails to parse, a fresh array
     * holding only the new record takes its place.
     */
    public void sendClientTimePackage(Context context){
        LogHelper.info("statistic", "sendMailClientTimePackage  000");
        if( isStatisticDisabled(context) ){
            return;
        }
        String clientStartTime = StatisticReporter.getStartClientTime(context);
        LogHelper.info("statistic", "clientStartTime         " + clientStartTime);
        String clientEndTime = StatisticReporter.getEndMailClientTime(context);
        LogHelper.info("statistic", "clientEndTime         " + clientEndTime);
        
        JSONObject clientTime = new JSONObject();
        try {
            LogHelper.print("sendClientTimePackage  111");
            clientTime.put("startTime", clientStartTime.trim());
            clientTime.put("endTime", clientEndTime.trim());
            clientTime.put("imsiImei", DeviceInfo.getImsi(context)+DeviceInfo.getImei(context));
            clientTime.put("recType", 0);
            clientTime.put("eid", EidStore.readEid(context));
            clientTime.put("software", ApiRequester.getSoftwareInfo( context ) );
            
            JSONArray temp;
            try {
                temp = new JSONArray(StatisticReporter.getClientTimeRecords(context));
            } catch (JSONException e) {
                temp = new JSONArray();
            }
            temp.put(clientTime);
            
            LogHelper.info("statistic", "sendClientTimePackage  222");
            StatisticReporter.saveClientTimeRecords(context, temp.toString() );
            LogHelper.info("statistic", "sendMailClientTimePackage:" + StatisticReporter.getClientTimeRecords(context));
            StatisticReporter.startClientTimeSender(context, 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
 // send client start use
    private void sendClientStartUse(Context context) {
        // Builds one recType 1 record with an empty endTime and stores it as a one-element array,
        // replacing any earlier start-of-use record. It then sends that array as type 2.
        LogHelper.info("statistic", "sendClientStartUse  start...");
        final String clientStartTime = StatisticReporter.currentTimestamp(); 
        
        JSONObject clientTimeInfo = new JSONObject();
        
        try {
            clientTimeInfo.put("startTime", clientStartTime.trim());
            clientTimeInfo.put("endTime", "");
            clientTimeInfo.put("imsiImei", DeviceInfo.getImsi(context)+DeviceInfo.getImei(context));
            clientTimeInfo.put("recType", 1);
            clientTimeInfo.put("eid", EidStore.readEid(context));
            clientTimeInfo.put("software", ApiRequester.getSoftwareInfo( context ) );
            
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(clientTimeInfo);
            StatisticReporter.saveClientInfo(context, jsonArray.toString());
            LogHelper.info("statistic", "sendClientStartUse:" + StatisticReporter.getClientInfo(context));
            StatisticReporter.startClientTimeSender(context, 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    public static void startClientTimeSender(Context context, int sendType){
        // The disabled setting blocks only types 0 and 1. With no network nothing is sent, and the
        // stored records stay for a later attempt.
        if ((sendType==0||sendType==1)&&StatisticReporter.isStatisticDisabled(context)) {
            return;
        }
        if( NetworkUtil.isNetworkAvailable(context) ){         
            new Thread(new ClientTimeSender(sendType, context)).start();
           }
        
    }
    
    public void sendInstallInfo(final Context context) {
        // Without network the upload is skipped and the sent-flag stays false, so the next
        // startStatistics tries again.
        if (NetworkUtil.isNetworkAvailable(context)) {
            new Thread(new InstallInfoSender(this, context)).start();
        }
    }
    
    public void sendClientInfo(final Context context) {      
        if (NetworkUtil.isNetworkAvailable(context)) {
            new Thread(new ClientInfoSender(this, context)).start();
        }
    }
    
    
}
