package ect.emessager.main.store;

import android.content.Intent;

import ect.emessager.main.ServerService;
import ect.emessager.main.pay.PayDialogs;
import ect.emessager.main.shareui.NoticeActivity;
import ect.emessager.serve.utils.LogHelper;

import java.util.HashMap;

/**
 * Runs when the wait after a payment ends: asks the server again for the VIP state and the buy
 * records (PayDialogs.buildPayResultMap), tells the user what the server answered and stops the
 * service. Nothing is granted here; VIP data comes only from the server's answer.
 */
public class VipExpiryHandler {

	public void handleExpiry(final ServerService service, final int productTypeId,
			final int payType) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				HashMap<String, String> result = new PayDialogs().buildPayResultMap(service,
						productTypeId, payType, true);
				LogHelper.logInfo("pay", "timer get vip isDisposePayResult:"
						+ result.get("isDisposePayResult"));
				String msg = result.get("msg");
				if (msg != null && !msg.equals("")) {
					Intent intent = new Intent(service, NoticeActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("message", msg);
					intent.putExtra("type", 0);
					service.startActivity(intent);
				}
				service.stopSelf();
			}
		}).start();
	}
}
