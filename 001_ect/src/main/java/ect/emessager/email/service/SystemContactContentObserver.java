package ect.emessager.email.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.IBinder;
import android.provider.ContactsContract;

public class SystemContactContentObserver extends Service {

	private static ContentObserver contentObserver = new ContactChangeObserver(
			new Handler());

	public static boolean isRegistered = false;
	static ContactChangeListener observerCallback;
	static Context observerContext;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		getContentResolver().registerContentObserver(
				ContactsContract.CommonDataKinds.Email.CONTENT_URI, false,
				contentObserver);
		observerContext = this;

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getContentResolver().unregisterContentObserver(contentObserver);
	}

	public static void setCallback(ContactChangeListener contactChangeListener) {
		observerCallback = contactChangeListener;
	}
}
