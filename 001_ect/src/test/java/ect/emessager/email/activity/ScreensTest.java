package ect.emessager.email.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import ect.emessager.email.Account;
import ect.emessager.email.AccountManager;
import ect.emessager.email.Identity;
import ect.emessager.email.R;
import ect.emessager.email.controller.MessageCallback;
import ect.emessager.email.controller.MessagingController;
import ect.emessager.email.mail.Message;
import ect.emessager.email.view.AttachmentView;

import jakarta.mail.BodyPart;
import jakarta.mail.Multipart;
import jakarta.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The account list, the message view and the composer against GreenMail in this process.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	private GreenMail server;
	private Application app;
	private Account account;
	private final List<ActivityController<ComposeEMail>> composers = new ArrayList<ActivityController<ComposeEMail>>();

	@Before
	public void setUp() throws Exception {
		server = new GreenMail(new ServerSetup[] { new ServerSetup(0, "127.0.0.1", "smtp"),
				new ServerSetup(0, "127.0.0.1", "imap") });
		server.setUser("user@localhost", "user@localhost", "secret");
		server.start();
		app = RuntimeEnvironment.getApplication();
		AccountManager manager = AccountManager.getInstance(app);
		account = manager.newAccount();
		account.setEmail("user@localhost");
		account.setName("User");
		account.setDescription("Work");
		account.setStoreUri("imap://user%2540localhost:secret@127.0.0.1:" + server.getImap().getPort());
		account.setTransportUri("smtp://user%2540localhost:secret:PLAIN@127.0.0.1:"
				+ server.getSmtp().getPort());
		account.save(manager);
		manager.setDefaultAccount(account.getUuid());
	}

	@After
	public void tearDown() {
		for (ActivityController<ComposeEMail> composer : composers) {
			composer.destroy();
		}
		server.stop();
	}

	/** Opens the composer; it is closed after the test, so it stops listening to the controller. */
	private ComposeEMail compose(Intent intent) {
		ActivityController<ComposeEMail> composer = Robolectric.buildActivity(ComposeEMail.class, intent).setup();
		composers.add(composer);
		return composer.get();
	}

	private void checkMail() throws Exception {
		final CountDownLatch done = new CountDownLatch(1);
		MessagingController.getInstance(app).checkMail(account, null, new MessageCallback() {
			@Override
			public void onProcessingStopped(Account a) {
				done.countDown();
			}
		}, null);
		assertTrue(done.await(20, TimeUnit.SECONDS));
	}

	private static void idle() {
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits until the server got this many messages. */
	private MimeMessage[] received(int count) throws Exception {
		assertTrue(server.waitForIncomingEmail(20000, count));
		return server.getReceivedMessages();
	}

	/** Waits for a message with this subject (the server also counts the copies kept in Sent). */
	private MimeMessage received(String subject) throws Exception {
		for (int i = 0; i < 400; i++) {
			for (MimeMessage message : server.getReceivedMessages()) {
				if (subject.equals(message.getSubject())) {
					return message;
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError(subject + " not received");
	}

	/** Delivers a mail with an attachment and opens it from the inbox list. */
	private MessageView openMailWithAttachment() throws Exception {
		jakarta.mail.internet.MimeMessage mail = GreenMailUtil.createTextEmail("user@localhost",
				"boss@work.localhost", "Report", "See the report.", server.getSmtp().getServerSetup());
		jakarta.mail.internet.MimeMultipart mp = new jakarta.mail.internet.MimeMultipart();
		jakarta.mail.internet.MimeBodyPart text = new jakarta.mail.internet.MimeBodyPart();
		text.setText("See the report.");
		jakarta.mail.internet.MimeBodyPart file = new jakarta.mail.internet.MimeBodyPart();
		file.setContent("q1,q2\n3,4\n", "text/csv");
		file.setFileName("report.csv");
		file.setDisposition("attachment");
		mp.addBodyPart(text);
		mp.addBodyPart(file);
		mail.setContent(mp);
		GreenMailUtil.sendMimeMessage(mail);
		received(1);
		checkMail();
		Message message = ect.emessager.email.ComposeHelper.loadMessage(account, account.getInboxFolderName(),
				account.getLocalStore().getFolder(account.getInboxFolderName()).getMessages(null, false, null)[0]
						.getUid());
		Activity list = Robolectric.buildActivity(Accounts.class).setup().get();
		ArrayList<MessageReference> refs = new ArrayList<MessageReference>();
		refs.add(message.makeMessageReference());
		MessageView.open(list, refs.get(0), refs, null, false, account.getInboxFolderName(), null);
		Intent intent = Shadows.shadowOf(list).getNextStartedActivity();
		MessageView view = Robolectric.buildActivity(MessageView.class, intent).setup().get();
		idle();
		return view;
	}

	@Test
	public void accountListOpensTheInboxAndTheStarredList() {
		Accounts accounts = Robolectric.buildActivity(Accounts.class).setup().get();
		ListView list = (ListView) accounts.findViewById(R.id.accounts_list);
		assertEquals(3, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		Intent inbox = Shadows.shadowOf(accounts).getNextStartedActivity();
		assertEquals(MessageList.class.getName(), inbox.getComponent().getClassName());
		assertEquals(account.getUuid(), inbox.getStringExtra("account"));
		list.performItemClick(null, 1, 1);
		Intent star = Shadows.shadowOf(accounts).getNextStartedActivity();
		assertEquals(MessageStarList.class.getName(), star.getComponent().getClassName());
		assertTrue(star.getBooleanExtra("isStar", false));
	}

	@Test
	public void accountListOpensThePresetAnnouncement() {
		Accounts accounts = Robolectric.buildActivity(Accounts.class).setup().get();
		((ListView) accounts.findViewById(R.id.accounts_list)).performItemClick(null, 2, 2);
		BroadcastMessageList list = Robolectric.buildActivity(BroadcastMessageList.class,
				Shadows.shadowOf(accounts).getNextStartedActivity()).setup().get();
		((ListView) list.findViewById(R.id.broadcast_message_list)).performItemClick(null, 0, 0);
		TextView text = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.broadcast_replyText);
		assertTrue(text.getText().toString().endsWith(app.getString(R.string.beforehand_set_broad)));
	}

	@Test
	public void aLauncherGetsAShortcutToTheChosenAccount() {
		Intent create = new Intent(Intent.ACTION_CREATE_SHORTCUT).setPackage(app.getPackageName());
		create.setClassName(app, app.getPackageManager().resolveActivity(create, 0).activityInfo.name);
		LauncherShortcuts chooser = Robolectric.buildActivity(LauncherShortcuts.class, create).setup().get();
		chooser.getListView().performItemClick(null, 0, 0);
		assertTrue(chooser.isFinishing());
		assertEquals(Activity.RESULT_OK, Shadows.shadowOf(chooser).getResultCode());
		Intent shortcut = Shadows.shadowOf(chooser).getResultIntent();
		assertEquals("Work", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		assertEquals(account.getUuid(), ((Intent) shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT)).getStringExtra("account"));
	}

	@Test
	public void messageShowsItsAttachmentWhichIsSaved() throws Exception {
		MessageView view = openMailWithAttachment();
		assertEquals("Report", view.subjectView.getText().toString());
		assertTrue(view.messageContent.getContent().contains("See the report."));
		LinearLayout attachments = (LinearLayout) view.findViewById(R.id.message_attachments);
		assertEquals(1, attachments.getChildCount());
		AttachmentView attachment = (AttachmentView) attachments.getChildAt(0);
		attachment.findViewById(R.id.attachment_save).performClick();
		idle();
		File saved = new File(new File(Environment.getExternalStorageDirectory(), AttachmentView.SAVE_DIR),
				"report.csv");
		assertEquals("q1,q2\n3,4\n", new String(java.nio.file.Files.readAllBytes(saved.toPath()), "UTF-8"));
	}

	@Test
	public void replyAndForwardQuoteTheOriginalAndArrive() throws Exception {
		MessageView view = openMailWithAttachment();
		view.findViewById(R.id.reply).performClick();
		ComposeEMail reply = compose(Shadows.shadowOf(view).getNextStartedActivity());
		assertEquals("boss@work.localhost;", reply.toView.getText().toString());
		assertEquals("Re: Report", reply.subjectView.getText().toString());
		assertTrue(reply.messageContentView.getText().toString().contains("See the report."));
		reply.findViewById(R.id.compose_send).performClick();
		received("Re: Report");
		Thread.sleep(500);
		idle();

		view.findViewById(R.id.forward).performClick();
		ComposeEMail forward = compose(Shadows.shadowOf(view).getNextStartedActivity());
		assertEquals(1, forward.attachments.size());
		forward.toView.setText("friend@home.localhost");
		forward.findViewById(R.id.compose_send).performClick();
		MimeMessage sent = received("Fw: Report");
		assertEquals("report.csv", ((Multipart) sent.getContent()).getBodyPart(1).getFileName());
	}

	@Test
	public void newMailWithAttachmentArrives() throws Exception {
		File file = new File(app.getCacheDir(), "notes.txt");
		FileOutputStream out = new FileOutputStream(file);
		out.write("remember the milk".getBytes("UTF-8"));
		out.close();
		ComposeEMail compose = compose(null);
		compose.toView.setText("friend@home.localhost");
		compose.subjectView.setText("Notes");
		compose.messageContentView.setText("Attached.");
		compose.findViewById(R.id.compose_attach).performClick();
		Intent pick = Shadows.shadowOf(compose).getNextStartedActivityForResult().intent;
		Shadows.shadowOf(compose).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		idle();
		compose.findViewById(R.id.compose_send).performClick();
		MimeMessage sent = received(1)[0];
		assertEquals("Notes", sent.getSubject());
		BodyPart attachment = ((Multipart) sent.getContent()).getBodyPart(1);
		assertEquals("notes.txt", attachment.getFileName());
		assertEquals("remember the milk", new String(attachment.getInputStream().readAllBytes(), "UTF-8"));
	}

	@Test
	public void mailGoesOutFromTheIdentityOfTheAccountChosenInCompose() throws Exception {
		AccountManager manager = AccountManager.getInstance(app);
		Account second = manager.newAccount();
		second.setEmail("other@localhost");
		second.setStoreUri(account.getStoreUri());
		second.setTransportUri(account.getTransportUri());
		Identity bob = new Identity();
		bob.setName("Bob");
		bob.setEmail("bob@home.localhost");
		second.getIdentities().add(bob);
		second.save(manager);
		ComposeEMail compose = compose(null);
		compose.findViewById(R.id.compose_from).performClick();
		Intent choose = Shadows.shadowOf(compose).getNextStartedActivityForResult().intent;
		ChooseAccount chooser = Robolectric.buildActivity(ChooseAccount.class, choose).setup().get();
		chooser.getExpandableListView().performItemClick(null, 2, 2); // opens the second account
		chooser.getExpandableListView().performItemClick(null, 4, 4); // its second identity
		Shadows.shadowOf(compose).receiveResult(choose, Activity.RESULT_OK, Shadows.shadowOf(chooser).getResultIntent());
		compose.toView.setText("friend@home.localhost");
		compose.subjectView.setText("From Bob");
		compose.findViewById(R.id.compose_send).performClick();
		assertEquals("Bob <bob@home.localhost>", received("From Bob").getFrom()[0].toString());
	}

	@Test
	public void savedDraftReopensWithItsContent() throws Exception {
		ComposeEMail compose = compose(null);
		compose.toView.setText("friend@home.localhost");
		compose.subjectView.setText("Plan");
		compose.messageContentView.setText("Monday at ten.");
		compose.findViewById(R.id.compose_save_draft).performClick();
		for (int i = 0; i < 200 && compose.draftUid == null; i++) {
			Thread.sleep(50);
			idle();
		}
		assertNotNull(compose.draftUid);
		MessageItem item = new MessageItem();
		item.message = ect.emessager.email.ComposeHelper.loadMessage(account,
				app.getString(R.string.special_mailbox_name_drafts), compose.draftUid);
		ComposeEMail.editDraft(compose, account, item, "", null);
		ComposeEMail draft = compose(Shadows.shadowOf(compose).getNextStartedActivity());
		assertEquals("friend@home.localhost", draft.toView.getText().toString());
		assertEquals("Plan", draft.subjectView.getText().toString());
		assertEquals("Monday at ten.", draft.messageContentView.getText().toString());
	}

	@Test
	public void sendingWithoutRecipientIsRefused() throws Exception {
		ComposeEMail compose = compose(null);
		compose.subjectView.setText("Nobody");
		compose.findViewById(R.id.compose_send).performClick();
		assertEquals(app.getString(R.string.screens_no_recipients), ShadowToast.getTextOfLatestToast());
		assertTrue(compose.sendProgressDialog == null);
		Thread.sleep(500);
		assertEquals(0, server.getReceivedMessages().length);
	}
}
