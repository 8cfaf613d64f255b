/*
 * Shows status toasts on behalf of CoreService, chosen by the message's what value; every branch
 * then passes the message on to the base Handler.
 */
package ect.emessager.email.service;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class CoreServiceHandler extends Handler {
	final CoreService service;

	CoreServiceHandler(CoreService coreservice) {
		super();
		service = coreservice;
	}

	@Override
	public void handleMessage(Message message) {
		// What 1 warns that manual mode is on, so automatic mail fetching is unavailable; what 2
		// gives the same warning for mobile-network mode.
		if (message.what == 1) {
			Toast.makeText(service, "当前是手动模式，自动收取邮件不可用", 2000).show();
			super.handleMessage(message);
		} else if (message.what == 2) {
			Toast.makeText(service, "当前是移动网络模式，自动收取邮件不可用", 2000).show();
			super.handleMessage(message);
		} else {
			Toast.makeText(service, (new StringBuilder()).append("CS: ").append(0).toString(), 2000).show();
			Toast.makeText(service, (new StringBuilder()).append("CS: ").append(1).toString(), 2000).show();
			Toast.makeText(service, (new StringBuilder()).append("CS: ").append(2).toString(), 2000).show();
			Toast.makeText(service, (new StringBuilder()).append("CS: ").append(3).toString(), 2000).show();
			Toast.makeText(service, (new StringBuilder()).append("CS: ").append(4).toString(), 2000).show();
			Toast.makeText(service, (new StringBuilder()).append("CS: ").append(5).toString(), 2000).show();
			Toast.makeText(service, (new StringBuilder()).append("CS: ").append(6).toString(), 2000).show();
			Toast.makeText(service, (new StringBuilder()).append("CS: ").append(7).toString(), 2000).show();
			Toast.makeText(service, (new StringBuilder()).append("CS: ").append(8).toString(), 2000).show();
			Toast.makeText(service, (new StringBuilder()).append("CS: ").append(9).toString(), 2000).show();
			super.handleMessage(message);
		}
	}
}
