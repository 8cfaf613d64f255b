package ect.emessager.main.pay.alipay;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether the Alipay payment service is installed on the device. Its SDK is not part of this
 * build, so the app never pays through it.
 */
public class AlipayHelper {
	static final String ALIPAY_SERVICE_PACKAGE = "com.alipay.android.app";

	private final Context context;

	public AlipayHelper(Context context) {
		this.context = context;
	}

	public boolean isAlipayAvailable() {
		try {
			context.getPackageManager().getPackageInfo(ALIPAY_SERVICE_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
