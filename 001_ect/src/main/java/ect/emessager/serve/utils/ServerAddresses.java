package ect.emessager.serve.utils;

import android.content.Context;

import ect.emessager.email.crypto.TaggedMessageCrypto;
import ect.emessager.email.statistic.ErrorReporter;
import ect.emessager.email.statistic.StatisticReporter;
import ect.emessager.email.util.AppUpdater;
import ect.emessager.main.emoney.EMoneyConfig;
import ect.emessager.main.pay.PayStatusUtil;
import ect.emessager.main.user.EidStore;

/**
 * Points the server addresses the app keeps at the setting vendor_server (ServerSetting).
 */
public class ServerAddresses {

	/**
	 * Points the stored server addresses at the setting through their own setters, each stored in
	 * the form its getter reads. Called at app start.
	 */
	public static void apply(Context context) {
		String userCenter = ServerSetting.url(context, EidStore.getServerAddress(context));
		EidStore.saveServerAddress(context, AesUtil.encrypt(userCenter));
		// pay notify has no address of its own until one is set; the user centre takes it
		String pay = PayStatusUtil.loadKey(context);
		PayStatusUtil.saveKey(context, AesUtil.encrypt(pay.length() > 0 ? ServerSetting.url(context, pay) : userCenter));
		// StatisticReporter's names are swapped: decrypt encrypts
		StatisticReporter.saveStatisticUrl(context,
				StatisticReporter.decrypt(ServerSetting.url(context, StatisticReporter.getStatisticUrl(context))));
		ErrorReporter.setLogUrl(context,
				StatisticReporter.decrypt(ServerSetting.url(context, ErrorReporter.getLogUrl(context))));
		AppUpdater.saveDownloadUrl(context,
				TaggedMessageCrypto.encryptWith256(ServerSetting.url(context, AppUpdater.getDownloadUrl(context))));
		EMoneyConfig.baseUrl = ServerSetting.url(context, EMoneyConfig.baseUrl);
	}
}
