/*
 * Collects install identity data into one JSON object and posts it to the statistics endpoint. The
 * data are the channel fields from UpdateUtils, the joined IMSI and IMEI, the device id, the eid
 * and the software info. The option name and the payload both pass through
 * StatisticReporter.decrypt before sending. On an exact "success" reply it sets the install-info
 * flag that startStatistics checks before scheduling this sender again.
 */
package ect.emessager.email.statistic;

import android.content.Context;

import ect.emessager.email.util.HttpClientUtil;
import ect.emessager.email.util.LogHelper;
import ect.emessager.main.user.ApiRequester;
import ect.emessager.main.user.EidStore;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class InstallInfoSender implements Runnable {
    
    final StatisticReporter reporter;
    private final Context context;
    
    InstallInfoSender(StatisticReporter reporter, Context c) {
        this.reporter = reporter;
        this.context = c;
    }
    
    @Override
    public void run() {
        
        // The two values are joined with no separator. If either call returns null, string
        // concatenation inserts the text "null".
        String imsiImei = DeviceInfo.getImsi(context)
                + DeviceInfo.getImei(context);
        String installId = DeviceInfo.getDeviceId(context);
        
        final JSONObject json = new JSONObject();
        try {
            
             // getChannelInfo is called once per field and indexed 0 to 3, so its result needs at
             // least four elements. A JSONException skips the remaining fields, but the post still
             // goes ahead with whatever was added.
             json.put("channelType", UpdateUtils.getChannelInfo(context)[0]);
             json.put("channel", UpdateUtils.getChannelInfo(context)[1]);
             json.put("manufacturer", UpdateUtils.getChannelInfo(context)[2]);
             json.put("useType", UpdateUtils.getChannelInfo(context)[3]);
            json.put("imsiImei", imsiImei.trim());
            json.put("installId", installId.trim());
            json.put("eid", EidStore.getEid(context));
            json.put("software", ApiRequester.getSoftwareInfo( context ) );
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        final Map<String, String> clientVersion = new HashMap<String, String>();
        clientVersion.put("option", StatisticReporter.decrypt("statisticInstallInfo".trim()));
        clientVersion.put("info", StatisticReporter.decrypt(json.toString()));
        LogHelper.info("statistic", "option:" +"statisticInstallInfo");
        LogHelper.info("statistic", "option:"+ StatisticReporter.decrypt("statisticInstallInfo"));
        LogHelper.info("statistic", "statisticInstallInfo"+"info:"+ json.toString());
        LogHelper.info("statistic", "statisticInstallInfo" + "info:" + StatisticReporter.decrypt(json.toString()));
        try {
            final String charset = "UTF-8";
            boolean isSucess = false;
            int time = 1;
            // time runs 1, 2, 3 and the loop ends at 4, so the post is attempted at most three
            // times.
            do {
                byte[] byteResonse = HttpClientUtil.post(StatisticReporter.getStatisticUrl(context),
                        clientVersion, charset);
                if (byteResonse != null) {
                    String response = new String(byteResonse, charset);
                    LogHelper.info("statistic", "sendMailInstallInfo:" + response);
                    if (response.equals("success")) {
                        isSucess = true;
                        break;
                    }
                }
                time++;
            } while (time < 4);
            if (isSucess) {
                LogHelper.info("statistic", "sendMailInstallInfo OK");
                StatisticReporter.setInfoSent(context, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
}
