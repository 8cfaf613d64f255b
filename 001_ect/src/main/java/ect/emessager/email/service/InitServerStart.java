package ect.emessager.email.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import ect.emessager.email.util.LogHelper;
import ect.emessager.main.VipInitializer;

/**
 * 启用 ect.meessager.V初始化
 */
public class InitServerStart extends Service {
	private static boolean initialized = false;
	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if(intent != null) {
			if("ect.emessager.email.intent.action.INIT_V".equals(intent.getAction())) {
				if(initialized) {
					return 0;
				}
				initialized = true;
				LogHelper.info("vip", "email AccountSetupNames init ect.emeesger.serve 2...");
				new VipInitializer().init(InitServerStart.this);
			}else
				if("ect.emessager.email.intent.action.VERIFY_SIGN".equals(intent.getAction())) {
					new Thread(new VerifySignRunnable(this)).start();
				}
			return super.onStartCommand(intent, flags, startId);
		}
		return 0;
	}
}
