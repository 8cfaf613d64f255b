package ect.emessager.email.statistic;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import ect.emessager.email.R;
import ect.emessager.email.util.AppUpdater;
import ect.emessager.email.util.HttpClientUtil;
import ect.emessager.email.util.LogHelper;
import ect.emessager.main.pay.PayStatusUtil;
import ect.emessager.main.user.EidStore;
import ect.emessager.serve.utils.ServerSetting;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Client configuration from the statistics server: the server addresses, the invite URL and the
 * broadcast notice, each module ("MD" configuration, "MB" broadcast) with its own version.
 * <p>
 * Request: a form POST to StatisticReporter.getStatisticUrl with {@code option} =
 * "getClientConfig" and {@code info} = JSON {@code {software, module, version}}, both encrypted as
 * the other statistics fields. Reply: plain JSON {@code {version, config:{name:value}}}; names
 * {@code eidUrl, payUrl, statisticUrl, logUrl, updateUrl} carry addresses in the form their
 * setters store them, {@code inviteUrl} and {@code broadcast} plain text. A reply whose version is
 * not newer than the local one changes nothing.
 */
public class ConfigManager {

	private static final String INVITE_URL = "KIU_10032";
	private static final String BROADCAST_INFO = "KBI_10033";
	private static final String BROADCAST_FLAG = "KBF_10034";

	/**
	 * Asks for a newer configuration (module "MD") on a thread of its own.
	 */
	public void fetchSingleConfig(final Context context) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				requestConfigUpdate(context, "MD", getLocalVersion(context, "MDVE_10031"));
			}
		}).start();
	}

	/**
	 * Blocks on the network; returns whether a newer configuration was applied.
	 */
	public boolean requestConfigUpdate(Context context, String module, String localVersion) {
		try {
			JSONObject info = new JSONObject();
			info.put("software", context.getPackageName());
			info.put("module", module);
			info.put("version", localVersion);
			Map<String, String> form = new HashMap<String, String>();
			form.put("option", StatisticReporter.decrypt("getClientConfig"));
			form.put("info", StatisticReporter.decrypt(info.toString()));
			byte[] reply = HttpClientUtil.post(StatisticReporter.getStatisticUrl(context), form,
					"UTF-8");
			if (reply == null) {
				return false;
			}
			JSONObject answer = new JSONObject(new String(reply, "UTF-8"));
			String version = answer.getString("version");
			if (!isNewer(version, localVersion)) {
				return false;
			}
			JSONObject config = answer.getJSONObject("config");
			Iterator<?> names = config.keys();
			while (names.hasNext()) {
				String name = (String) names.next();
				apply(context, name, config.getString(name));
			}
			putString(context, "MB".equals(module) ? "MBVE_10030" : "MDVE_10031", version);
			return true;
		} catch (Exception e) {
			LogHelper.error("config", "requestConfigUpdate " + module + ": " + e);
			return false;
		}
	}

	private void apply(Context context, String name, String value) {
		if (name.equals("eidUrl")) {
			EidStore.saveServerAddress(context, value);
		} else if (name.equals("payUrl")) {
			PayStatusUtil.saveKey(context, value);
		} else if (name.equals("statisticUrl")) {
			StatisticReporter.saveStatisticUrl(context, value);
		} else if (name.equals("logUrl")) {
			ErrorReporter.setLogUrl(context, value);
		} else if (name.equals("updateUrl")) {
			AppUpdater.saveDownloadUrl(context, value);
		} else if (name.equals("inviteUrl")) {
			putString(context, INVITE_URL, value);
		} else if (name.equals("broadcast")) {
			putString(context, BROADCAST_INFO, value);
			setBroadcastFlag(context, false);
		}
	}

	/**
	 * Versions are whole numbers; one that does not parse is never newer.
	 */
	static boolean isNewer(String version, String localVersion) {
		try {
			return Long.parseLong(version.trim()) > Long.parseLong(localVersion.trim());
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * The version of a module's configuration kept here, "0" before the first one.
	 */
	public static String getLocalVersion(Context context, String key) {
		return prefs(context).getString(key, "0");
	}

	/**
	 * The page invited friends are sent to; the app's download page until the server names one.
	 */
	public static String getInviteUrl(Context context) {
		return prefs(context).getString(INVITE_URL,
				ServerSetting.url(context, context.getString(R.string.download_path)));
	}

	/**
	 * The broadcast notice last received, or null.
	 */
	public static String getBroadcastInfo(Context context) {
		return prefs(context).getString(BROADCAST_INFO, null);
	}

	/**
	 * Whether the broadcast notice has been shown.
	 */
	public static void setBroadcastFlag(Context context, boolean shown) {
		SharedPreferences.Editor editor = prefs(context).edit();
		editor.putBoolean(BROADCAST_FLAG, shown);
		editor.commit();
	}

	private static void putString(Context context, String key, String value) {
		SharedPreferences.Editor editor = prefs(context).edit();
		editor.putString(key, value);
		editor.commit();
	}

	private static SharedPreferences prefs(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}
}
