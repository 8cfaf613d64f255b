/*
 * Background thread that asks the update server for the latest version, stores what it learns and
 * hands off to UpdateManager. It refreshes the config while the download flag is unset, then posts
 * device, channel and version details as two encrypted form fields, with up to three attempts. It
 * parses a '|'-separated reply, caches the readme text and version data in app storage and an
 * UpdateInfo record, and calls autoUpdateCheck or compareVersion. Any exception notifies the
 * listener and posts a no-op. When the context is a CheckUpdateMessageService, it stops itself in
 * the finally block on every path.
 */
package ect.emessager.email.statistic;

import android.content.Context;

import ect.emessager.email.crypto.TaggedMessageCrypto;
import ect.emessager.email.service.CheckUpdateMessageService;
import ect.emessager.email.util.AppHelper;
import ect.emessager.email.util.AppUpdater;
import ect.emessager.email.util.HttpHelper;
import ect.emessager.email.util.LogHelper;
import ect.emessager.serve.update.UpdateInfo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

class CheckUpdateThread extends Thread {

	final UpdateManager owner;
	private final Context context;
	/**
	 * 0 leads to autoUpdateCheck and 1 to compareVersion; any other value stores the result but
	 * triggers neither.
	 */
	private final int mode;
	/**
	 * Passed on as the show flag of autoUpdateCheck, which then posts the notice dialog even when
	 * the server version is not newer.
	 */
	private final boolean forceShow;

	CheckUpdateThread(UpdateManager m, Context ctx, int mode, boolean show) {
		owner = m;
		context = ctx;
		this.mode = mode;
		forceShow = show;
	}

	public void run() {
		LogHelper.info("softupdate", "enter checkUpdate thread");
		try {
			// The config refresh runs before the request only while the download flag preference
			// is false; the resulting URL is only logged.
			if (!UpdateUtils.getDownloadFlag(context)) {
				ConfigManager configManager = new ConfigManager();
				configManager.requestConfigUpdate(context, "MD", ConfigManager.getLocalVersion(context, "MDVE_10031"));
				String downloadUrl = AppUpdater.getDownloadUrl(context);
				LogHelper.info("softupdate", " saveSoftAutoDownURL: L2  " + downloadUrl);
			}

			String stype = context.getPackageName();

			// Device identity sent to the server is the IMSI and IMEI joined together.
			String mobileSign = DeviceInfo.getImsi(context) + DeviceInfo.getImei(context);

			// Each call reparses the CHANNEL_MARK meta-data; all three values are empty strings
			// when it is absent.
			String channelDire = UpdateUtils.getChannelInfo(context)[0];
			String channelBusi = UpdateUtils.getChannelInfo(context)[1];
			String manufacturer = UpdateUtils.getChannelInfo(context)[2];

			String versionCode = DeviceInfo.getClientVersionCode(context) + "";
			String versionName = DeviceInfo.getClientVersionName(context);

			HttpHelper httpClient = new HttpHelper();

			List<NameValuePair> params = new ArrayList<NameValuePair>();

			JSONObject json = new JSONObject();

			json.put("splatype", "android");
			json.put("stype", stype);
			json.put("imsiImei", mobileSign);
			json.put("channelDire", channelDire);
			json.put("channelBusi", channelBusi);
			json.put("manufacturer", manufacturer);
			json.put("fromVerCode", versionCode);
			json.put("fromVersionName", versionName);

			// Both the action name and the JSON payload go through encryptWith256 before being
			// sent as form fields.
			params.add(new BasicNameValuePair("action", TaggedMessageCrypto.encryptWith256("getSoftUpdateUrl")));
			params.add(new BasicNameValuePair("info", TaggedMessageCrypto.encryptWith256(json.toString())));
			LogHelper.info("softupdate", json.toString());

			String baseUrl = AppUpdater.getDownloadUrl(context);
			LogHelper.info("softupdate", "getSoftAutoDownURL softupdate :" + baseUrl);
			boolean isSuccess = false;
			String jsonStr = null;

			//try three times , to improve the success ratio of downloading for poor network
			int i = 1;
			// Attempt 1 runs at once, attempt 2 after 15 s and attempt 3 after 30 s. A null or
			// empty reply or an exception moves on, and ++i reaching 4 ends the loop, so there are
			// at most three requests and 45 s of waiting.
			while(true){

				try {
					if(i == 2){
						sleep(1000 * 15);
					}else if(i == 3){
						sleep(1000 * 30);
					}
					// The URL is reread from AppUpdater on each attempt.
					jsonStr = httpClient.sendRequest(params, AppUpdater.getDownloadUrl(context));
					if (jsonStr != null && jsonStr.length() > 0) {
						isSuccess = true;
						break;
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				if(++i < 4){
					continue;
				}else{
					break;
				}
			}

			LogHelper.info("softupdate", "jsonStr:" + jsonStr);
			if (isSuccess) {
				String[] arr = jsonStr.split("\\|");
				String versionStr = arr[1];
				String[] versionArr = versionStr.split("\\.");
				int newVerCode = Integer.valueOf(versionArr[2]);

				// These statics are what startDownload and the update dialog read later.
				UpdateManager.newVersionName = arr[1];
				UpdateManager.apkUrl = arr[2];

				// readme.txt is fetched from the same directory as the APK, and each line is kept
				// with a trailing newline.
				String NAME = UpdateManager.apkUrl.substring(0, UpdateManager.apkUrl.lastIndexOf("/") + 1);
				String url2 = NAME + "readme.txt";
				char enter = '\n';
				BufferedReader br = new BufferedReader(
						new InputStreamReader(AppUpdater.openStream(url2)));
				StringBuffer sb = new StringBuffer();
				String str = null;
				try {
					while ((str = br.readLine()) != null) {
						sb.append(str + enter);

					}
				} finally {
					// The reader is closed even if reading throws.
					br.close();
				}

				// Later steps read these values: email_update_message fills the update dialog,
				// email_download_addaress is the fallback URL in UpdateClickListener, and
				// email_version_server_name is compared in compareVersion.
				AppHelper.putEncryptedString(context, "email_update_message", sb.toString());
				// save or update Upgrade Version
				AppHelper.putBoolean(context, "is_has_emain_update", true);
				AppHelper.putEncryptedString(context, "email_version_server_name", versionStr);
				AppHelper.putInt(context, "email_version_server_code", newVerCode);
				AppHelper.putInt(context, "email_version_server_code_4", 0);
				AppHelper.putEncryptedString(context, "email_download_addaress", UpdateManager.apkUrl);

				LogHelper.info("softupdate", "1 save or update Upgrade Version");
				UpdateInfo info = new UpdateInfo();
				info.insertRecord(context, newVerCode, UpdateManager.newVersionName, UpdateManager.apkUrl, sb.toString(), "");

				LogHelper.info("softupdate", "newVersionName:" + UpdateManager.newVersionName);
				LogHelper.info("softupdate", "newVersionCode:" + versionArr[2]);
				LogHelper.info("softupdate", "apkUrl:" + UpdateManager.apkUrl);
				LogHelper.info("softupdate", "readme:" + sb.toString());
				if (mode == 0) {
					owner.autoUpdateCheck(context, newVerCode, forceShow, mode);
				} else if (mode == 1) {
					owner.compareVersion(mode);

				}
			} else {
				// When no attempt got a reply, the config refresh is requested again and the
				// resulting URL is logged.
				ConfigManager configManager = new ConfigManager();
				configManager.requestConfigUpdate(context, "MD", ConfigManager.getLocalVersion(context, "MDVE_10031"));
				String downloadUrl = AppUpdater.getDownloadUrl(context);
				LogHelper.info("softupdate", " saveSoftAutoDownURL: L3  " + downloadUrl);
			}

		} catch (Exception err) {
			// Parsing and I/O failures end here, e.g. a reply with no second '|' field: the
			// listener hears that the check finished and a no-op is posted to the UI handler.
			if (UpdateManager.getUpdateListener() != null) {
				UpdateManager.getUpdateListener().onCheckDone(context);
			}
			err.printStackTrace();
			owner.postNoop();


		}
		finally
		{
			LogHelper.print("+ context instanceof CheckUpdateMessageService" + (context instanceof CheckUpdateMessageService));
			if (context instanceof CheckUpdateMessageService)
				((CheckUpdateMessageService)context).stopSelf();
		}

	}
}
