/*
 * Background job that, when a stored notification config string exists, asks ConfigManager for an
 * update of the "MB" item, stamps the refresh time, and rewrites the version number inside that
 * stored string.
 */
package ect.emessager.email.util;

import ect.emessager.email.MailApp;
import ect.emessager.email.statistic.ConfigManager;

class SyncThread extends Thread{
	@Override
	public void run(){
		String notifiBroadJson = NetworkUtil.prefs
				.getString("KSUM_10013", "");

		// An empty stored string means nothing to refresh, and the thread ends without writing.
		if (!notifiBroadJson.equals("")) {
			ConfigManager configManager = new ConfigManager();
			configManager.requestConfigUpdate(
					MailApp.getApp(),
					"MB",
					ConfigManager.getLocalVersion(MailApp.getApp(),
							"MBVE_10030"));

			NetworkUtil.prefs.edit()
					.putLong("NotifiBroadUpdateTime", System.currentTimeMillis())
					.commit();
			//更新版本号
			String newVersion = NetworkUtil.prefs
							.getString("MBVE_10030", "");
			if(!newVersion.equals("")){
				// E.g. "...MB&3..." with newVersion "7" becomes "...MB&7..."; only the first match
				// changes.
				String newJson = notifiBroadJson.replaceFirst("MB&[0-9]*", "MB&"+newVersion);
				if(!notifiBroadJson.equals(newJson)){
					NetworkUtil.prefs.edit()
					.putString("KSUM_10013", newJson).commit();
				}
			}
		}
    }
}
