package ect.emessager.email.mail.store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.os.Environment;

import ect.emessager.email.Account;
import ect.emessager.email.AccountManager;
import ect.emessager.email.AccountStats;
import ect.emessager.email.mail.FetchProfile;
import ect.emessager.email.mail.Flag;
import ect.emessager.email.mail.Folder;
import ect.emessager.email.mail.MailAddress;
import ect.emessager.email.mail.Message;
import ect.emessager.email.mail.internet.MimeBodyPart;
import ect.emessager.email.mail.internet.MimeMessage;
import ect.emessager.email.mail.internet.MimeMultipart;
import ect.emessager.email.mail.internet.StringBody;
import ect.emessager.email.mail.internet.TempFileBody;
import ect.emessager.main.paging.SyncState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocalStoreTest {

	private Application app;
	private Account account;
	private LocalStore store;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		account = AccountManager.getInstance(app).newAccount();
		account.setEmail("me@test.local");
		store = account.getLocalStore();
	}

	private static MimeMessage mail(String subject, long date, MimeMultipart body) {
		MimeMessage m = new MimeMessage();
		m.setSubject(subject);
		m.setSentDate(new Date(date));
		m.setFrom(new MailAddress("ann@test.local", "Ann"));
		m.setRecipients(Message.RecipientType.TO, new MailAddress[] { new MailAddress("me@test.local", null) });
		if (body == null) {
			m.setHeader("Content-Type", "text/plain");
			m.setBody(new StringBody("text of " + subject));
		} else {
			m.setBody(body);
		}
		return m;
	}

	private static String[] subjects(Message[] messages) {
		String[] s = new String[messages.length];
		for (int i = 0; i < messages.length; i++) {
			s[i] = messages[i].getSubject();
		}
		return s;
	}

	@Test
	public void foldersListPagesSearchFlagsMovesDeletesAndStats() {
		LocalStore.LocalFolder inbox = store.getFolder("INBOX");
		inbox.open(null, Folder.OpenMode.READ_WRITE); // created on first open
		store.getFolder("Archive").open(null, Folder.OpenMode.READ_WRITE);
		Message[] mails = new Message[25];
		for (int i = 0; i < 25; i++) {
			mails[i] = mail(i == 3 ? "invoice 3" : "mail " + i, 1000000L * (i + 1), null);
			mails[i].setUid("srv-" + i);
		}
		inbox.appendMessages(mails);

		List<String> names = new ArrayList<String>();
		for (Folder f : store.getPersonalNamespaces(false)) {
			names.add(f.getName());
		}
		assertTrue(names.contains("INBOX") && names.contains("Archive"));
		assertEquals(25, inbox.getUnreadMessageCount());

		SyncState pages = new SyncState(1);
		Message[] page1 = inbox.getMessages(null, false, pages, null);
		Message[] page2 = inbox.getMessages(null, false, pages, null);
		assertEquals(SyncState.MAX_ITEMS, page1.length);
		assertEquals("mail 24", page1[0].getSubject());
		assertArrayEquals(new String[] { "mail 4", "invoice 3", "mail 2", "mail 1", "mail 0" }, subjects(page2));

		SyncState search = new SyncState(1);
		search.setCancelled(true);
		search.setAccountName("invoice");
		assertArrayEquals(new String[] { "invoice 3" }, subjects(inbox.getMessages(null, false, search, null)));

		LocalMessage top = (LocalMessage) page1[0];
		top.setFlag(Flag.FLAGGED, true);
		top.setFlag(Flag.SEEN, true);
		assertEquals(24, inbox.getUnreadMessageCount());
		assertEquals(1, inbox.getFlaggedMessageCount());
		assertArrayEquals(new String[] { "mail 24" }, subjects(inbox.getFlaggedMessages(null, false, null)));
		AccountStats stats = store.getAccountStats();
		assertEquals(24, stats.unreadMessageCount);
		assertEquals(1, stats.flaggedMessageCount);

		LocalStore.LocalFolder archive = store.getFolder("Archive");
		inbox.moveMessages(new Message[] { page1[1] }, archive);
		assertEquals(1, archive.getUnreadMessageCount());
		assertEquals(23, inbox.getUnreadMessageCount());

		page1[2].delete(); // tombstone: kept, but no longer listed
		assertEquals(23, inbox.getMessages(null, false, null).length);
		assertEquals(24, inbox.getMessages(null, true, null).length);
		assertTrue(store.purgeDeletedMessages());
		assertEquals(23, inbox.getMessages(null, true, null).length);
		assertEquals(24, store.getMessageCount());
	}

	@Test
	public void bodyAndAttachmentLoadBackInANewStoreInstance() throws Exception {
		MimeMultipart body = new MimeMultipart();
		body.addBodyPart(new MimeBodyPart(new StringBody("Hello"), "text/plain"));
		MimeBodyPart file = new MimeBodyPart(new TempFileBody(new ByteArrayInputStream("PDFDATA".getBytes())), "application/pdf; name=\"a.pdf\"");
		file.setHeader("Content-Disposition", "attachment; filename=\"a.pdf\"");
		body.addBodyPart(file);
		LocalStore.LocalFolder inbox = store.getFolder("INBOX");
		MimeMessage sent = mail("with file", 5000L, body);
		inbox.appendMessages(new Message[] { sent });

		LocalStore.LocalFolder again = new LocalStore(account, app).getFolder("INBOX"); // as after a restart
		LocalMessage loaded = again.getMessage(sent.getUid());
		FetchProfile fp = new FetchProfile();
		fp.add(FetchProfile.Item.BODY);
		again.fetch(new Message[] { loaded }, fp, null);

		assertEquals("with file", loaded.getSubject());
		assertEquals("Hello", loaded.getBodyText());
		assertEquals("Ann", loaded.getFrom()[0].getPersonal());
		MimeMultipart mp = (MimeMultipart) loaded.getBody();
		LocalAttachmentBodyPart part = (LocalAttachmentBodyPart) mp.getBodyPart(mp.getCount() - 1);
		assertEquals("a.pdf", part.getFileName());
		InputStream in = part.getBody().getInputStream();
		assertEquals("PDFDATA", new String(in.readAllBytes(), "UTF-8"));
	}

	@Test
	public void storeMovesToExternalStorageAndClosesWhenItIsUnmounted() {
		store.getFolder("INBOX").open(null, Folder.OpenMode.READ_WRITE);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		account.setLocalStorageProviderId(Account.STORAGE_EXTERNAL);
		LocalStore moved = account.getLocalStore();
		ExternalStorageHelper helper = new ExternalStorageHelper();
		helper.init(app);
		assertTrue(helper.getDataDir(app, account.getUuid()).exists());
		assertEquals(1, moved.getFolderCount());

		LocalStorageManager manager = LocalStorageManager.getInstance(app);
		String volume = Environment.getExternalStorageDirectory().getPath();
		manager.onBeforeUnmount(volume);
		try {
			moved.getFolderCount();
			fail();
		} catch (UnavailableStorageException expected) {
		}
		manager.onMount(volume, false);
		assertEquals(1, moved.getFolderCount());
	}
}
