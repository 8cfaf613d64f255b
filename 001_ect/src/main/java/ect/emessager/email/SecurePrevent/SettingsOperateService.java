/*
 * A service that turns each start intent into a message for a shared SettingsHandler, carrying the
 * intent's isCommand flag as a Boolean. A null intent stops the service instead of posting
 * anything.
 */
package ect.emessager.email.SecurePrevent;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

public class SettingsOperateService extends Service {
	static Context appContext = null;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Held statically from creation, so other classes can reach this instance.
		appContext = this;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent == null) {
			stopSelf();
			return super.onStartCommand(intent, flags, startId);
		}
		Message message = commandHandler.obtainMessage();
		// A missing isCommand extra defaults to false, and the value is boxed into obj.
		message.obj = intent.getBooleanExtra("isCommand", false);
		commandHandler.sendMessage(message);
		return super.onStartCommand(intent, flags, startId);
	}

	private static Handler commandHandler = null;
	
	static  {
		// Created once in the static initializer, so every instance of the service posts to the
		// same handler.
		commandHandler = new SettingsHandler();
	}
}
