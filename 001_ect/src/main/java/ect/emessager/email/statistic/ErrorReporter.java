/*
 * Installs a process-wide uncaught-exception handler and provides helpers that upload an error log
 * to a separate log endpoint. The helpers also keep error counters and flags in default
 * SharedPreferences. install stores the context and app identifiers, saves the previous default
 * handler and puts this singleton in its place. On a crash, uncaughtException passes the throwable
 * to an ErrorLogReporter thread and waits up to three seconds. It then either forwards the crash
 * to the previous handler or kills the process. sendErrorLog can also be called directly and
 * reports success only when the server body is exactly "success".
 */
package ect.emessager.email.statistic;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;

import ect.emessager.email.util.LogHelper;
import ect.emessager.email.util.NetworkUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public class ErrorReporter implements Thread.UncaughtExceptionHandler {

    /**
     * Created lazily by getInstance; context, appId and appVersion stay null until install is
     * called.
     */
    private static ErrorReporter instance = null;

    /**
     * The handler that was active before install; crashes are forwarded to it whenever it is
     * non-null.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    Context context;
    String appId;
    String appVersion;

    /**
     * Get singleton instance
     */
    public static ErrorReporter getInstance() {
        if (instance == null) {
            instance = new ErrorReporter();
        }
        return instance;
    }

    /**
     * Initializes the exception handlers
     */
    public void install(Context context, String appId, String appVersion) {
        this.context = context;
        this.appId = appId;
        this.appVersion = appVersion;

        // The old handler must be read before this instance replaces it. With the two steps
        // swapped, defaultHandler would point back at this object.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

        Thread.setDefaultUncaughtExceptionHandler(this);
        LogHelper.info("statistic", "ssssssss 222");
    }

    public void uncaughtException(Thread thread, Throwable throwable) {
        // reportThrowable returns false on every path, so this branch runs whenever a previous
        // handler exists. Only when there was none does control reach the sleep and kill below.
        if (!reportThrowable(throwable) && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        } else {
            try {
                // This pause comes on top of the join in reportThrowable and runs before
                // killProcess ends the app's process.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }
    
    // SELC_10007
    public static void setLastErrorCount(Context context, int count) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putInt("SELC_10007", count);
        editor.commit();
    }
    
    public static int getLastErrorCount(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getInt("SELC_10007", 0);
    }
    
    public static void setCheckedVersionCode(Context context, int versionCode) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putInt("KCVC_10008", versionCode);
        editor.commit();
    }
    
    public static int getCheckedVersionCode(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // With nothing stored, the result is the installed client's version code as read by
        // DeviceInfo.
        return prefs.getInt("KCVC_10008", DeviceInfo.getClientVersionCode(context));
    }
    
    public static void setLogUrl(Context context, String statisticUrlString) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("LU_10009", statisticUrlString);
        editor.commit();
    }
    
    public static String getLogUrl(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String urlString = "http://stats.example:8080/statisticService/jsp/logInfoAction!doRecLogInfo";
        // The default URL is put into the cipher form produced by decrypt, and encrypt turns that
        // back into a plain URL. setLogUrl stores its argument unchanged, so callers must pass it
        // already in cipher form.
        return StatisticReporter.encrypt(prefs.getString("LU_10009", StatisticReporter.decrypt(urlString).trim()));
    }
    
    
    public static void setSendErrorCount(Context context, int count) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putInt("SOEC_10010", count);
        editor.commit();
    }
    
    public static int getSendErrorCount(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getInt("SOEC_10010", 0);
    }
    
    public static void setLastErrorLog(Context context, String errorLog) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("KSEL_10011", errorLog);
        editor.commit();
    }
    
    
    public static void setErrorSent(Context context, boolean flag) {
        final SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(context)
                .edit();
        prefs.putBoolean("KUE_10012", flag);
        prefs.commit();
    } 
    

    /**
     * With no network it returns false at once and leaves the failure counter alone. Otherwise it
     * posts at most twice. Success resets the counter to 0 and clears the saved log, while failure
     * adds one (a stored 2 becomes 3).
     */
    public static boolean sendErrorLog(Context context, String errorLog){

        if (NetworkUtil.isNetworkAvailable(context)) {
            byte[] byteResonse;
            boolean isSucess = false;
            int time = 1;
            try {                
                do {
                    // A null errorLog throws NullPointerException here, which the
                    // UnsupportedEncodingException handler below does not catch.
                    byteResonse = ErrorReporter.postErrorLog(context, errorLog.toString());
                    if (byteResonse != null) {
                        String response = new String(byteResonse, "UTF-8");
                        LogHelper.info("statistic", "sendErrorLogResult:" + response);
                        if (response.equals("success")) {
                            isSucess = true;
                            break;
                        }
                    }
                    time++;
                } while (time < 3);
                if (isSucess) {
                    setSendErrorCount(context, 0);
                    setLastErrorLog(context, "");
                } else {
                    setSendErrorCount(context, getSendErrorCount(context)+1);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }      
            return isSucess;
        }
        
        return false;      
    };
    
    /**
     * Builds a two-field form and posts it to the URL from getLogUrl. action holds the cipher form
     * of the action name, and errorLogInfo holds the log text as given.
     */
    public static byte[] postErrorLog(Context context, String errorLog) {
        List<NameValuePair> errorLogPair = new ArrayList<NameValuePair>();
        errorLogPair.add(new BasicNameValuePair("action", StatisticReporter
                .decrypt("setErrorLogInfo")));
        errorLogPair.add(new BasicNameValuePair("errorLogInfo", errorLog));
        
        LogHelper.info("doLog", "httpErrorPost action:setErrorLogInfo");
        LogHelper.info("doLog", "httpErrorPost action:" + StatisticReporter
                .decrypt("setErrorLogInfo"));
        LogHelper.info("doLog", "httpErrorPost errorLogInfo:" + errorLog);
        
        
        return httpPost(errorLogPair, ErrorReporter.getLogUrl(context));
    }

    /**
     * Posts the form data and returns the response body, or null on failure.
     */
    public static byte[] httpPost(List<NameValuePair> data, String url) {
        // A status other than 200, or any exception, leaves response null. Callers therefore see
        // the same result for a network failure and a rejected request.
        byte[] response = null;
        HttpPost httpPost = new HttpPost(url);
        HttpClient httpClient = new DefaultHttpClient();
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(data, HTTP.UTF_8));
            HttpResponse httpResponse = httpClient.execute(httpPost);
            int status = httpResponse.getStatusLine().getStatusCode();
            if (status == HttpStatus.SC_OK) {
                HttpEntity entity = httpResponse.getEntity();
                response = readStream(entity.getContent());
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // A new DefaultHttpClient is made for every call, and shutting its connection manager
            // down in finally releases its connections on every path.
            httpClient.getConnectionManager().shutdown();
        }
        return response;
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1, then closes both streams. An
     * empty body yields a zero-length array, not null.
     */
    public static byte[] readStream(InputStream in) throws IOException {

        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        while ((len = in.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        outStream.close();
        in.close();
        return outStream.toByteArray();
    }
    
    /**
     * Runs an ErrorLogReporter on its own thread with this instance, the throwable and its stack
     * trace, and waits at most 3000 ms. The result is false whether or not that thread finished
     * and whether or not the throwable was null.
     */
    private boolean reportThrowable(Throwable throwable) {
        if (throwable != null) {
            LogHelper.info("statistic", "ssssssss 333");
            StackTraceElement[] stackTrace = throwable.getStackTrace();            
            Thread reportThread = new Thread(new ErrorLogReporter(this, throwable, stackTrace));
            reportThread.start();
            try {
                reportThread.join(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return false;
        }
        return false;
    }

    public static String getSdcardPath() {
        String SDpath;
        // Returns the external storage root with a trailing slash when media is mounted. Otherwise
        // it returns the literal "error", so callers must check for that before building paths.
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            SDpath = Environment.getExternalStorageDirectory() + "/";
        } else {
            SDpath = "error";
        }
        return SDpath;
    }
    
    public static File ensureDirectory(String dir) {

        // Null or empty input returns null. Otherwise mkdirs creates any missing parents, and the
        // File is returned even when creation failed, because mkdirs' result is not checked.
        if (dir == null || dir.length() <= 0) {
            return null;
        }

        File direct = new File(dir);
        direct.mkdirs();
        return direct;
    }

}
