/*
 * Holds the e-money feature's server endpoints, cache keys, type and status codes, and helpers for
 * client identity and encrypted local storage. Endpoint getters join baseUrl and a path constant
 * at call time, and the fields are public static and not final, so reassigning them changes every
 * later URL. Identity getters supply the package name, platform, app version, manifest channel
 * mark and currency that request JSON elsewhere carries. writeSharedPrefs, readSharedPrefs and
 * sharedPrefsExists all derive the same file path from a prefs name, so a name written by one is
 * found by the others. Content passes through SettingsHelper.encrypt on write and
 * SettingsHelper.decrypt on read.
 */
package ect.emessager.main.emoney;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import ect.emessager.email.MailApp;
import ect.emessager.email.util.AppHelper;
import ect.emessager.email.util.SettingsHelper;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

public class EMoneyConfig {

	/**
	 * Base for every endpoint getter below; the getters concatenate with no separator, so each
	 * path constant carries its own leading '!'.
	 */
	public static String baseUrl = "http://203.0.113.10:8080/ectBill/integral";
	/**
	 * 积分查询路径.
	 */
	public static String integralPath = "!getIntegral";

	/**
	 * vip开通路径.
	 */
	public static String vipByEmoneyPath = "!getVipByEmoney";

	/**
	 * 积分获取记录路径.
	 */
	public static String userIntegralRecordPath = "!getUserIntegralRecord";

	/**
	 * e币获取记录路径.
	 */
	public static String userEmoneyPath = "!getUserEmoney";
	/**
	 * 赠送规则路径.
	 */
	public static String handselRulePath = "!getHandselrule";

	/**
	 * 开通vip所需e币路径.
	 */
	public static String vipNeedMoneyPath = "!getVIPNeedMoney";

	/**
	 * 积分记录key值.
	 */
	public static String integralRecordKey = "integralrecord";

	/**
	 * 购买vip所需e币缓存key.
	 */
	public static String vipNeedMoneyKey = "vipneedmoney";

	/**
	 * 赠送规则缓存key.
	 */
	public static String handselRuleKey = "handselrule";

	/**
	 * e币总数缓存key.
	 */
	public static String emoneySumKey = "emoneysum";

	/**
	 * 开通类型.
	 */
	public static int openTypeFour = 4;
	public static int openTypeFive = 5;
	public static int openTypeSix = 6;
	public static int openTypeSeven = 7;
	public static int openTypeEight = 8;

	/**
	 * 积分获取类型.
	 */
	public static int buyTypeOne = 1;

	public static int buyTypeFour = 4;
	public static int buyTypeFive = 5;
	public static int buyTypeSix = 6;

	/**
	 * 手机赠送渠道编码.
	 */
	public static int handselChannelCode = 2101;

	/**
	 * 根据赠送渠道，获取开通规则.
	 */
	public static int handselRuleCode = 2201;

	/**
	 * 根据eid获取vip，e币.
	 */
	public static int vipByEidCode = 2301;

	/**
	 * vip开通赠送积分规则.
	 */
	public static int vipIntegralConfigCode = 2401;

	/**
	 * A second run of codes; buyTypeFour2, buyTypeFive2 and buyTypeSix2 hold the same values as
	 * buyTypeFour, buyTypeFive and buyTypeSix.
	 */
	public static int buyTypeThree = 3;
	public static int buyTypeFour2 = 4;
	public static int buyTypeFive2 = 5;
	public static int buyTypeSix2 = 6;
	public static int buyTypeSeven = 7;
	public static int buyTypeEight = 8;
	public static int buyTypeTen = 10;
	public static int buyTypeEleven = 11;
	public static int buyTypeTwelve = 12;

	public static int buyTypeNine = 9;

	/**
	 * 积分计算状态.
	 */
	public static int statusZero = 0;

	public static int statusOne = 1;

	/**
	 * e币开通类型，缓存key.
	 */
	public static String vipTypeKey = "emoneyviptype";
	public static String vipDateKey = "emoneyvipdate";
	public static String legacyPrefsName = "emoney2012";
	public static String prefsName = "emoney201315";

	/**
	 * 软件包名.
	 */
	public static String appPackageName = "ect.emessager.email";

	/**
	 * 平台类型.
	 */
	public static String platformName = "android";

	/**
	 * 货币类型.
	 */
	public static String currencyCode = "CNY";

	/**
	 * 失败状态值.
	 */
	public static String failStatus = "fail";

	/**
	 * 参数错误码.
	 */
	public static String paramErrorCode = "paramError";

	/**
	 * 购买vip错误码.
	 */
	public static String buyVipErrorCode = "buyVipError";

	/**
	 * 查询赠送渠道错误码.
	 */
	public static String handselChannelErrorCode = "getHandselchannelError";

	/**
	 * 查询开通规则错误码.
	 */
	public static String handselRuleErrorCode = "getHandselruleError";

	/**
	 * 查询vip信息错误码.
	 */
	public static String vipByEidErrorCode = "getVIPByEidError";

	/**
	 * 获取vip赠送积分规则错误码.
	 */
	public static String vipIntegralConfigErrorCode = "getVipIntegralconfigError";

	/**
	 * 赠送积分错误码.
	 */
	public static String addUserMoneyErrorCode = "addUserMoneyError";

	/**
	 * 开通成功码.
	 */
	public static String successBuyVipCode = "successByBuyVIP";

	/**
	 * 开通码.
	 */
	public static String eidIsInviteCode = "eidIsInvite";

	/**
	 * 成功码.
	 */
	public static String successCode = "success";

	/**
	 * 积分查询路径.
	 */
	public static String getIntegralUrl() {
		// Example: returns baseUrl followed directly by "!getIntegral"; nothing is encoded or
		// cached, so each call reflects the current field values.
		return baseUrl + integralPath;
	}

	/**
	 * 积分获取记录路径.
	 */
	public static String getUserIntegralRecordUrl() {
		return baseUrl + userIntegralRecordPath;
	}

	/**
	 * e币获取记录路径.
	 */
	public static String getUserEmoneyUrl() {
		return baseUrl + userEmoneyPath;
	}

	/**
	 * 开通vip所需e币路径.
	 */
	public static String getVipNeedMoneyUrl() {
		return baseUrl + vipNeedMoneyPath;
	}

	/**
	 * 赠送规则路径.
	 */
	public static String getHandselRuleUrl() {
		return baseUrl + handselRulePath;
	}

	/**
	 * 获取包名.
	 */
	public static String getAppPackage() {
		return appPackageName;
	}

	/**
	 * 获取平台类型.
	 */
	public static String getPlatform() {
		return platformName;
	}

	/**
	 * 获取应用版本.
	 */
	public static String getAppVersion(Context context) {
		// The version is looked up by appPackageName rather than by the package name of the given
		// context.
		return AppHelper.getVersionName(context, appPackageName);
	}


	/**
	 * 获取channelMark.
	 */
	public static String getChannelMark(){
		ApplicationInfo appInfo = null;
		try {
			// GET_META_DATA is needed here, because without it the returned ApplicationInfo has no
			// metaData filled in.
			appInfo = MailApp.getApp().getPackageManager().getApplicationInfo(MailApp.getApp().getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// Returns null when the package lookup threw; otherwise the CHANNEL_MARK meta-data value
		// is converted with toString, so a numeric mark comes back as its decimal text.
		return appInfo != null ? appInfo.metaData.get("CHANNEL_MARK").toString() : null;
	}

	/**
	 * 获取货币类型.
	 */
	public static String getCurrency() {
		return currencyCode;
	}

	/**
	 * 加密后存储内容到SharedPrefs.
	 * @param content
	 * @param prefsName
	 */
	public static void writeSharedPrefs(String content,String prefsName){
		// The path is built by hand under the app's shared_prefs directory, but the file holds
		// only the encrypted text, so it is meant to be read back through readSharedPrefs with the
		// same name.
		String path = "/data/data/" + MailApp.getApp().getPackageName() + "/shared_prefs/"
		+ prefsName + ".xml";
		File file = new File(path);
		// A failed create is only logged; the exists check below then skips writing, so the call
		// does nothing and the caller is not told.
		if(!file.exists()){
			try{
				file.createNewFile();
			} catch(IOException e){
				e.printStackTrace();
			}
		}

		if(file.exists()){
			FileOutputStream fileOutputStream = null;
			OutputStreamWriter outputStreamWriter = null;
			BufferedWriter bw = null;
			try{
				// Opening without append truncates any earlier content, so each call replaces the
				// whole stored value.
				fileOutputStream = new FileOutputStream(file);
				outputStreamWriter = new OutputStreamWriter(fileOutputStream, "UTF-8");
				bw = new BufferedWriter(outputStreamWriter);

				// The value is encrypted in one piece before writing; errors from any step are
				// printed and never reported to the caller.
				bw.write(SettingsHelper.encrypt(content));
				bw.flush();
			} catch(FileNotFoundException e){
				e.printStackTrace();
			} catch(UnsupportedEncodingException e){
				e.printStackTrace();
			} catch(IOException e){
				e.printStackTrace();
			} finally{
				try{
					// Closing bw flushes and closes the writer chain it wraps.
					if(bw != null){
						bw.close();
					}
					if(outputStreamWriter != null){
						outputStreamWriter.close();
					}
				} catch(IOException e){
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 从SharedPrefs读取数据并解密.
	 * @param prefsName
	 * @return
	 */
	public static String readSharedPrefs(String prefsName){
		// Stays null when the file is absent or when opening, reading or decrypting throws, so
		// callers cannot tell a missing value from a failed read.
		String result = null;
		String path = "/data/data/" + MailApp.getApp().getPackageName() + "/shared_prefs/"
		+ prefsName + ".xml";
		File file = new File(path);
		if(file.exists()){
			StringBuffer sb = new StringBuffer();
			BufferedReader bw = null;
			InputStreamReader inputStreamReader = null;
			String content = null;
			if(file.exists()){
				try{
					inputStreamReader = new InputStreamReader(new FileInputStream(file), "UTF-8");
					bw = new BufferedReader(inputStreamReader);
					// Lines are joined with no separator, so any line breaks in the stored text
					// are dropped before decrypting.
					while((content = bw.readLine()) != null){
						sb.append(content);
					}
					result = SettingsHelper.decrypt(sb.toString());
				} catch(UnsupportedEncodingException e){
					e.printStackTrace();
				} catch(FileNotFoundException e){
					e.printStackTrace();
				} catch(IOException e){
					e.printStackTrace();
				} finally{
					try{
						if(bw != null){
							bw.close();
						}
						if(inputStreamReader != null){
							inputStreamReader.close();
						}
					} catch(IOException e){
					}
				}
			}
		}
		return result;
	}

	/**
	 * Uses the same path rule as the read and write methods, so it reports whether
	 * writeSharedPrefs has created the file for this name.
	 */
	public static boolean sharedPrefsExists(String prefsName){
		String path = "/data/data/" + MailApp.getApp().getPackageName() + "/shared_prefs/"
		+ prefsName + ".xml";
		File file = new File(path);
		return file.exists();
	}
}
