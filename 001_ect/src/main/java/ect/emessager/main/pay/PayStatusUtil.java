/*
 * Stores and reads the preference value that PayNotifyClient posts to, and maps order status codes
 * to display strings. saveKey writes the value unchanged, while loadKey passes what it reads
 * through AesUtil.decrypt. getPayStatusText checks the generic statuses first, then statuses
 * specific to the order type.
 */
package ect.emessager.main.pay;

import android.content.Context;
import android.content.SharedPreferences;

import ect.emessager.serve.Prefs2;
import ect.emessager.serve.ResStrings;
import ect.emessager.serve.utils.AesUtil;

public class PayStatusUtil
{

	public static void saveKey(Context context, String transactionId)
	{
		SharedPreferences sp = Prefs2.getPrefs(context);
		SharedPreferences.Editor editor = sp.edit();
		// loadKey reads this same preference key, so the two must stay identical.
		editor.putString("KBIS_1535", transactionId);
		editor.commit();
	}

	public static String loadKey(Context context)
	{
		SharedPreferences sp = Prefs2.getPrefs(context);
        // A missing entry falls back to an encrypted and trimmed default, which is then decrypted
        // like a stored value.
        String string = sp.getString("KBIS_1535",
                AesUtil.encrypt("").trim());
        return AesUtil.decrypt(string);
	}

	/**
	 * orderStatus must not be null because equals is called on it. Generic statuses such as
	 * waitPay apply to every order type. Otherwise type 101 recognizes the TRADE_ and WAIT_ codes,
	 * and types 111 and 112 recognize words such as Completed or Pending. Anything unmatched keeps
	 * the unknown-status text. For example, type 112 with "Refunded" gives statusRefunded, while
	 * type 101 with "Refunded" gives the unknown text.
	 */
	public String getPayStatusText(Context context, int orderType, String orderStatus)
	{
		String orderStatusText = context.getString(ResStrings.orderStatusUnknown);
		if (orderStatus.equals("waitPay"))
		{

			orderStatusText = context.getString(ResStrings.orderWaitPay);
		}
		else if (orderStatus.equals("buyVipSuccess"))
		{
			orderStatusText = context.getString(ResStrings.orderBuyVipSuccess);
		}
		else if (orderStatus.equals("buyVipFail"))
		{
			orderStatusText = context.getString(ResStrings.orderBuyVipFail);
		}
		else if (orderStatus.equals("payAmountlack"))
		{
			orderStatusText = context.getString(ResStrings.orderPayAmountLack);
		}
		else if (orderStatus.equals("invalidOrder"))
		{
			orderStatusText = context.getString(ResStrings.orderInvalid);
		}
		else if (orderStatus.equals("refundPay"))
		{
			orderStatusText = context.getString(ResStrings.orderRefundPay);
		}
		else
		{
			switch (orderType)
			{
				case 101:
					// Finished and closed share the closed text, and they are checked before
					// WAIT_BUYER_PAY and TRADE_SUCCESS.
					if (orderStatus.equals("TRADE_FINISHED") || orderStatus.equals("TRADE_CLOSED"))
					{
						orderStatusText = context.getString(ResStrings.tradeClosed);
					}
					else
					{
						if (orderStatus.equals("WAIT_BUYER_PAY"))
						{
							orderStatusText = context.getString(ResStrings.waitBuyerPay);
						}
						else if (orderStatus.equals("TRADE_SUCCESS"))
						{
							orderStatusText = context.getString(ResStrings.tradeSuccess);
						}
					}
					break;
				case 111:
				case 112:
					if (orderStatus.equals("Completed"))
					{
						orderStatusText = context.getString(ResStrings.tradeSuccess);
					}
					else if (orderStatus.equals("Denied"))
					{
						orderStatusText = context.getString(ResStrings.statusDenied);
					}
					else if (orderStatus.equals("Expired"))
					{
						orderStatusText = context.getString(ResStrings.statusExpired);
					}
					else if (orderStatus.equals("Failed"))
					{
						orderStatusText = context.getString(ResStrings.statusFailed);
					}
					else if (orderStatus.equals("In-Progress"))
					{
						orderStatusText = context.getString(ResStrings.statusInProgress);
					}
					else if (orderStatus.equals("Partially-Refunded"))
					{
						orderStatusText = context.getString(ResStrings.statusPartiallyRefunded);
					}
					else if (orderStatus.equals("Pending"))
					{
						orderStatusText = context.getString(ResStrings.statusPending);
					}
					else if (orderStatus.equals("Refunded"))
					{
						orderStatusText = context.getString(ResStrings.statusRefunded);
					}
					else if (orderStatus.equals("Reversed"))
					{
						orderStatusText = context.getString(ResStrings.statusReversed);
					}
					else if (orderStatus.equals("Processed"))
					{
						orderStatusText = context.getString(ResStrings.statusProcessed);
					}
					else if (orderStatus.equals("Voided"))
					{
						orderStatusText = context.getString(ResStrings.statusVoided);
					}
					break;
				default:
					break;
			}
		}
		return orderStatusText;
	}
}
