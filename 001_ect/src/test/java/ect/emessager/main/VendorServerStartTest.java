package ect.emessager.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import ect.emessager.email.R;
import ect.emessager.email.service.DownLoadService;
import ect.emessager.email.statistic.ErrorReporter;
import ect.emessager.email.statistic.StatisticReporter;
import ect.emessager.email.statistic.UpdateManager;
import ect.emessager.email.util.AppHelper;
import ect.emessager.main.emoney.EMoneyApi;
import ect.emessager.main.emoney.EMoneyRecord;
import ect.emessager.main.user.EidStore;
import ect.emessager.main.user.EidSynchronizer;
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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import vendorserver.VendorServer;

/**
 * J35, J37 and J39 against the vendor stand-in where the setting vendor_server points, with the
 * addresses the app pointed there at its start (ServerAddresses.apply in MailApp.onCreate).
 */
@RunWith(RobolectricTestRunner.class)
public class VendorServerStartTest {

	private VendorServer server;
	private final Application context = RuntimeEnvironment.getApplication();

	@Before
	public void startServer() throws Exception {
		File folder = Files.createTempDirectory("update").toFile();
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
}
