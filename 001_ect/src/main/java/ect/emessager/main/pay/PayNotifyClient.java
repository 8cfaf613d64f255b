/*
 * Sends a NotifyPay request for an order to the server and turns the reply into a PayResult. The
 * request JSON combines software, user and locale info with the order fields, and is posted as
 * form parameters to the address returned by PayStatusUtil.loadKey. The text between "$" and "%"
 * in the reply goes to PayResultParser. The result is null when there is no connection, on cmwap,
 * after three failed attempts, or on any exception.
 */
package ect.emessager.main.pay;

import android.content.Context;

import ect.emessager.main.user.ApiRequester;
import ect.emessager.main.user.vip.VipRequestBuilder;
import ect.emessager.email.util.HttpClientUtil;
import ect.emessager.serve.network.NetworkState;
import ect.emessager.serve.utils.LogHelper;
import ect.emessager.serve.utils.MyLocal;
import ect.emessager.serve.utils.MyLocal.GetLocalInfoType;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PayNotifyClient
{
	public PayResult requestNotifyPay(Context context, int orderType, String orderId,
			int lockerProductId, int priceId, String subject, String price)
	{
		PayResult result = doRequestNotifyPay(context, orderType, orderId, lockerProductId,
				priceId, subject, price);
		return result;
	}

	private PayResult doRequestNotifyPay(Context context, int orderType, String orderId,
			int lockerProductId, int priceId, String subject, String price)
	{
		if (!NetworkState.isConnected(context) || NetworkState.isCmwap(context))
		{
			return null;
		}
		String disposeRslt = "";
		try
		{
			Map<String, String> params = new HashMap<String, String>();
			JSONObject orderInfo = new JSONObject();
			orderInfo.put("payPartnerId", orderId);
			orderInfo.put("productTypeId", lockerProductId);
			orderInfo.put("productDataId", priceId);
			orderInfo.put("payType", orderType);
			orderInfo.put("subject", subject);
			orderInfo.put("body", price);
			orderInfo.put("", "");
			orderInfo.put("", "");
			orderInfo.put("", "");

			JSONObject tokenInfo = new JSONObject();
			tokenInfo.put("", "");
			tokenInfo.put("", "");

			JSONObject jsonQuery = new JSONObject();
			jsonQuery.put("option", "NotifyPay");
			jsonQuery.put("software", ApiRequester.getSoftwareInfo(context));
			jsonQuery.put("uid", new VipRequestBuilder()
					.buildUserJson(context));
			// orderInfo is embedded as a JSON string value rather than a nested object.
			jsonQuery.put("orderInfo", orderInfo.toString());
			jsonQuery.put("localInfo",
					MyLocal.getLocalInfoJson(context,
							GetLocalInfoType.SINGLE_CURRENCY));

			String reqNotifyPay = jsonQuery.toString();
			params.put("action", "reqNotifyPay");
			params.put("param", reqNotifyPay);
			// maxConnectTimes starts at 1 and is incremented after each post. Three "fail" replies
			// take it to 2, 3 and then 4, which exceeds 3 and ends the loop.
			int maxConnectTimes = 1;
			boolean postOK = false;
			int fetchCoinsResult = 0;
			// 最多尝试 3 次，直到服务器返回的不是 fail
			while (!postOK)
			{
                byte[] results = HttpClientUtil.post(PayStatusUtil.loadKey(context), params, "UTF-8");
				if (results != null)
				{

					String response = new String(results, "UTF-8");
					// A null body or a reply missing either marker counts as a failed attempt. For
					// example, "x$abc%" yields "abc". If "%" comes before "$", substring throws
					// and the catch returns null.
					if(response.contains("$") && response.contains("%")){
						
					             disposeRslt = response.substring(
                                         response.toString().indexOf("$") + 1,
                                         response.toString().indexOf("%"));

					if (!disposeRslt.equals("fail"))
					{
						postOK = true;
						fetchCoinsResult = 1;
						LogHelper.logInfo("", "notifyPay Return:" + disposeRslt);
					}
				}
                }

				maxConnectTimes++;
				if (maxConnectTimes > 3)
				{
					break;
				}
			}
			// fetchCoinsResult is set to 1 only when an attempt got a reply other than "fail", so
			// parsing happens only in that case.
			if (fetchCoinsResult != 0)
			{
                PayResultParser parser = new PayResultParser();
                PayResult parseResult = parser.parsePayResult(context, disposeRslt);
				return parseResult;
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return null;
	}
}
