package ect.emessager.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import ect.emessager.email.Account;
import ect.emessager.email.AccountManager;
import ect.emessager.email.R;
import ect.emessager.email.activity.EMailFunctionList;
import ect.emessager.email.activity.PreferenceActivity_CheckUpdate;
import ect.emessager.email.activity.Settings;
import ect.emessager.email.service.DownLoadService;
import ect.emessager.email.statistic.ConfigManager;
import ect.emessager.email.statistic.ErrorReporter;
import ect.emessager.email.statistic.StatisticReporter;
import ect.emessager.email.statistic.UpdateManager;
import ect.emessager.email.util.AppHelper;
import ect.emessager.main.emoney.EMoneyApi;
import ect.emessager.main.emoney.EMoneyRecord;
import ect.emessager.main.emoney.EMoneyWebViewActivity;
import ect.emessager.main.store.ui.InputActiveCodeActivity;
import ect.emessager.main.user.EidStore;
import ect.emessager.main.user.EidSynchronizer;
import ect.emessager.main.user.ui.BindEmailActivity;
import ect.emessager.main.user.ui.InputEidActivity;
import ect.emessager.main.user.ui.RetrieveEidActivity;
import ect.emessager.main.user.ui.UserCenterActivity;
import ect.emessager.serve.IdResources;
import ect.emessager.serve.utils.AesUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowStatFs;

import vendorserver.VendorServer;

/**
 * Update checks, statistics, e-money, the user centre and announcements against the vendor
 * stand-in where the setting vendor_server points, with the addresses the app pointed there at
 * its start (ServerAddresses.apply in MailApp.onCreate).
 */
@RunWith(RobolectricTestRunner.class)
public class VendorServerStartTest {

	private VendorServer server;
	private File folder;
	private final Application context = RuntimeEnvironment.getApplication();

	@Before
	public void startServer() throws Exception {
		folder = Files.createTempDirectory("update").toFile();
		Files.write(new File(folder, "version.txt").toPath(), "1|1.0.7|eMail.apk".getBytes("UTF-8"));
		Files.write(new File(folder, "readme.txt").toPath(), "notes".getBytes("UTF-8"));
		Files.write(new File(folder, "eMail.apk").toPath(), "not really an apk".getBytes("UTF-8"));
		int port = Uri.parse(context.getString(R.string.vendor_server)).getPort();
		server = new VendorServer(port, folder, AesUtil::encrypt, AesUtil::decrypt);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 100 && !done.call(); i++) {
			Thread.sleep(50);
		}
	}

	/** Waits, running the main thread's messages, until done. */
	private static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
		waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idle();
			return done.call();
		});
	}

	/** The Settings screen of a new account, as the hub opens it. */
	private Settings settings() {
		Account account = AccountManager.getInstance(context).newAccount();
		account.save(AccountManager.getInstance(context));
		return Robolectric.buildActivity(Settings.class, new Intent().putExtra("account", account.getUuid())).setup().get();
	}

	/** How many kept forms of kind name the statistics option (sent encrypted). */
	private int posted(String kind, String option) {
		int count = 0;
		for (Map<String, String> form : server.kept(kind)) {
			count += option.equals(StatisticReporter.encrypt(form.get("option"))) ? 1 : 0;
		}
		return count;
	}

	@Test
	public void updateCheckKeepsVersionAndNotesThenDownloadsTheApk() throws Exception {
		UpdateManager.getInstance().checkUpdate(context, 1, true);
		waitFor(() -> AppHelper.getInt2(context, "email_version_server_code", 0) == 7);
		assertEquals(7, AppHelper.getInt2(context, "email_version_server_code", 0));
		assertEquals("notes\n", AppHelper.getEncryptedString(context, "email_update_message", ""));

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10000, 10000, 10000);
		UpdateManager.getInstance().startDownload(1);
		Intent start = shadowOf(context).getNextStartedService();
		while (!DownLoadService.class.getName().equals(start.getComponent().getClassName())) {
			start = shadowOf(context).getNextStartedService(); // the app's own start-up services come first
		}
		Robolectric.buildService(DownLoadService.class, start).create().startCommand(0, 1);
		waitFor(() -> shadowOf(context).peekNextStartedActivity() != null);
		Intent install = shadowOf(context).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("not really an apk", new String(Files.readAllBytes(new File(install.getData().getPath()).toPath())));
	}

	@Test
	public void statisticsAndErrorLogAreSentAndMarkedOnlyOnTheServersSuccess() throws Exception {
		new StatisticReporter().startStatistics(context);
		waitFor(() -> StatisticReporter.isVersionInfoSent(context) && StatisticReporter.isInfoSent(context));
		assertTrue(StatisticReporter.isVersionInfoSent(context));
		assertTrue(StatisticReporter.isInfoSent(context));
		assertEquals(1, posted("statistic", "statisticClientInfo"));
		assertEquals(1, posted("statistic", "statisticInstallInfo"));

		assertTrue(ErrorReporter.sendErrorLog(context, "boom"));
		assertEquals("boom", server.kept("errorLog").get(0).get("errorLogInfo"));
		server.stop();
		assertFalse(ErrorReporter.sendErrorLog(context, "boom"));
		assertEquals(1, ErrorReporter.getSendErrorCount(context));
	}

	@Test
	public void eMoneyCountAndRecordsComeFromTheServer() throws Exception {
		assertTrue(new EidSynchronizer().syncEid(context));
		String eid = EidStore.getEid(context);
		assertEquals(0, EMoneyApi.getInstance().fetchTotalCoins(context, eid));
		server.setEmoney(eid, 300);
		assertEquals(300, EMoneyApi.getInstance().fetchTotalCoins(context, eid));
		List<EMoneyRecord> records = EMoneyApi.getInstance().fetchPointRecords(context, eid, "20260101000000",
				"20261231000000").getLogs();
		assertEquals(1, records.size());
		assertEquals(300, records.get(0).getCount());
	}

	@Test
	public void theUserCentreOpensItsEntriesAndLaterTasksStillRun() throws Exception {
		ShadowPausedAsyncTask.overrideExecutor(AsyncTask.SERIAL_EXECUTOR); // one task at a time, as on a device
		Settings settings = settings();
		settings.findViewById(R.id.settings_store).performClick();
		UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class,
				shadowOf(settings).getNextStartedActivity()).setup().get();
		int[] entries = { R.id.bind_email, R.id.retrieve_eid, R.id.input_eid }; // binding shows for a valid VIP only
		Class<?>[] screens = { BindEmailActivity.class, RetrieveEidActivity.class, InputEidActivity.class };
		for (int i = 0; i < entries.length; i++) {
			centre.findViewById(entries[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
		}
		// the user centre's refresh has ended, so the activation-code check queued after it runs
		InputActiveCodeActivity check = Robolectric.buildActivity(InputActiveCodeActivity.class).setup().get();
		((EditText) check.findViewById(IdResources.active_code_input)).setText("C1");
		check.findViewById(IdResources.active_code_submit).performClick();
		idleUntil(() -> Integer.valueOf(2).equals(shadowOf(check).getLastShownDialogId()));
		assertEquals(2, (int) shadowOf(check).getLastShownDialogId()); // refused
	}

	@Test
	public void theEMoneyPageIsFoundOnTheServerAndLoaded() throws Exception {
		Settings settings = settings();
		settings.findViewById(R.id.settings_my_jifen).performClick();
		EMoneyWebViewActivity page = Robolectric.buildActivity(EMoneyWebViewActivity.class,
				shadowOf(settings).getNextStartedActivity()).setup().get();
		WebSettings web = ((WebView) page.findViewById(R.id.user_emoney_view)).getSettings();
		idleUntil(() -> web.getCacheMode() == WebSettings.LOAD_NO_CACHE);
		assertEquals(WebSettings.LOAD_NO_CACHE, web.getCacheMode()); // set only when the page answered
	}

	@Test
	public void theServersAnnouncementShowsInSettings() throws Exception {
		server.setClientConfig("1", "Maintenance tonight", StatisticReporter::encrypt);
		Settings settings = settings();
		settings.findViewById(R.id.btn_broadcast).performClick(); // nothing kept yet: fetched
		waitFor(() -> ConfigManager.getBroadcastInfo(context) != null);
		settings.findViewById(R.id.btn_broadcast).performClick();
		assertEquals("Maintenance tonight", ((TextView) ShadowDialog.getLatestDialog()
				.findViewById(R.id.broadcast_replyText)).getText().toString());
	}

	@Test
	public void theHubsUpdateCheckEndsInTheDialogForANewerAndForTheSameVersion() throws Exception {
		EMailFunctionList hub = Robolectric.buildActivity(EMailFunctionList.class).setup().get();
		hub.findViewById(R.id.imb_function_right_recommend).performClick();
		PreferenceActivity_CheckUpdate screen = Robolectric.buildActivity(PreferenceActivity_CheckUpdate.class,
				shadowOf(hub).getNextStartedActivity()).setup().get();
		String[][] answers = { { "1|1.0.2.2|eMail.apk", context.getString(R.string.soft_update) },
				{ "1|1.0.1.1|eMail.apk", context.getString(R.string.action_show) } };
		for (String[] answer : answers) {
			Files.write(new File(folder, "version.txt").toPath(), answer[0].getBytes("UTF-8"));
			screen.findViewById(R.id.cehck_update_soft).performClick();
			Dialog progress = ShadowDialog.getLatestDialog();
			idleUntil(() -> ShadowDialog.getLatestDialog() != progress);
			assertFalse(progress.isShowing());
			assertEquals(answer[1], ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alertTitle)).getText().toString());
		}
	}
}
