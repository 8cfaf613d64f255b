package ect.emessager.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.Signature;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.paypal.android.MEP.PayPalActivity;
import com.sun.net.httpserver.HttpServer;

import ect.emessager.eCloud.EnumType;
import ect.emessager.eCloud.dataobj.ECloudResult;
import ect.emessager.eCloud.helper.ECloudHelper;
import ect.emessager.eCloud.upload.ECloudUploader;
import ect.emessager.email.R;
import ect.emessager.email.activity.Accounts;
import ect.emessager.email.util.DateUtil;
import ect.emessager.email.view.VerifySignActivity;
import ect.emessager.main.pay.PayDialogs;
import ect.emessager.main.pay.PayStatusUtil;
import ect.emessager.main.pay.alipay.AlipayHelper;
import ect.emessager.main.store.ui.InputActiveCodeActivity;
import ect.emessager.main.shareui.CommonDialog;
import ect.emessager.main.shareui.NoticeActivity;
import ect.emessager.main.store.ui.PayTypeChooseActivity;
import ect.emessager.main.store.ui.StoreActivity;
import ect.emessager.main.user.EidStore;
import ect.emessager.main.user.EidSynchronizer;
import ect.emessager.main.user.db.USQLiteOption;
import ect.emessager.main.user.db.VipDao;
import ect.emessager.main.user.vip.VipInfoReader;
import ect.emessager.serve.IdResources;
import ect.emessager.serve.ResStrings;
import ect.emessager.serve.utils.AesUtil;
import ect.emessager.serve.update.DownService;
import ect.emessager.serve.update.DownloadManager;
import ect.emessager.serve.update.Recommender;
import ect.emessager.serve.verify.SignChecker;
import ect.emessager.serve.verify.VerifyResult;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import vendorserver.VendorServer;

/** The vendor jobs against the vendor-server stand-in, and the reply rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class VendorJobsTest {
	static final String IDENTITY = "{\"vipType\":2301,\"vipState\":1,\"level\":1,\"vipDate\":\"20270101\","
			+ "\"credit\":0,\"updateTime\":\"20261216\",\"validTime\":\"20271216\",\"isValid\":\"1\",\"emoney\":0}";
	static final String FUNCTIONS = "[{\"vipType\":2301,\"vipServeId\":1,\"isEnable\":1,\"limitCount\":5,\"disposeType\":0}]";

	final Application app = RuntimeEnvironment.getApplication();
	VendorServer server;
	String eid;

	@Before
	public void signIn() throws Exception {
		server = new VendorServer(0, Files.createTempDirectory("update").toFile(), AesUtil::encrypt, AesUtil::decrypt);
		pointAt(server.getBase() + VendorServer.USER_CENTRE);
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// The server issues an EID and a password to this device; the app keeps them
		assertTrue(new EidSynchronizer().syncEid(app));
		eid = EidStore.readEid(app);
		assertEquals(server.issued().get(eid), EidStore.getPwd(app));
	}

	@After
	public void stop() {
		server.stop();
		USQLiteOption.close();
	}

	void pointAt(String userCentre) {
		EidStore.saveServerAddress(app, AesUtil.encrypt(userCentre));
		PayStatusUtil.saveKey(app, AesUtil.encrypt(userCentre));
	}

	void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void buyingVipInTheStoreEndsUnpaidAndGrantsNothing() throws Exception {
		StoreActivity store = Robolectric.buildActivity(StoreActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = (GridView) store.findViewById(R.id.store_product_grid);
		assertEquals(3, grid.getAdapter().getCount());
		grid.performItemClick(null, 1, 1);
		store.findViewById(R.id.store_buy_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		PayTypeChooseActivity chooser = Robolectric.buildActivity(PayTypeChooseActivity.class,
				shadowOf(store).getNextStartedActivity()).setup().get();
		Button paypal = (Button) chooser.findViewById(R.id.pay_type_paypal);
		idleUntil(paypal::isEnabled);
		paypal.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent checkout = shadowOf(chooser).getNextStartedActivityForResult().intent;
		Robolectric.buildActivity(PayPalActivity.class, checkout).setup();
		shadowOf(chooser).receiveResult(checkout, Activity.RESULT_FIRST_USER, null);
		assertTrue(ShadowDialog.getLatestDialog() instanceof CommonDialog);
		assertEquals("waitPay", server.orders().values().iterator().next().getString("state"));
		Cursor orders = USQLiteOption.queryConsumeOrders(app);
		assertEquals(1, orders.getCount());
		orders.close();

		// the server still has no VIP for this user: nothing is granted
		HashMap<String, String> result = new PayDialogs().buildPayResultMap(app, 2301, 112, true);
		assertEquals("0", result.get("isDisposePayResult"));
		assertNull(VipDao.queryVipInfo(app, Integer.parseInt(eid)));
		chooser.findViewById(R.id.pay_type_alipay).performClick();
		assertFalse(new AlipayHelper(app).isAlipayAvailable());
	}

	@Test
	public void anActivationCodeCountsOnlyWhenTheServerAcceptsIt() {
		HashMap<String, String> refused = new VipInfoReader().buyByCode(app, "C1");
		assertEquals("fail", refused.get("state"));
		assertEquals(app.getString(ResStrings.causeActiveCodeNotFind), refused.get("failCause"));
		assertNull(VipDao.queryVipInfo(app, Integer.parseInt(eid)));

		server.acceptCode("C1", IDENTITY, FUNCTIONS);
		InputActiveCodeActivity screen = Robolectric.buildActivity(InputActiveCodeActivity.class).setup().get();
		((EditText) screen.findViewById(IdResources.active_code_input)).setText("C1");
		screen.findViewById(IdResources.active_code_submit).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// dialog 3: accepted (Robolectric's showDialog builds dialogs only through onCreateDialog(int))
		assertEquals(3, (int) shadowOf(screen).getLastShownDialogId());
		assertEquals(2301, VipDao.queryVipInfo(app, Integer.parseInt(eid)).vipType);
		assertEquals("fail", new VipInfoReader().buyByCode(app, "C1").get("state"));
	}

	@Test
	public void vipComesOnlyFromTheServersAnswer() {
		assertEquals(0, new VipInfoReader().getVipInfo(app).vipType);
		assertNull(VipDao.queryVipInfo(app, Integer.parseInt(eid)));
		server.setVip(eid, IDENTITY, FUNCTIONS);
		assertEquals(1, new VipInfoReader().getVipInfo(app).vipType);
		assertEquals(2301, VipDao.queryVipInfo(app, Integer.parseInt(eid)).vipType);
	}

	@Test
	public void theVipRefreshNoticesAServiceTheServerExtended() throws Exception {
		VipInitializer initializer = new VipInitializer();
		// The first refresh only stores what the server has; a later expiry is noticed
		for (String date : new String[] { "20270101000000", "20280101000000" }) {
			server.setVip(eid, IDENTITY.replace("20270101", date), FUNCTIONS);
			Thread refresh = new Thread(() -> initializer.initVip(app, 1));
			refresh.start();
			refresh.join();
		}
		assertEquals("20280101000000", VipDao.queryVipInfo(app, Integer.parseInt(eid)).vipDate);
		shadowOf(Looper.getMainLooper()).idle();
		Intent notice = shadowOf(app).getNextStartedActivity();
		while (!NoticeActivity.class.getName().equals(notice.getComponent().getClassName())) {
			notice = shadowOf(app).getNextStartedActivity();
		}
		assertTrue(notice.getStringExtra("message").contains(app.getString(ResStrings.noticeOpening)));
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void aFailReplyIsPostedThreeTimesThenNothingIsGranted() throws Exception {
		AtomicInteger posts = new AtomicInteger();
		HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		failing.createContext("/", ex -> {
			posts.incrementAndGet();
			byte[] body = "x$fail%y".getBytes();
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		failing.start();
		try {
			pointAt("http://127.0.0.1:" + failing.getAddress().getPort() + "/");
			assertTrue(new VipInfoReader().buyByCode(app, "C1").isEmpty());
			assertEquals(3, posts.get());
			assertNull(new VipInfoReader().getVipInfo(app));
		} finally {
			failing.stop(0);
		}
	}

	@Test
	public void theSignatureCheckFailsClosed() {
		String url = server.getBase() + VendorServer.UPDATE;
		// no certificate: refused without asking
		assertEquals(0, new SignChecker().checkSign(app, url).code);
		assertTrue(server.kept("verifySign").isEmpty());
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
				new Signature[] { new Signature("3082") };
		VerifyResult refused = new SignChecker().checkSign(app, url);
		assertEquals(0, refused.code);
		assertEquals(1, server.kept("verifySign").size());
		// nobody answering is not verified either
		server.stop();
		assertEquals(0, new SignChecker().checkSign(app, url).code);
		// The screen for a refused check only offers ways out
		VerifySignActivity screen = Robolectric.buildActivity(VerifySignActivity.class,
				new Intent().putExtra("message", refused.message)).setup().get();
		assertEquals(app.getString(R.string.verify_sign_message),
				((TextView) screen.findViewById(R.id.verify_sign_message)).getText().toString());
		screen.findViewById(R.id.verify_sign_exit).performClick();
		assertEquals("exit", VerifySignActivity.lastAction);
		assertTrue(screen.isFinishing());
		VerifySignActivity.lastAction = "";
	}

	@Test
	public void aDueSignInInTheAccountListReportsTheServersAnswer() throws Exception {
		VendorServer emoney = new VendorServer(18080, Files.createTempDirectory("update").toFile(), AesUtil::encrypt, AesUtil::decrypt);
		try {
			Robolectric.buildActivity(Accounts.class).setup();
			Dialog signIn = ShadowDialog.getLatestDialog();
			assertTrue(signIn.isShowing());
			((ViewGroup) signIn.findViewById(R.id.custom)).getChildAt(0).performClick();
			idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
			// the server refuses e-money gifts, so the sign-in fails and stays due
			assertEquals(app.getString(R.string.action_sign_in_fail), ShadowToast.getTextOfLatestToast());
			assertTrue(DateUtil.isSendMailExpired());
		} finally {
			emoney.stop();
		}
	}

	@Test
	public void contactBackupIsUploadedToECloud() throws Exception {
		VendorServer cloud = new VendorServer(18080, Files.createTempDirectory("update").toFile(), AesUtil::encrypt, AesUtil::decrypt);
		try {
			VipInfo saved = new ECloudHelper().saveBackup(app, "packet");
			assertTrue(new File(saved.vipName).isFile());
			ECloudResult result = new ECloudUploader().upload(app, EnumType.UidType.EID, eid, "a@b.c",
					EnumType.EADType.EADNO, EnumType.ContentForm.JSON, 1, EnumType.ContentType.CONTACT, saved.vipName);
			assertEquals(1, result.getState());
			assertEquals("packet", cloud.kept("eCloud").get(0).get("content"));
		} finally {
			cloud.stop();
		}
	}

	@Test
	public void aRecommendedAppIsDownloadedFromTheServerAndOffered() throws Exception {
		File dir = Files.createTempDirectory("update").toFile();
		Files.write(new File(dir, "mail.apk").toPath(), "not really an apk".getBytes());
		VendorServer updates = new VendorServer(18080, dir, AesUtil::encrypt, AesUtil::decrypt);
		try {
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10000, 10000, 10000);
			Intent install = recommendMail();
			assertEquals("application/vnd.android.package-archive", install.getType());
			assertEquals("not really an apk", new String(Files.readAllBytes(new File(install.getData().getPath()).toPath())));
			// without a card it goes to the app's files: the installer may read it, no other app may write there
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
			ShadowStatFs.registerStats(Environment.getDataDirectory(), 10000, 10000, 10000);
			File apk = new File(recommendMail().getData().getPath());
			assertTrue(Files.getPosixFilePermissions(apk.toPath()).contains(PosixFilePermission.OTHERS_READ));
			for (File folder = apk.getParentFile(); !folder.equals(Environment.getDataDirectory()); folder = folder.getParentFile()) {
				assertFalse(folder.toString(), Files.getPosixFilePermissions(folder.toPath()).contains(PosixFilePermission.OTHERS_WRITE));
			}
		} finally {
			updates.stop();
		}
	}

	/** Recommends the mail app; the install request for what came down. */
	private Intent recommendMail() throws Exception {
		new Recommender().recommend(app, Recommender.Presentee.E_MAIL);
		Intent start = shadowOf(app).getNextStartedService();
		while (!DownService.class.getName().equals(start.getComponent().getClassName())) {
			start = shadowOf(app).getNextStartedService(); // the app's own start-up services come first
		}
		Robolectric.buildService(DownService.class, start).create().startCommand(0, 1);
		for (int i = 0; i < 100 && DownloadManager.downloading; i++) {
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app).getNextStartedActivity();
	}
}
