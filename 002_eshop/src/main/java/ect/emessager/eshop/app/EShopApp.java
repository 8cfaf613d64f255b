/*
 * Stores the running Application in a static field, hands it to ProcessGuard to take its first
 * process snapshot, then runs the third-party SDK setup calls in a fixed order.
 */
package ect.emessager.eshop.app;

import android.app.Application;

import ect.emessager.eshop.secure.ProcessGuard;

public class EShopApp extends Application {
	public static EShopApp instance;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		ProcessGuard.getInstance(this).init(instance);
		com.thirdparty.sdk.SdkAgent.setupDefaults();
		com.thirdparty.sdk.SdkAgent.prepare();
		com.thirdparty.sdk.SdkAgent.attach(this);
		com.thirdparty.sdk.SdkAgent.start(this);
	}
}
