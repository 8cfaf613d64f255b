package ect.emessager.email;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Accounts are kept by the registry: settings survive a save and re-read, the names different
 * screens use for one setting agree, and deleting an account drops it and its settings.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	@Test
	public void settingsSurviveSaveAndReadAgain() {
		Context context = RuntimeEnvironment.getApplication();
		AccountManager manager = AccountManager.getInstance(context);
		Account account = manager.newAccount();
		// a new account is found by uuid at once but listed only once saved
		assertSame(account, manager.getAccountByUuid(account.getUuid()));
		assertEquals(0, manager.getAccounts().length);

		account.setName("Wei");
		account.setEmail("wei@x.org");
		account.setStoreUri("imap://wei:pw@127.0.0.1:3143");
		account.setUri("smtp://wei:pw:PLAIN@127.0.0.1:3025");
		account.setDisplayCount(50);
		account.setFolderMode(Account.FolderMode.ALL);
		account.setScrollButtons(Account.ScrollButtons.ALWAYS);
		account.getNotificationSetting().setVibratePattern(3);
		Identity second = new Identity();
		second.setEmail("alias@x.org");
		second.setReplyTo("reply@x.org");
		List<Identity> identities = new ArrayList<Identity>(account.getIdentities());
		identities.add(second);
		Identity noAddress = new Identity(); // an identity with no address yet keeps its place
		noAddress.setName("Unsent");
		identities.add(noAddress);
		account.setIdentities(identities);
		account.save(manager);

		// unsaved changes are dropped when the saved settings are read again
		account.setDisplayCount(7);
		account.setEmail("other@x.org");
		account.initialize();
		assertEquals(50, account.getDisplayCount());
		assertEquals("wei@x.org", account.getEmail());
		assertEquals("smtp://wei:pw:PLAIN@127.0.0.1:3025", account.getTransportUri());
		assertEquals(Account.FolderMode.ALL, account.getFolderMode());
		assertEquals(Account.ScrollButtons.ALWAYS, account.getScrollButtons());
		assertEquals(3, account.getNotificationSetting().getVibratePattern());
		assertEquals("reply@x.org", account.getIdentity(1).getReplyTo());
		assertEquals("Unsent", account.getIdentity(2).getName());
		assertEquals(1, manager.getAccounts().length);
		assertSame(account, manager.getDefaultAccount());

		// changes report whether they changed something
		assertFalse(account.setFolderMode(Account.FolderMode.ALL));
		assertTrue(account.setCheckFrequency(15));
	}

	@Test
	public void namePairsReadAndWriteOneSetting() {
		AccountManager manager = AccountManager.getInstance(RuntimeEnvironment.getApplication());
		Account account = manager.newAccount();
		account.setChosenFolder("Work");
		assertEquals("Work", account.getSelectedFolder());
		assertEquals("Work", account.getSelectedFolderName());
		assertEquals("Work", account.getLastSelectedFolderName());
		account.setLastSelectedFolderName("Home");
		assertEquals("Home", account.getSelectedFolder());
		account.setArchiveFolderName("Archive");
		account.setSpamFolderName("Junk");
		assertEquals("Archive", account.getArchiveFolder());
		assertEquals("Junk", account.getSpamFolder());
		account.setDisplayCount(40);
		assertEquals(40, account.getAccountDisplayCount());
		assertEquals(account.getDefaultFolderName(null), account.getDefaultFolder(null));
		assertEquals(account.getName(), account.getSenderName());
		account.save(manager);
		assertSame(account, manager.findAccount(account.getUuid()));
		assertSame(account, manager.getAccount(account.getUuid()));
		manager.setCurrentAccountUuid(account.getUuid());
		assertSame(account, manager.getIncognitoAccount());
	}

	@Test
	public void deletingAnAccountDropsItsSettingsAndDefault() {
		AccountManager manager = AccountManager.getInstance(RuntimeEnvironment.getApplication());
		Account first = manager.newAccount();
		first.save(manager);
		Account second = manager.newAccount();
		second.save(manager);
		manager.setDefaultAccount(second);
		manager.deleteAccount(second);
		assertEquals(1, manager.getAccounts().length);
		assertNull(manager.getAccount(second.getUuid()));
		assertSame(first, manager.getDefaultAccount());
		for (String key : manager.getPreferences().getAll().keySet()) {
			assertFalse(key, key.startsWith(second.getUuid()));
		}
		assertEquals("star", manager.getStarAccount().getUuid());
	}
}
