package ect.emessager.email;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListAdapter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import ect.emessager.email.BO.SharedPrefsUtil;
import ect.emessager.email.SecurePrevent.EnterSecureMode;
import ect.emessager.email.Emun.MessageListMode;
import ect.emessager.email.activity.About;
import ect.emessager.email.activity.EditIdentity;
import ect.emessager.email.activity.FolderList;
import ect.emessager.email.activity.ManageIdentities;
import ect.emessager.email.activity.Settings;
import ect.emessager.email.activity.setup.AccountSettings;
import ect.emessager.email.activity.setup.CompositionSettings;
import ect.emessager.email.activity.setup.FolderSettings;
import ect.emessager.email.activity.setup.GlobalSetting;
import ect.emessager.email.activity.setup.InteractionSettings;
import ect.emessager.email.activity.setup.MessagelistShowMode;
import ect.emessager.email.activity.setup.NotificationSettings;
import ect.emessager.email.activity.setup.ShakeOneShakeSetting;
import ect.emessager.email.activity.setup.SotrageSettings;
import ect.emessager.email.mail.Folder;
import ect.emessager.email.mail.store.LocalStore;
import ect.emessager.email.preferences.CheckBoxListPreference;
import ect.emessager.email.service.SensorReceiver;
import ect.emessager.email.util.ShakeSettings;
import ect.emessager.serve.utils.AesUtil;
import vendorserver.VendorServer;

/** The settings screens open from the hub, show what is stored and store changes. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
	private Application app;

	private Account account;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		account = AccountManager.getInstance(app).newAccount();
		account.setEmail("user@localhost");
		account.setName("User");
		account.save(AccountManager.getInstance(app));
	}

	/** The account as a fresh start reads it from the store. */
	private Account stored() {
		Account a = new Account(app, account.getUuid());
		a.load(AccountManager.getInstance(app).getPreferences());
		return a;
	}

	private <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static void change(Preference pref, Object value) {
		if (pref.getOnPreferenceChangeListener() == null
				|| pref.getOnPreferenceChangeListener().onPreferenceChange(pref, value)) {
			if (pref instanceof CheckBoxPreference) {
				((CheckBoxPreference) pref).setChecked((Boolean) value);
			} else {
				((ListPreference) pref).setValue((String) value);
			}
		}
	}

	@Test
	public void hubOpensEachScreenWhichShowsTheStoredValues() {
		account.getNotificationSetting().setVibrate(true);
		account.save(AccountManager.getInstance(app));
		Settings hub = open(Settings.class, new Intent().putExtra("account", account.getUuid()));
		int[] buttons = { R.id.account_settings_action_button, R.id.notifications_title_button,
				R.id.global_settings_action_button, R.id.interaction_preferences_button };
		Class<?>[] screens = { AccountSettings.class, NotificationSettings.class, GlobalSetting.class,
				InteractionSettings.class };
		Intent notifications = null;
		for (int i = 0; i < buttons.length; i++) {
			hub.findViewById(buttons[i]).performClick();
			Intent started = shadowOf(hub).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
			if (i == 1) {
				notifications = started;
			}
		}
		PreferenceActivity screen = open(NotificationSettings.class, notifications);
		assertTrue(((CheckBoxPreference) screen.findPreference("account_vibrate")).isChecked());
	}

	@Test
	public void theSecureModeChosenLastIsTheOnlyOneStored() {
		Settings hub = open(Settings.class, new Intent().putExtra("account", account.getUuid()));
		hub.findViewById(R.id.settings_items_set_secure_mode).performClick();
		EnterSecureMode mode = open(EnterSecureMode.class, shadowOf(hub).getNextStartedActivity());
		mode.findViewById(R.id.rel_enter_password_each_time).performClick();
		assertTrue(Preferences.getBoolean("EMAIL_KEY_10027", false));
		assertFalse(Preferences.getBoolean("EMAIL_KEY_10026", true));
	}

	@Test
	public void secondClassChosenForAFolderInTheFolderListDropsItFromTheAccountsCounts() throws Exception {
		LocalStore store = account.getLocalStore();
		LocalStore.LocalFolder folder = store.getFolder("Work");
		folder.open(null, Folder.OpenMode.READ_WRITE);
		folder.setUnreadMessageCount(3);
		assertEquals(3, store.getAccountStats().unreadMessageCount);
		FolderList list = open(FolderList.class, FolderList.actionHandleAccountIntent(app, account, null, false));
		ListAdapter folders = list.getListAdapter();
		for (int i = 0; i < 400 && folders.getCount() == 0; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		int work = 0;
		while (!"Work".equals(folders.getItem(work))) {
			work++;
		}
		list.getListView().getOnItemLongClickListener().onItemLongClick(list.getListView(), null, work, work);

		FolderSettings screen = open(FolderSettings.class, shadowOf(list).getNextStartedActivity());
		change(screen.findPreference("folder_settings_display_class"), "SECOND_CLASS");
		assertEquals("2nd class", screen.findPreference("folder_settings_display_class").getSummary());
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(0, store.getAccountStats().unreadMessageCount);
	}

	@Test
	public void notificationRingtoneVibrationAndLedColourAreStored() {
		NotificationSettings screen = open(NotificationSettings.class,
				new Intent().putExtra("account", account.getUuid()));
		change(screen.findPreference("account_vibrate"), true);
		change(screen.findPreference("account_vibrate_pattern"), "2");
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putString("account_ringtone", "content://settings/system/notification_sound").commit();
		screen.showVibratePatternDialog();
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(Color.GREEN)
				.performClick();
		screen.onWindowFocusChanged(false);

		NotificationSetting n = stored().getNotificationSetting();
		assertTrue(n.shouldVibrate());
		assertEquals(2, n.getVibratePattern());
		assertTrue(n.shouldRing());
		assertEquals("content://settings/system/notification_sound", n.getRingtone());
		assertEquals(Color.GREEN, n.getLedColor());
	}

	@Test
	public void messageListModeShakeAndVolumeKeysAreStoredWhereTheirReadersLook() {
		MessagelistShowMode mode = open(MessagelistShowMode.class, new Intent());
		mode.findViewById(R.id.rdb_normal_mode).performClick();
		assertEquals(MessageListMode.NORMAL.getKey_str(),
				SharedPrefsUtil.getEncryptedString(app, "ECT_MAIL_0005", ""));

		ShakeOneShakeSetting shake = open(ShakeOneShakeSetting.class, new Intent());
		change(shake.findPreference("shake_send"), false);
		assertFalse(ShakeSettings.getInstance(app).isComposeEnabled());
		shadowOf(app).clearStartedServices();
		SensorReceiver.startShakeService(app);
		assertEquals(null, shadowOf(app).getNextStartedService());

		GlobalSetting global = open(GlobalSetting.class,
				new Intent().putExtra("account", account.getUuid()));
		CheckBoxListPreference volume = (CheckBoxListPreference) global.findPreference("volumeNavigation");
		volume.getCheckedItems()[1] = true;
		global.onWindowFocusChanged(false);
		assertTrue(SharedPrefsUtil.getBoolean(app, "ECT_MAIL_0001", false));
		assertFalse(SharedPrefsUtil.getBoolean(app, "ECT_MAIL_0002", true));
	}

	@Test
	public void identityNameAndSignatureEditedAreTheOnesComposeUses() {
		Intent edit = new Intent().putExtra("ect.emessager.email.EditIdentity_account", account.getUuid())
				.putExtra("ect.emessager.email.EditIdentity_identity", account.getIdentity(0))
				.putExtra("ect.emessager.email.EditIdentity_identity_index", 0);
		EditIdentity screen = open(EditIdentity.class, edit);
		((EditText) screen.findViewById(R.id.name)).setText("Ann");
		((EditText) screen.findViewById(R.id.signature)).setText("-- Ann");
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

		Account a = stored();
		assertEquals("Ann", a.getName());
		assertEquals("-- Ann", a.getSignature());
		assertTrue(a.getSignatureUse());

		// with the signature switched off, leaving the screen keeps the stored text
		Identity off = a.getIdentity(0);
		off.setSignatureUse(false);
		screen = open(EditIdentity.class, new Intent(edit).putExtra("ect.emessager.email.EditIdentity_identity", off));
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("-- Ann", stored().getSignature());
	}

	@Test
	public void anIdentityIsAddedThroughTheCompositionSettings() {
		account.setStoreUri("imap://user:secret@127.0.0.1:3143");
		CompositionSettings settings = open(CompositionSettings.class, new Intent().putExtra("account", account.getUuid()));
		shadowOf(Looper.getMainLooper()).idle();
		settings.getListView().performItemClick(null, 2, 2);
		ManageIdentities identities = open(ManageIdentities.class, shadowOf(settings).getNextStartedActivity());
		shadowOf(identities).clickMenuItem(R.id.new_identity);
		EditIdentity screen = open(EditIdentity.class, shadowOf(identities).getNextStartedActivity());
		((EditText) screen.findViewById(R.id.name)).setText("Bob");
		((EditText) screen.findViewById(R.id.email)).setText("bob@home.localhost");
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("bob@home.localhost", stored().getIdentity(1).getEmail());
	}

	@Test
	public void storageLocationOnTheCardIsTakenOnlyWhileTheCardIsMounted() {
		SotrageSettings screen = open(SotrageSettings.class, new Intent());
		ListPreference provider = (ListPreference) screen.findPreference("local_storage_provider");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		change(provider, Account.STORAGE_EXTERNAL);
		assertEquals(Account.STORAGE_INTERNAL, provider.getValue());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		change(provider, Account.STORAGE_EXTERNAL);
		assertEquals(Account.STORAGE_EXTERNAL, provider.getValue());
		SotrageSettings.applyStorageProvider(app, null);
		assertEquals(Account.STORAGE_EXTERNAL, stored().getLocalStorageProviderId());
	}

	@Test
	public void inviteMailLinksToTheDownloadPageTheVendorServerServes() throws Exception {
		Settings hub = open(Settings.class, new Intent().putExtra("account", account.getUuid()));
		hub.findViewById(R.id.btn_invite_installation).performClick();
		String body = shadowOf(hub).getNextStartedActivity().getStringExtra("body");
		assertEquals(200, vendorPageStatus("http://" + body.substring(body.lastIndexOf(' ') + 1)));
	}

	@Test
	public void aboutOpensTheAgreementPageTheVendorServerServes() throws Exception {
		About about = open(About.class, new Intent());
		about.findViewById(R.id.tv_policy_privacy).performClick();
		assertEquals(200, vendorPageStatus(shadowOf(about).getNextStartedActivity().getDataString()));
	}

	/** What the vendor stand-in, listening where the vendor_server setting points, answers for a page. */
	private static int vendorPageStatus(String url) throws Exception {
		VendorServer server = new VendorServer(18080, Files.createTempDirectory("update").toFile(),
				AesUtil::encrypt, AesUtil::decrypt);
		try {
			return ((HttpURLConnection) new URL(url).openConnection()).getResponseCode();
		} finally {
			server.stop();
		}
	}
}
