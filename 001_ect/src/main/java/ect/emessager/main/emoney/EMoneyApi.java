/*
 * Wraps each server call of the e-coin and points feature. Every method builds a JSON request
 * through EMoneyJson, posts it to an EMoneyConfig URL via HttpHelper, logs the request and the
 * response, and hands a non-empty response to the matching EMoneyJson parser. Some methods also
 * cache the raw response through EMoneyConfig.writeSharedPrefs, or store the parsed total through
 * SettingsHelper, before returning. A null or empty response makes a method return null, or 0 for
 * the coin total. The Load...Task runnables call four of these methods and put the results into
 * EMoneyViewActivity fields.
 */
package ect.emessager.main.emoney;

import android.content.Context;

import ect.emessager.email.util.HttpHelper;
import ect.emessager.email.util.LogHelper;
import ect.emessager.email.util.SettingsHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 积分相关的网络访问
 *
 */
public class EMoneyApi {
	
	/**
	 * Created on first use by getInstance. The class has no other fields, so every call depends
	 * only on its arguments and on static helpers.
	 */
	private static EMoneyApi apiInstance = null;
	
	/**
	 * Private, so getInstance is the only way to obtain an instance.
	 */
	private EMoneyApi(){
		
	}
	
	/**
	 * 获取EMoneyApi的实例
	 * @return
	 */
	public static EMoneyApi getInstance(){
		// The first call creates the instance, and later calls return that same object.
		if(apiInstance == null){
			apiInstance = new EMoneyApi();
		}
		
		return apiInstance;
	}
	
	/**
	 * 赠送e币的网络请求
	 * @param context
	 * @param name
	 * @param unitPrice
	 * @param totalPrice
	 * @param points
	 * @param quantity
	 * @return
	 */
	public EMoneyResult fetchCoinsForItem(Context context, String name, 
			int unitPrice, int totalPrice, int points, int quantity) {
		// The single item goes into a one-element list because buildVipUsersJson takes a list, the
		// same one fetchCoinsForItems fills with two items.
		List<EMoneyItem> vips = new ArrayList<EMoneyItem>();
		vips.add(new EMoneyItem(name, unitPrice, totalPrice, points, quantity));
		
		String requestData = EMoneyJson.getInstance().buildVipUsersJson(context, vips);
		LogHelper.info("sun", "用户获取e币JSON格式的请求数据：" + requestData);
		
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		// The whole JSON request travels as the value of one form field named "param". Every
		// method in this class uses that field name.
		params.add(new BasicNameValuePair("param", requestData));
		StringBuffer url = new StringBuffer();
		url.append(EMoneyConfig.getIntegralUrl());
		
		// The response may be null or empty. The check below turns either case into a null result.
		String responseData = new HttpHelper().post(params, url.toString());
		LogHelper.info("sun", "用户获取e币JSON格式的响应数据：" + responseData);
		
		//解析返回数据
		EMoneyResult result = null;
		// Keeps null and empty strings away from the parser, so in both cases the method returns
		// null.
		if (responseData != null && responseData.length() > 0) {
			result = EMoneyJson.getInstance().parseVipUserStates(responseData);
		}
		
		return result;
	}
	
	/**
	 * 赠送e币的网络请求
	 * @param context
	 * @param name0
	 * @param unitPrice0
	 * @param totalPrice0
	 * @param points0
	 * @param quantity0
	 * @return
	 */
	public EMoneyResult fetchCoinsForItems(Context context, String name0, 
			int unitPrice0, int totalPrice0, int points0, int quantity0,
			String name1, int unitPrice1, int totalPrice1, int points1, int quantity1) {
		// Same flow as fetchCoinsForItem, but the list carries two items: item 0 first, then item
		// 1.
		List<EMoneyItem> vips = new ArrayList<EMoneyItem>();
		vips.add(new EMoneyItem(name0, unitPrice0, totalPrice0, points0, quantity0));
		vips.add(new EMoneyItem(name1, unitPrice1, totalPrice1, points1, quantity1));
		
		String requestData = EMoneyJson.getInstance().buildVipUsersJson(context, vips);
		LogHelper.info("sun", "用户获取e币JSON格式的请求数据：" + requestData);
		
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("param", requestData));
		StringBuffer url = new StringBuffer();
		url.append(EMoneyConfig.getIntegralUrl());
		
		String responseData = new HttpHelper().post(params, url.toString());
		LogHelper.info("sun", "用户获取e币JSON格式的响应数据：" + responseData);
		
		//解析返回数据
		EMoneyResult result = null;
		if (responseData != null && responseData.length() > 0) {
			result = EMoneyJson.getInstance().parseVipUserStates(responseData);
		}
		
		return result;
	}
	

	/**
	 * 获取积分记录的网络请求
	 * @param context
	 * @param userId
	 * @param beginDate
	 * @param endTime
	 * @return
	 */
	public EMoneyResult fetchPointRecords(Context context, String userId,
			String beginDate, String endTime) {
		// The dates arrive as strings that are already formatted. LoadPointRecordsTask passes a
		// window running from one year ago to now.
		String requestData = EMoneyJson.getInstance().buildEmoneyQueryJson(userId, beginDate, endTime);
		LogHelper.info("sun", "获取积分记录的JSON格式的请求数据：" + requestData);
		
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("param", requestData));
		StringBuffer url = new StringBuffer();
		url.append(EMoneyConfig.getUserIntegralRecordUrl());
		
		String responseData = new HttpHelper().post(params, url.toString());
		LogHelper.info("sun", "获取积分记录的JSON格式的响应数据：" + responseData);
		
		//解析返回数据
		EMoneyResult result = null;
		if (responseData != null && responseData.length() > 0) {
			// The raw response is cached under integralRecordKey before parsing, so it is stored
			// even when parseIntegralRecords returns null.
			EMoneyConfig.writeSharedPrefs(responseData, EMoneyConfig.integralRecordKey);
			result = EMoneyJson.getInstance().parseIntegralRecords(responseData);
		}
		
		return result;
	}

	/**
	 * 获取用户拥e帀的网络请求
	 * @param context
	 * @param eid
	 * @return
	 */
	public int fetchTotalCoins(Context context, String eid) {
		// Stays 0 when the response is empty or the parser returns null, so a failed call looks
		// the same to the caller as a zero balance.
		int total = 0;
		String requestData = EMoneyJson.getInstance().buildEidJson(eid);
		LogHelper.info("sun", "获取用户总的e币数的JSON格式的请求数据：" + requestData);
		
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("param", requestData));
		StringBuffer url = new StringBuffer();
		url.append(EMoneyConfig.getUserEmoneyUrl());
		
		String responseData = new HttpHelper().post(params, url.toString());
		LogHelper.info("sun", "获取积分记录的JSON格式的响应数据：" + responseData);
		
		//解析返回数据
		if (responseData != null && responseData.length() > 0) {
			// The balance is read from the item's kind field, the field the single-int EMoneyItem
			// constructor fills.
			EMoneyItem emoneyItem = EMoneyJson.getInstance().parseEmoneyEid(responseData);
			if(emoneyItem != null){
				total = emoneyItem.getKind();
				// Saved only after a successful parse. A failed call leaves the stored
				// emoneySumKey value unchanged.
				SettingsHelper.putIntSetting(EMoneyConfig.emoneySumKey, total);
			}
		}
		
		return total;
	}
	
	/**
	 * 获取使用积分的网络请求
	 * @param context
	 * @param name
	 * @param email
	 * @param phone
	 * @return
	 */
	public EMoneyResult fetchUsedPoints(Context context, String name,
			String email, String phone) {
		// LoadUsedPointsTask fills name, email and phone with the app package, the platform and
		// the currency from EMoneyConfig.
		String requestData = EMoneyJson.getInstance().buildMoneyTypeJson(name, email, phone);
		LogHelper.info("sun", "获取使用积分的JSON格式的请求数据：" + requestData);
		
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("param", requestData));
		StringBuffer url = new StringBuffer();
		url.append(EMoneyConfig.getVipNeedMoneyUrl());
		
		String responseData = new HttpHelper().post(params, url.toString());
		LogHelper.info("sun", "获取使用积分的JSON格式的响应数据：" + responseData);
		
		//解析返回数据
		if (responseData != null && responseData.length() > 0) {
			// The raw response is cached under vipNeedMoneyKey before parsing, whether or not
			// parsing then succeeds.
			EMoneyConfig.writeSharedPrefs(responseData, EMoneyConfig.vipNeedMoneyKey);
			
			EMoneyResult result = EMoneyJson.getInstance().parseVipTypes(responseData);
			if (result != null) {
				return result;
			}
		}
		// Reached both when the response is empty and when parseVipTypes returns null.
		return null;
	}
	
	/**
	 * 获取使用积分的网络请求
	 * @param context
	 * @param name
	 * @param email
	 * @param phone
	 * @return
	 */
	public EMoneyResult fetchUsedPointsByType(Context context,String name, String email, String phone){
		// LoadUsedPointsByTypeTask passes the app package, the platform and the channel mark. The
		// request goes to the handsel rule URL.
		String requestData = EMoneyJson.getInstance().buildSoftwareInfoJson(name, email, phone);
		LogHelper.info("sun", "获取使用积分的JSON格式的请求数据：" + requestData);
		
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("param", requestData));
		StringBuffer url = new StringBuffer();
		url.append(EMoneyConfig.getHandselRuleUrl());
		
		String responseData = new HttpHelper().post(params, url.toString());
		LogHelper.info("sun", "获取使用积分的JSON格式的响应数据：" + responseData);
		
		//解析返回数据
		if (responseData != null && responseData.length() > 0) {
			// The raw response is cached under handselRuleKey before it is parsed with
			// parseChannelList.
			EMoneyConfig.writeSharedPrefs(responseData, EMoneyConfig.handselRuleKey);
			
			EMoneyResult result = EMoneyJson.getInstance().parseChannelList(responseData);
			if (result != null) {
				return result;
			}
		}
		return null;
	}
	
}
