/*
 * Posts a batch of usage-time records to the statistics endpoint and updates preference state when
 * the server answers "success". sendType chooses both the source and the follow-up. Types 0 and 1
 * read the queued time records and empty the queue afterwards, and type 0 also sets the
 * install-sent flag. Type 2 reads the stored start-of-use record and then saves today's GMT+8 date
 * as the last reported day. The post is tried at most twice, and a Service context is stopped
 * after success.
 */
package ect.emessager.email.statistic;

import android.app.Service;
import android.content.Context;

import ect.emessager.email.util.HttpClientUtil;
import ect.emessager.email.util.LogHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

class ClientTimeSender implements Runnable {
    
    private final int sendType;// 0 - end time, 1 - resend stored times, 2 - start of use
    private final Context context;
    
    ClientTimeSender(int sendType, Context context) {
        this.sendType = sendType;
        this.context = context;
    }
    
    @Override
    public void run() {
        String mailTime = "";
        // Any other sendType leaves mailTime as an empty string. The JSONArray parse below then
        // throws, and an empty array is sent instead.
        if( (sendType==0||sendType==1) ){
            mailTime = StatisticReporter.getClientTimeRecords(context);
        }else if(sendType==2){
            mailTime = StatisticReporter.getClientInfo(context);
        }
        
        JSONArray mailTimeJson = new JSONArray();
        try {
            mailTimeJson = new JSONArray(mailTime);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        
        final Map<String, String> mailClientTime = new HashMap<String, String>();
        mailClientTime.put("option", StatisticReporter.decrypt("statisticClientTime"));
        mailClientTime.put("info", StatisticReporter.decrypt(mailTimeJson.toString()));
        LogHelper.info("statistic", "option:"+ "statisticClientTime");
        LogHelper.info("statistic", "option:"+ StatisticReporter.decrypt("statisticClientTime"));
        LogHelper.info("statistic", "statisticClientTime"+"info:"+ mailTimeJson.toString());
        LogHelper.info("statistic", "statisticClientTime" + "info:" + StatisticReporter.decrypt(mailTimeJson.toString()));

        try {
            String charset = "UTF-8";
            boolean isSucess = false;
            int time = 1;
            // time begins at 1 and the loop stops at 3, so the post is attempted at most twice.
            do {
                byte[] byteResonse = HttpClientUtil.post(StatisticReporter.getStatisticUrl(context), mailClientTime, charset);
                if (byteResonse != null) {
                    String response = new String(byteResonse, charset);
                    LogHelper.info("statistic", "setMailClientTime:" + response);
                    if (response.equals("success")) {
                        isSucess = true;
                        break;
                    }
                }
                time++;
            } while (time < 3);
            if (isSucess) {
                if( (sendType==0||sendType==1) ){
                    // Overwriting the queue with "[]" empties it. sendStartClientTime compares
                    // against that same text to decide whether a resend is due.
                    StatisticReporter.saveClientTimeRecords(context, new JSONArray().toString());
                }
                if( (sendType==0) ){
                    StatisticReporter.setInstallSent(context, true);
                }
                if(sendType==2){
                    // Saving the current GMT+8 date stops checkClientTime from sending another
                    // start-of-use report until that date has passed.
                    StatisticReporter.setCurrentStatisticUser(context, StatisticReporter.currentDateInZone(StatisticReporter.timeZone));
                }
                if (context instanceof Service)
                    ((Service) context).stopSelf();
                LogHelper.info("statistic", "sendMailClientTime OK");
            } else {
                LogHelper.info("statistic", "sendMailClientTime fail");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
}
