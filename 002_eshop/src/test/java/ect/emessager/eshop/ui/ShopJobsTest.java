package ect.emessager.eshop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import ect.emessager.eshop.R;
import ect.emessager.eshop.secure.ProcessGuard;

/** The secure shop, ESpace, the companion-app link and the process guard. */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {
	static final String INDEX = "file:///android_asset/espace/index.html";
	static final String TO_SHOP = "http://127.0.0.1:18080/bill/espace/eshopAction!toShop";
	static final String YCALL = "http://127.0.0.1:18080/down/yCall_1.2.apk";

	final Application app = RuntimeEnvironment.getApplication();
	EctSecureShopActivity shop;

	@After
	public void stopProgress() {
		// ends the start-up progress thread
		if (shop != null) shop.startProgressValue = 1000;
	}

	EctSecureShopActivity startShop() {
		shop = Robolectric.buildActivity(EctSecureShopActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return shop;
	}

	static void clickOk() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static WebViewClient client(WebView view) {
		return shadowOf(view).getWebViewClient();
	}

	void network(NetworkInfo.State wifi, NetworkInfo.State mobile) {
		ShadowConnectivityManager cm = shadowOf(app.getSystemService(ConnectivityManager.class));
		cm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, wifi));
		cm.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_MOBILE, 0, true, mobile));
	}

	@Test
	public void launcherShowsTheLocalPageThenTheShopAndTheOfflinePageOnError() {
		startShop();
		WebView first = (WebView) shop.secondViewContainer.getChildAt(0);
		assertEquals(INDEX, shadowOf(first).getLastLoadedUrl());
		assertEquals("http://127.0.0.1:18080/bill/espace/appAction!index", shadowOf(shop.shopWebView).getLastLoadedUrl());

		client(shop.shopWebView).onPageFinished(shop.shopWebView, shop.getShopUrl());
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(shop.shopWebView, shop.secondViewContainer.getChildAt(0));
		assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt("firstWebviewPointNum", 0));

		client(shop.shopWebView).onReceivedError(shop.shopWebView, -2, "offline", shop.getShopUrl());
		assertEquals(INDEX, shadowOf(shop.shopWebView).getLastLoadedUrl());
	}

	@Test
	public void afterFiveVisitsTheLauncherLoadsTheShopDirectly() {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("firstWebviewPointNum", 6).commit();
		startShop();
		assertNull(shop.shopWebView);
		assertEquals(shop.getShopUrl(), shadowOf((WebView) shop.secondViewContainer.getChildAt(0)).getLastLoadedUrl());
	}

	@Test
	public void shopLinkOpensESpaceEvenOffline() {
		network(NetworkInfo.State.DISCONNECTED, NetworkInfo.State.DISCONNECTED);
		startShop();
		assertTrue(client(shop.shopWebView).shouldOverrideUrlLoading(shop.shopWebView, TO_SHOP));
		Intent next = shadowOf(shop).getNextStartedActivity();
		assertEquals(ESpace.class.getName(), next.getComponent().getClassName());

		ESpace espace = Robolectric.buildActivity(ESpace.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("file:///android_asset/espace/shop.html", shadowOf(espace.mainWebView).getLastLoadedUrl());
		assertEquals(TO_SHOP, shadowOf(espace.shopWebView).getLastLoadedUrl());
		client(espace.shopWebView).onPageFinished(espace.shopWebView, TO_SHOP);
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(espace.shopWebView, espace.webviewGroup.getChildAt(0));

		// other links stay closed offline
		assertTrue(client(espace.shopWebView).shouldOverrideUrlLoading(espace.shopWebView, "http://127.0.0.1:18080/item"));
		assertEquals(app.getString(R.string.no_net), ShadowToast.getTextOfLatestToast());
		assertEquals(1, espace.history.size());
	}

	@Test
	public void companionLinkLaunchesTheInstalledApp() {
		PackageInfo info = new PackageInfo();
		info.packageName = "com.ECTPhone";
		shadowOf(app.getPackageManager()).installPackage(info);
		ComponentName main = new ComponentName("com.ECTPhone", "com.ECTPhone.Main");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
		startShop();

		client(shop.shopWebView).shouldOverrideUrlLoading(shop.shopWebView, YCALL);
		clickOk();
		assertEquals("com.ECTPhone", shadowOf(shop).getNextStartedActivity().getComponent().getPackageName());
	}

	@Test
	public void companionLinkDownloadsOnWifiAndAsksFirstOnMobileData() {
		startShop();
		network(NetworkInfo.State.CONNECTED, NetworkInfo.State.DISCONNECTED);
		client(shop.shopWebView).shouldOverrideUrlLoading(shop.shopWebView, YCALL);
		assertEquals(YCALL, shadowOf(shop).getNextStartedActivity().getDataString());

		network(NetworkInfo.State.DISCONNECTED, NetworkInfo.State.CONNECTING);
		client(shop.shopWebView).shouldOverrideUrlLoading(shop.shopWebView, YCALL);
		assertNull(shadowOf(shop).getNextStartedActivity());
		clickOk();
		assertEquals(YCALL, shadowOf(shop).getNextStartedActivity().getDataString());

		network(NetworkInfo.State.CONNECTING, NetworkInfo.State.DISCONNECTED);
		client(shop.shopWebView).shouldOverrideUrlLoading(shop.shopWebView, YCALL);
		assertNull(shadowOf(shop).getNextStartedActivity());
		assertEquals(app.getString(R.string.chaging_net_work), ShadowToast.getTextOfLatestToast());
	}

	static ActivityManager.RunningAppProcessInfo process(String name) {
		return new ActivityManager.RunningAppProcessInfo(name, 1, null);
	}

	@Test
	public void processGuardKillsProcessesButTheWhitelist() {
		ActivityManager am = app.getSystemService(ActivityManager.class);
		List<ActivityManager.RunningAppProcessInfo> running = new ArrayList<>();
		running.add(process("org.unknown.app"));
		running.add(process("com.android.browser"));
		shadowOf(am).setProcesses(running);
		ProcessGuard guard = ProcessGuard.getInstance(app);
		guard.init(app);
		guard.checkProcesses();
		assertNull("no dangerous permission known", shadowOf(am).getBackgroundPackage());

		PermissionGroupInfo group = new PermissionGroupInfo();
		group.name = "test.group.messages";
		shadowOf(app.getPackageManager()).addPermissionGroupInfo(group);
		PermissionInfo sms = new PermissionInfo();
		sms.name = "android.permission.SEND_SMS";
		sms.group = group.name;
		shadowOf(app.getPackageManager()).addPermissionInfo(sms);
		guard.checkProcesses();
		assertEquals("org.unknown.app", shadowOf(am).getBackgroundPackage());
	}
}
