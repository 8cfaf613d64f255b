package ect.emessager.email;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import ect.emessager.email.controller.MessageCallback;
import ect.emessager.email.controller.MessagingController;
import ect.emessager.email.mail.Flag;
import ect.emessager.email.mail.MailAddress;
import ect.emessager.email.mail.Message;
import ect.emessager.email.mail.internet.MimeMessage;
import ect.emessager.email.mail.internet.StringBody;
import ect.emessager.email.service.MailService;
import ect.emessager.email.sqlate.PublicDataOperate;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import jakarta.mail.Folder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The controller against GreenMail in this process: check mail with its notification, flags,
 * moves and deletes on the server, sending with the sent copy, and a failed send kept in the
 * outbox.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagingControllerTest {

	private GreenMail server;
	private Application app;
	private Account account;
	private MessagingController controller;

	@Before
	public void setUp() {
		server = new GreenMail(new ServerSetup[] { new ServerSetup(0, "127.0.0.1", "smtp"),
				new ServerSetup(0, "127.0.0.1", "imap"), new ServerSetup(0, "127.0.0.1", "pop3") });
		server.setUser("user@localhost", "user@localhost", "secret");
		server.setUser("friend@localhost", "friend@localhost", "secret");
		server.start();
		app = RuntimeEnvironment.getApplication();
		account = AccountManager.getInstance(app).newAccount();
		account.setEmail("user@localhost");
		account.setNotifyNewMail(true);
		account.setStoreUri("imap://user%2540localhost:secret@127.0.0.1:" + server.getImap().getPort());
		transport(server.getSmtp().getPort());
		controller = MessagingController.getInstance(app);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private void transport(int port) {
		account.setTransportUri("smtp://user%2540localhost:secret:PLAIN@127.0.0.1:" + port);
	}

	/** Runs the work queued so far and waits for it. */
	private void idle() throws Exception {
		final CountDownLatch done = new CountDownLatch(1);
		controller.listFolders(account, false, new MessageCallback() {
			@Override
			public void onFoldersUpdated(Account a, java.util.ArrayList<String> folders) {
				done.countDown();
			}
		}, "test");
		assertTrue(done.await(30, TimeUnit.SECONDS));
	}

	private Message[] local(String folder) throws Exception {
		return account.getLocalStore().getFolder(folder).getMessages(null, false, controller);
	}

	private MimeMessage message(String to, String subject) {
		MimeMessage message = new MimeMessage();
		message.setFrom(new MailAddress("user@localhost", "User"));
		message.setRecipients(Message.RecipientType.TO, MailAddress.parse(to));
		message.setSubject(subject);
		message.setBody(new StringBody("Hello"));
		return message;
	}

	private jakarta.mail.Message[] serverFolder(String name) throws Exception {
		jakarta.mail.Store store = server.getImap().createStore();
		store.connect("user@localhost", "secret");
		Folder folder = store.getFolder(name);
		folder.open(Folder.READ_ONLY);
		return folder.getMessages();
	}

	@Test
	public void checkMailBringsNewMailWithNotification() throws Exception {
		GreenMailUtil.sendTextEmail("user@localhost", "friend@localhost", "Hi", "Body", server.getSmtp().getServerSetup());
		controller.checkMail(account, null, null, null);
		idle();
		Message[] inbox = local("INBOX");
		assertEquals(1, inbox.length);
		assertEquals("Hi", inbox[0].getSubject());
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, Shadows.shadowOf(nm).getAllNotifications().size());

		// a second check adds nothing
		controller.checkMail(account, "INBOX", null, null);
		idle();
		assertEquals(1, local("INBOX").length);
	}

	@Test
	public void eachAccountsNotificationCarriesItsOwnSoundVibrationAndLight() throws Exception {
		account.getNotificationSetting().setRing(false);
		account.getNotificationSetting().setLedColor(Color.RED);
		Account friend = AccountManager.getInstance(app).newAccount();
		friend.setEmail("friend@localhost");
		friend.setNotifyNewMail(true);
		friend.setStoreUri("imap://friend%2540localhost:secret@127.0.0.1:" + server.getImap().getPort());
		NotificationSetting n = friend.getNotificationSetting();
		n.setRingtone("content://media/internal/audio/media/7");
		n.setVibrate(true);
		n.setVibratePattern(2);
		n.setVibrateTimes(2);
		n.setLedColor(Color.GREEN);
		GreenMailUtil.sendTextEmail("user@localhost", "friend@localhost", "Hi", "Body", server.getSmtp().getServerSetup());
		GreenMailUtil.sendTextEmail("friend@localhost", "user@localhost", "Hi", "Body", server.getSmtp().getServerSetup());
		controller.checkMail(account, null, null, null);
		controller.checkMail(friend, null, null, null);
		idle();

		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification mine = Shadows.shadowOf(nm).getNotification(MessagingListener.notificationId(account));
		Notification theirs = Shadows.shadowOf(nm).getNotification(MessagingListener.notificationId(friend));
		assertEquals(null, mine.sound);
		assertEquals(null, mine.vibrate);
		assertEquals(Color.RED, mine.ledARGB);
		assertEquals(Uri.parse("content://media/internal/audio/media/7"), theirs.sound);
		assertArrayEquals(new long[] { 0, 100, 500, 100, 500 }, theirs.vibrate);
		assertEquals(Color.GREEN, theirs.ledARGB);
		NotificationChannel channel = nm.getNotificationChannel(theirs.getChannelId());
		assertEquals(theirs.sound, channel.getSound());
		assertArrayEquals(theirs.vibrate, channel.getVibrationPattern());
		assertEquals(Color.GREEN, channel.getLightColor());
		assertEquals(Color.RED, nm.getNotificationChannel(mine.getChannelId()).getLightColor());
	}

	@Test
	public void flagsMovesAndDeletesReachTheServer() throws Exception {
		GreenMailUtil.sendTextEmail("user@localhost", "friend@localhost", "One", "1", server.getSmtp().getServerSetup());
		GreenMailUtil.sendTextEmail("user@localhost", "friend@localhost", "Two", "2", server.getSmtp().getServerSetup());
		controller.checkMail(account, null, null, null);
		idle();
		Message[] inbox = local("INBOX");
		assertEquals(2, inbox.length);

		controller.setFlag(new Message[] { inbox[0] }, Flag.FLAGGED, true);
		idle();
		assertTrue(serverFolder("INBOX")[subjectIndex("INBOX", inbox[0].getSubject())]
				.isSet(jakarta.mail.Flags.Flag.FLAGGED));

		controller.moveMessages(account, "INBOX", new Message[] { inbox[0] }, "Archive", null);
		idle();
		assertEquals(1, serverFolder("INBOX").length);
		assertEquals(1, serverFolder("Archive").length);

		controller.deleteMessages(new Message[] { local("INBOX")[0] }, null);
		idle();
		assertEquals(0, serverFolder("INBOX").length);
		assertEquals(0, local("INBOX").length);
	}

	@Test
	public void deletedPop3MailLeavesTheServer() throws Exception {
		account.setStoreUri("pop3://user%2540localhost:secret@127.0.0.1:" + server.getPop3().getPort());
		GreenMailUtil.sendTextEmail("user@localhost", "friend@localhost", "One", "1", server.getSmtp().getServerSetup());
		controller.checkMail(account, null, null, null);
		idle();
		controller.deleteMessages(local("INBOX"), null);
		idle();
		assertEquals(0, serverFolder("INBOX").length);
	}

	private int subjectIndex(String folder, String subject) throws Exception {
		jakarta.mail.Message[] messages = serverFolder(folder);
		for (int i = 0; i < messages.length; i++) {
			if (subject.equals(messages[i].getSubject())) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void sentMailArrivesAndIsKeptInSent() throws Exception {
		controller.sendMessage(account, message("friend@localhost", "Sent one"), null, null);
		idle();
		assertTrue(server.waitForIncomingEmail(5000, 1));
		assertEquals("friend@localhost", server.getReceivedMessages()[0].getAllRecipients()[0].toString());
		assertEquals(0, local("OUTBOX").length);
		String sent = app.getString(ect.emessager.email.R.string.special_mailbox_name_sent);
		assertEquals(1, local(sent).length);
		assertEquals(1, serverFolder(sent).length);
	}

	@Test
	public void failedSendStaysInOutboxAndGoesOnTheNextTry() throws Exception {
		transport(1);
		controller.sendMessage(account, message("friend@localhost", "Later"), null, null);
		idle();
		assertEquals(1, local("OUTBOX").length);
		assertEquals(0, server.getReceivedMessages().length);

		transport(server.getSmtp().getPort());
		controller.sendPendingMessages(account, null);
		idle();
		assertEquals(0, local("OUTBOX").length);
		assertTrue(server.waitForIncomingEmail(5000, 1));
		assertFalse(local(app.getString(ect.emessager.email.R.string.special_mailbox_name_sent)).length == 0);
	}

	@Test
	public void timedMailGoesOutWhenItsTimeComes() throws Exception {
		account.save(AccountManager.getInstance(app));
		ContentValues row = new ContentValues();
		row.put("sender", "user@localhost");
		row.put("to_list", "friend@localhost");
		row.put("subjet", "Timed");
		row.put("body", "Later");
		row.put("is_encrypt_email", "1");
		row.put("send_time", Long.toString(System.currentTimeMillis() + 500));
		ContentValues noSender = new ContentValues(row); // due first, and dropped unsent
		noSender.put("sender", "");
		noSender.put("send_time", Long.toString(System.currentTimeMillis() + 200));
		PublicDataOperate.getInstance(app).insertEmail(row);
		PublicDataOperate.getInstance(app).insertEmail(noSender);

		Robolectric.buildService(MailService.class, new Intent(MailService.ACTION_T_EMAIL)).create()
				.startCommand(0, 1);
		assertEquals(0, server.getReceivedMessages().length);
		for (int i = 0; i < 100 && MailService.pendingMails != null; i++) {
			Thread.sleep(100);
			Shadows.shadowOf(Looper.getMainLooper()).idle();
		}
		idle();
		assertTrue(server.waitForIncomingEmail(5000, 1));
		assertEquals("Timed", server.getReceivedMessages()[0].getSubject());
		assertEquals(null, PublicDataOperate.getInstance(app).queryEmail(null));
	}
}
