/*
 * Uploads a device-description JSON to the statistics endpoint, making at most three attempts.
 * When the server replies with exactly "success", it sets the version-info-sent flag, so
 * StatisticReporter.startStatistics stops launching it.
 */
package ect.emessager.email.statistic;

import android.content.Context;

import ect.emessager.email.util.HttpClientUtil;
import ect.emessager.email.util.LogHelper;

import java.util.HashMap;
import java.util.Map;

class ClientInfoSender implements Runnable {
    
    final StatisticReporter reporter;
    private final Context context;
    
    ClientInfoSender(StatisticReporter reporter, Context c) {
        this.reporter = reporter;
        this.context = c;
    }
    
    @Override
    public void run() {
        DeviceInfo deviceInfo = new DeviceInfo();
        final Map<String, String> clientVersion = new HashMap<String, String>();
        // The option name and the JSON payload both go through StatisticReporter.decrypt, which
        // calls AesCipher.encrypt, so each field is sent in cipher form.
        clientVersion.put("option", StatisticReporter.decrypt("statisticClientInfo"));
        clientVersion.put("info", StatisticReporter.decrypt(deviceInfo.buildDeviceJson(context).toString()));
        LogHelper.info("statistic", deviceInfo.buildDeviceJson(context).toString());
        try {
            final String charset = "UTF-8";
            boolean isSucess = false;
            int time = 1;
            // time starts at 1 and the loop ends once it reaches 4, so attempts 1, 2 and 3 are
            // made. A null body, or any reply other than exactly "success", counts as a failed
            // attempt.
            do {
                byte[] byteResonse = HttpClientUtil.post(StatisticReporter.getStatisticUrl(context),
                        clientVersion, charset);
                if (byteResonse != null) {
                    String response = new String(byteResonse, charset);
                    LogHelper.info("statistic", "sendMailClientInfo:" + response);
                    if (response.equals("success")) {
                        isSucess = true;
                        break;
                    }
                }
                time++;
            } while (time < 4);
            // If all attempts fail, the flag stays false and the next startStatistics call
            // schedules this sender again.
            if (isSucess) {
                LogHelper.info("statistic", "sendMailClientInfo OK");
                StatisticReporter.setVersionInfoSent(context, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
}
