/*
 * Interprets the server's NotifyPay reply and scans raw result strings for a status number and a
 * success marker. parsePayResult reads an ActionResult JSON. On "success" with option NotifyPay,
 * it takes payNotifyUrl and the order, stores the order in the local database and sets the flag to
 * 1. On "fail", it maps the first recognized cause to a localized message placed in the same text
 * slot.
 */
package ect.emessager.main.pay;

import android.content.Context;

import ect.emessager.main.VipInfo;
import ect.emessager.main.store.bean.ConsumeOrder;
import ect.emessager.main.user.EidStore;
import ect.emessager.main.user.model.ActionResult;
import ect.emessager.main.user.EidResponseParser;
import ect.emessager.main.user.model.BindCause;
import ect.emessager.main.user.db.USQLiteOption;
import ect.emessager.serve.ResStrings;
import ect.emessager.serve.utils.JsonUtil;

import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

public class PayResultParser
{
	public PayResult parsePayResult(Context context, String serverReturn)
	{
		String payNotifyUrl = "";
        ConsumeOrder order = null;
		int disposePayNotify = 0;

		try
		{

			// Blank input, an unknown state or another option leave flag 0, empty text and a null
			// order. A JSONException, for example a missing orderInfo, returns whatever fields
			// were set so far with the flag still 0.
			if (EidStore.isNotBlank(serverReturn)) {
                ActionResult serverResponse =
                        JsonUtil.parseObject(serverReturn, ActionResult.class);
                if (serverResponse.getState().equals("success")) {
                    if (serverResponse.getOption().equals("NotifyPay")) {
                        JSONObject respInfo = new JSONObject(serverResponse.getRespInfo());
                        payNotifyUrl = respInfo.getString("payNotifyUrl");
                        order = JsonUtil.parseObject(respInfo.getString("orderInfo"),
                                ConsumeOrder.class);
                        saveOrder(context, order);
                        disposePayNotify = 1;
                    }
                } else if (serverResponse.getState().equals("fail")) {
                    // 服务器处理失败，把失败原因转换为提示文字
                    LinkedList<BindCause> linkedBindCauses = new EidResponseParser()
                            .parseCauses(serverResponse.getFailCause());
                    payNotifyUrl = getFailCauseMessage(context, linkedBindCauses);
                }
			}

		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		return new PayResult(this, new VipInfo(disposePayNotify, payNotifyUrl), order);
	}

	/**
	 * Returns the text for the first cause, in list order, whose type is recognized, skipping the
	 * others. An empty list or no match gives "". For example, [other, getFeeError, fail] yields
	 * the getFeeError text.
	 */
	private String getFailCauseMessage(Context context, LinkedList<BindCause> failCause)
	{
		String result = "";
		for(BindCause cause:failCause)
		{
			String type = cause.getCauseType();
			if(type.equals("updateBillError"))
			{
				result = context.getString(ResStrings.updateBillError);
				return result;
			}
			else if(type.equals("saveOrderBillError"))
			{
				result =  context.getString(ResStrings.saveOrderBillError);
				return result;
			}
			else if(type.equals("getFeeError"))
			{
				result =  context.getString(ResStrings.getFeeError);
				return result;
			}
			else if(type.equals("getJsonError"))
			{
				result =  context.getString(ResStrings.getJsonError);
				return result;
			}
			else if(type.equals("getOrderError"))
			{
				result =  context.getString(ResStrings.getOrderError);
				return result;
			}
			else if(type.equals("fail"))
			{
				result =  context.getString(ResStrings.notifyPayFail);
				return result;
			}
		}
		return result;
	}

	private void saveOrder(Context context, ConsumeOrder order)
	{
		// A null order from parsing is not inserted.
		if (order != null)
		{
			USQLiteOption.insertConsumeOrder(context, order);
		}
	}

	/**
	 * 从返回结果中取出 resultStatus 的值，没有时返回 0.
	 */
	public int parseResultStatus(String serverReturn)
	{
		// The status is the digits inside braces between "resultStatus=" and ";memo=", so
		// "resultStatus={42};memo={}" yields 42. A missing ";memo=" or missing braces makes
		// substring throw, and non-digits make parseInt throw.
		int alipayKey = 0;
		if (serverReturn.contains("resultStatus="))
		{
			String resultStatus = serverReturn.substring(
					serverReturn.indexOf("resultStatus=") + "resultStatus=".length(),
					serverReturn.indexOf(";memo="));
			alipayKey = Integer.parseInt(resultStatus.substring(
					resultStatus.indexOf("{") + 1, resultStatus.indexOf("}")));
		}
		return alipayKey;
	}

	public boolean isSuccess(String serverReturn)
	{
		boolean disposePayNotifyOpt = false;
		// The check needs the quoted form, so success="true" returns true while success=true
		// without quotes returns false.
		if (serverReturn.contains("success=\"true\""))
		{
			disposePayNotifyOpt = true;
		}
		return disposePayNotifyOpt;
	}

}
