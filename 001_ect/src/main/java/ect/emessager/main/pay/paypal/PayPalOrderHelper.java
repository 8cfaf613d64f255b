package ect.emessager.main.pay.paypal;

import android.app.Activity;

import com.paypal.android.MEP.PayPalPayment;

import ect.emessager.main.VipInfo;
import ect.emessager.main.pay.PayNotifyClient;
import ect.emessager.main.pay.PayResult;
import ect.emessager.main.store.bean.ConsumeOrder;

/**
 * The Class PayPalOrderHelper.
 */
public class PayPalOrderHelper {
	
	/**
	 * Prepare order.
	 *
	 * @param context the context
	 * @param productID the product id
	 * @param vipType the vip type
	 * @param vipName the vip name
	 * @param transactionId the transaction id
	 * @return the pay pal order result
	 */
	public PayPalOrderResult prepareOrder(Activity context, int productID, int vipType, String vipName, String transactionId){
		String message = "";
		
		PayPalPayment payment = null;
		PayNotifyClient notifyClient = new PayNotifyClient();
		// The server reply carries a VipInfo that decides what happens next and, for a payable
		// order, the ConsumeOrder used to fill the payment.
		PayResult payResult = notifyClient.requestNotifyPay(context, 112,
				"", productID, vipType, vipName, transactionId);
		if(payResult!=null && payResult.result!=null) {
			VipInfo vipInfo = payResult.result;
			// With vipType 1 the order is payable and vipName is passed on as the IPN URL. With
			// vipType 0, vipName is text to show the user instead.
			if (vipInfo.vipType == 1) {
				String orderId = vipInfo.vipName;

				ConsumeOrder order = payResult.order;
				if (order != null) {
					String description = order.item;
					String memo = order.body;
					String totalPrice = order.amount;
					String orderID = order.id;
					
					PayPalPaymentBuilder paypal = new PayPalPaymentBuilder(context);
					// Argument order matters: the product ID becomes the invoice item ID, the
					// server order id becomes the custom ID, and vipName becomes the IPN URL.
					payment = paypal.buildPayment(context, new StringBuilder().append(productID)
							.toString(), orderID, orderId, description, memo, totalPrice);
				}
			} else if (vipInfo.vipType == 0) {
				message = vipInfo.vipName;
			}
		}
		
		// A result is always returned. payment stays null unless a payable order came back, and
		// message stays empty unless vipType is 0.
		return new PayPalOrderResult(this, message, payment);
	}
}
