/*
 * Handler that stops RemoteOperate's alarm on any message. It creates the PhoneSecurityManager on
 * first use so setAlarmPlaying(false) is never called on null.
 */
package ect.emessager.email.SecurePrevent;

import android.os.Handler;
import android.os.Message;

class RemoteOperateAlarmHandler extends Handler {

	final RemoteOperate operate;

	RemoteOperateAlarmHandler(RemoteOperate remoteoperate) {
		operate = remoteoperate;
	}

	@Override
    public void handleMessage(Message msg) {
        if(operate.alarmManager == null) {
        	operate.alarmManager = new PhoneSecurityManager();
        }
        operate.alarmManager.setAlarmPlaying(false);
        super.handleMessage(msg);
    }

}
