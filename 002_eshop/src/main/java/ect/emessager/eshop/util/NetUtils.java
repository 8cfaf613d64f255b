package ect.emessager.eshop.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具类
 */
public final class NetUtils {

	/** Wi-Fi或移动网络已连接 */
	public static boolean isNetworkAvailable(Context context) {
		return isWifiConnected(context) || isMobileConnected(context);
	}

	/** Wi-Fi已连接 */
	public static boolean isWifiConnected(Context context) {
		NetworkInfo network = getNetworkInfo(context, ConnectivityManager.TYPE_WIFI);
		return network != null && network.getState() == NetworkInfo.State.CONNECTED;
	}

	/** 移动网络已连接或正在连接 */
	public static boolean isMobileConnected(Context context) {
		NetworkInfo network = getNetworkInfo(context, ConnectivityManager.TYPE_MOBILE);
		return network != null && (network.getState() == NetworkInfo.State.CONNECTED
				|| network.getState() == NetworkInfo.State.CONNECTING);
	}

	private static NetworkInfo getNetworkInfo(Context context, int type) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return connectivityManager == null ? null : connectivityManager.getNetworkInfo(type);
	}
}
