/*
 * Builds the texts and dialogs shown after a payment. buildPayResultMap reads the VIP type and
 * expiry before and after refreshing VIP info and buy records, chooses a title and message from
 * the comparison, and returns them in a map. showNotice then displays either a message dialog,
 * whose confirm button is handled by PayNoticeClickListener, or a progress dialog kept in a static
 * field. startVipTimer separately starts ServerService with a bundle tagged TimerGetVip.
 */
package ect.emessager.main.pay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import ect.emessager.main.ServerService;
import ect.emessager.main.VipInfo;
import ect.emessager.main.initConfig;
import ect.emessager.main.initConfig.NoticeType;
import ect.emessager.main.shareui.CommonDialogBuilder;
import ect.emessager.main.store.ProductStoreService;
import ect.emessager.main.store.ui.BackOnCancelListener;
import ect.emessager.main.user.vip.VipHelper;
import ect.emessager.main.user.vip.VipInfoReader;
import ect.emessager.serve.ResStrings;
import ect.emessager.serve.utils.DateUtil;
import ect.emessager.serve.utils.LogHelper;
import ect.emessager.serve.utils.MyLocal;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class PayDialogs
{
	/**
	 * Holds the progress dialog from the latest NOTICE_PAY_SUCCESS call; each such call replaces
	 * the reference.
	 */
	private static ProgressDialog progressDialog;

	/**
	 * UPDATE_VIP_SUCCESS returns an empty string. Both error types return a "payment succeeded,
	 * contact us if not done by" text whose deadline is the current minute plus 15 hours.
	 */
	@SuppressWarnings("deprecation")
	private static String getVipResultMessage(Context context, int payType, VipResultType resultType)
	{
		String resultMessage = "";
		switch (resultType)
		{
			case UPDATE_VIP_FAIL:
				String tradeSuccess = context.getString(ResStrings.tradeSuccess);
				String contactUsText = context.getString(ResStrings.contactUs);
				resultMessage = tradeSuccess + ", " + contactUsText;
				// 没有 break：继续执行下一分支，最终使用带联系时间的提示
			case RMOT_VIP_SERVER_ERR:
                // 计算需要手动联系我们的时间
				Date newDate = DateUtil.parseDateTime(
						new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
				// setHours rolls overflow into the date, so 10:30 plus 15 hours becomes 01:30 the
				// next day.
				newDate.setHours(newDate.getHours() + 15);
				// An empty result from MyLocal.getLanguage2 selects the built-in English sentence;
				// otherwise the localized strings are joined around the deadline.
				if (MyLocal.getLanguage2().equals(""))
				{
					resultMessage = "Payment succeeded! If your transaction has not yet succeeded before "
							+ DateUtil.formatDateTime(newDate)
							+ ", please contact us for further processing.";
				}
				else
				{
					resultMessage = context.getString(ResStrings.tradeSuccess) + ", "
							+ context.getString(ResStrings.notSucceededBefore)
							+ DateUtil.formatDateTime(newDate)
							+ context.getString(ResStrings.contactUsForProcessing);
				}

                break;
			case UPDATE_VIP_SUCCESS:
				break;

		}
		return resultMessage;
	}

	/**
	 * Sends the product type id and pay type inside a "fromPay" bundle whose "type" is
	 * TimerGetVip; these key names are what ServerService receives.
	 */
	public void startVipTimer(Activity activity, int productTypeId, int payType)
	{
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("type", "TimerGetVip");
		bundle.putInt("productTypeId", productTypeId);
		bundle.putInt("payType", payType);
		intent.putExtra("fromPay", bundle);
		intent.setClass(activity, ServerService.class);
		activity.startService(intent);
	}

	/**
	 * Returns the keys isDisposePayResult ("0" or "1"), title and msg. With disposeResult false,
	 * it returns the default message and flag 1. With disposeResult true, only pay types 101 and
	 * 112 are examined, and any other type keeps an empty msg and flag 0.
	 */
	public HashMap<String, String> buildPayResultMap(Context context,
			int productTypeId, int payType, boolean disposeResult)
	{
		HashMap<String, String> payMap = new HashMap<String, String>();
		String msg = "";
		String title = context.getString(ResStrings.payResultTitle);
		int isDisposePayResult = 0;
		try
		{

			if (disposeResult)
			{
				// The old type and date are captured before VipInfo and buy records are fetched,
				// so they can be compared with the values read afterwards.
				int vipTypeOld = VipHelper.getVipType(context);
				String vipDateOld = VipHelper.getVipDate(context);
				LogHelper.logInfo("pay", "vipTypeOld:" + vipTypeOld
						+ " vipDateOld:" + vipDateOld);

				VipInfoReader vipInfoReader = new VipInfoReader();
				VipInfo vipInfo = vipInfoReader.getVipInfo(context);
				ProductStoreService productStoreService = new ProductStoreService();
				productStoreService.fetchBuyRecords(context);

				switch (payType)
				{
					case 101:
					case 112:
						if (vipInfo != null)
						{
							if (vipInfo.getVipType() == 1)
							{
								int vipTypeNew = VipHelper.getVipType(context);
								String vipTypeNameNew = VipHelper
										.getCurrentVipLabel(context);
								String vipDateNew = VipHelper.getVipDate(context);
								LogHelper.logInfo(
										"pay",
										"VipTypeNameNew:" + vipTypeOld
												+ " vipDateNew:" + vipDateOld);
								// Success needs VipInfo type 1, exactly one valid day, a later
								// expiry date, and a new type equal to productTypeId. Any other
								// combination falls to RMOT_VIP_SERVER_ERR or UPDATE_VIP_FAIL.
								int validDay = new VipHelper()
										.getVipValidDays(context);
								if (validDay == 1)
								{
									SimpleDateFormat sdf = new SimpleDateFormat(
											"");
									// If either date fails to parse, the ParseException catch
									// leaves msg empty and the flag 0, which showNotice treats as
									// nothing to show.
									Date vipDateOldDate = sdf.parse(vipDateOld);
									Date vipDateNewDate = sdf.parse(vipDateNew);
									if (vipDateOldDate.compareTo(vipDateNewDate) < 0)
									{
										LogHelper.logInfo("pay",
												"buyProductType:"
														+ productTypeId
														+ " vipTypeNew:"
														+ vipTypeNew);

										// The notice depends on the old type. The same type as
										// before selects SERVICE_PERIOD_CONTINUE, an old type of
										// 1101, 3101, 2101 or 0 selects BUY_SERVICE_PERIOD, and
										// any other old type selects SERVICE_PERIOD_SWAP.
										if (vipTypeNew == productTypeId)
										{
											title = context
													.getString(ResStrings.buyVipSuccessTitle);
											isDisposePayResult = 1;
											if (vipTypeNew == vipTypeOld)
											{
												initConfig config = new initConfig();
												msg = config.getNoticeMessage(
														context,
														NoticeType.SERVICE_PERIOD_CONTINUE,
														vipTypeNameNew);
											}
											else if (vipTypeOld == 1101
													|| vipTypeOld == 3101
													|| vipTypeOld == 2101
													|| vipTypeOld == 0)
											{

												initConfig config = new initConfig();
												msg = config.getNoticeMessage(
														context,
														NoticeType.BUY_SERVICE_PERIOD,
														vipTypeNameNew);
											}
											else
											{
												initConfig config = new initConfig();
												msg = config.getNoticeMessage(
														context,
														NoticeType.SERVICE_PERIOD_SWAP,
														vipTypeNameNew);
											}
										}
										else
										{
											msg = getVipResultMessage(context, payType, VipResultType.RMOT_VIP_SERVER_ERR);

										}
									}
									else
									{
										msg = getVipResultMessage(context, payType, VipResultType.RMOT_VIP_SERVER_ERR);

									}
								}
								else
								{
									msg = getVipResultMessage(context, payType, VipResultType.RMOT_VIP_SERVER_ERR);

								}
							}
							else
							{
								// A VipInfo whose type is not 1, like a null VipInfo below, is
								// reported as UPDATE_VIP_FAIL.
								msg = getVipResultMessage(context, payType, VipResultType.UPDATE_VIP_FAIL);
							}
						}
						else
						{
							msg = getVipResultMessage(context, payType, VipResultType.UPDATE_VIP_FAIL);
						}
						break;
					default:
						break;
				}

			}
			else
			{
				isDisposePayResult = 1;
				msg = context.getString(ResStrings.payResultDefaultMsg);
			}
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}catch (Exception e)
		{
			e.printStackTrace();
		}
		// The flag is stored as text, for example "1". After an exception, the map still holds
		// whatever title and msg were set before it.
		payMap.put("isDisposePayResult", isDisposePayResult + "");
		payMap.put("title", title);
		payMap.put("msg", msg);
		return payMap;
	}

	/**
	 * Passes isDialogRefresh false, so confirming only finishes the activity.
	 */
	public static void showPayResult(Activity activity, String title, String msg, int iconRes)
	{
		showNotice(activity, PayNoticeType.NOTICE_PAY_RESULT, false, title, msg, iconRes);
	}

	/**
	 * NOTICE_OTHER shows nothing, and neither does NOTICE_PAY_RESULT with a null or empty msg. For
	 * NOTICE_PAY_SUCCESS, title, msg and iconRes are not used.
	 */
	public static void showNotice(Activity activity, PayNoticeType payNoticeType, boolean isDialogRefresh, String title, String msg, int iconRes)
	{
		switch (payNoticeType)
		{
			case NOTICE_PAY_RESULT:
				if (msg != null && !msg.equals(""))
				{
					CommonDialogBuilder builder = new CommonDialogBuilder(activity);
					builder.setIcon(iconRes);
					builder.setTitle(title);
					builder.setMessage(msg);
					builder.setPositiveButton(ResStrings.dialogConfirm,
							new PayNoticeClickListener(isDialogRefresh, activity));
					builder.show();
				}
				break;
			case NOTICE_PAY_SUCCESS:
				 // ProgressDialog.show already creates and displays an indeterminate, cancelable
				 // dialog with fixed texts.
				 progressDialog = ProgressDialog
						.show(activity, activity.getString(ResStrings.tradeSuccess),
								activity.getString(ResStrings.payProcessing), true, true);

				progressDialog.show();
				break;
			default:
				break;
		}
	}

	public static ProgressDialog showProgressDialog(Context context,
			CharSequence title, CharSequence message, boolean indeterminate,
			boolean cancelable)
	{
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setIndeterminate(indeterminate);
		dialog.setCancelable(false);
        // context is cast to Activity for the cancel listener, so passing a non-Activity context
        // throws ClassCastException.
        dialog.setOnCancelListener(new BackOnCancelListener((Activity)context));
        dialog.show();
		return dialog;
	}

}
