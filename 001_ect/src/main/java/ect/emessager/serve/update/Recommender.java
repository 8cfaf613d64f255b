/*
 * Starts downloading a companion app's APK. recommend checks the network, then, unless a download
 * is already flagged as running, sets DownloadManager.downloading and starts DownService. It
 * passes the APK URL, a numeric type and a package name, each chosen by a switch on the Presentee.
 * The download code clears the flag when it finishes or finds no storage, and until then further
 * requests do nothing.
 */
package ect.emessager.serve.update;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import ect.emessager.serve.ResStrings;
import ect.emessager.serve.network.NetworkState;
import ect.emessager.serve.utils.LogHelper;
import ect.emessager.serve.utils.ServerSetting;

public class Recommender
{

	public enum Presentee
	{
		E_SECURE,
		E_MAIL,
		E_SMS,
		E_SECURE_SPACE,
	}

	public static boolean				enabled	= false;

	/**推介程序到手机
	 *@param context 上下文
	 *@param currentPresentee 当前推介的软件
	 */
	public void recommend(Context context, Presentee currentPresentee)
	{
		LogHelper.logInfo("recommend", "enter recommend down thread");
		
		// Returns after a short toast and leaves the downloading flag untouched.
		if (!NetworkState.isConnected(context)) //网络连接不可用
		{
			Toast.makeText(context, context.getString(ResStrings.network_unavailable), Toast.LENGTH_SHORT).show();
			return;
		}

		// The flag is set before the service starts, so a second call before the download ends is
		// silently ignored.
		if (!DownloadManager.downloading)
		{
			DownloadManager.downloading = true;
			
			//启动安装包下载服务
			startDownloadService(context, ServerSetting.url(context, getApkUrl(currentPresentee)), getRecommendType(currentPresentee), getPackageName(currentPresentee));
	    }
	}

	private void startDownloadService(Context context, String apkUrl, int recommendType, String packageName)
	{
		Intent intent = new Intent();
		intent.setClass(context, DownService.class);
		// The package name travels under the newVersionPath key.
		intent.putExtra("download", "download");
		intent.putExtra("apkUrl", apkUrl);
		intent.putExtra("recommendType", recommendType);
		intent.putExtra("newVersionPath", packageName);
		context.startService(intent); //启动下载服务
	}
	
	private String getApkUrl(Presentee currentPresentee)
	{
		String apkUrl = "";
		
		switch (currentPresentee)
		{
			case E_SECURE:
				apkUrl = "http://updates.example:8080/UpdateServer/Android/messengerDown/inviteRecommend/mailRecommend/messenger.apk";
				break;
			case E_MAIL:
				apkUrl = "http://updates.example:8080/UpdateServer/Android/emailDown/inviteRecommend/mainRecommend/mail.apk";
				break;
			case E_SMS:
				apkUrl = "http://updates.example:8080/UpdateServer/Android/smsDown/inviteRecommend/mailRecommend/sms.apk";
				break;
			case E_SECURE_SPACE:
				apkUrl = "http://updates.example:8080/UpdateServer/Android/secureDown/inviteRecommend/mailRecommend/secure.apk";
				break;
			default:
				break;
		}
		
		return apkUrl;
	}
	
	private String getPackageName(Presentee currentPresentee)
	{
		String packageName = "";
		
		switch (currentPresentee)
		{
			case E_SECURE:
				packageName = "ect.emessager.main";
				break;
			case E_MAIL:
				packageName = "ect.emessager.email";
				break;
			case E_SMS:
				packageName = "ect.emessager.esms";
				break;
			case E_SECURE_SPACE:
				packageName = "ect.emessager.esecure";
				break;
			default :
				break;
		}
		
		return packageName;
	}
	
	/**
	 * Types 1 to 4 follow the enum order, and 1 to 3 match the secure, mail and SMS titles in
	 * DownloadManager.getTitleByType.
	 */
	private int getRecommendType(Presentee currentPresentee)
	{
		int recommendType = 0;
		
		switch (currentPresentee)
		{
			case E_SECURE:
				recommendType = 1;
				break;
			case E_MAIL:
				recommendType = 2;
				break;
			case E_SMS:
				recommendType = 3;
				break;
			case E_SECURE_SPACE:
				recommendType = 4;
				break;
			default:
				break;
		}
		
		return recommendType;
	}

}
