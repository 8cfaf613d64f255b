package ect.emessager.email.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import ect.emessager.email.Account;
import ect.emessager.email.AccountManager;
import ect.emessager.email.ComposeHelper;
import ect.emessager.email.Preferences;
import ect.emessager.email.R;
import ect.emessager.email.SecurePrevent.DecryptionMode;
import ect.emessager.email.controller.MessageCallback;
import ect.emessager.email.controller.MessagingController;
import ect.emessager.email.crypto.TaggedMessageCrypto;
import ect.emessager.email.mail.Flag;
import ect.emessager.email.mail.Message;
import ect.emessager.email.util.SettingsHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Content encryption: a mail encrypted in the composer goes out encrypted, and the receiver's
 * viewer shows it only after the privacy password.
 */
@RunWith(RobolectricTestRunner.class)
public class MailEncryptionTest {

	private GreenMail server;
	private Application app;
	private Account account;
	private final List<ActivityController<ComposeEMail>> composers = new ArrayList<ActivityController<ComposeEMail>>();

	@Before
	public void setUp() {
		server = new GreenMail(new ServerSetup[] { new ServerSetup(0, "127.0.0.1", "smtp"),
				new ServerSetup(0, "127.0.0.1", "imap") });
		server.setUser("me@home.localhost", "me@home.localhost", "secret");
		server.start();
		app = RuntimeEnvironment.getApplication();
		AccountManager manager = AccountManager.getInstance(app);
		account = manager.newAccount();
		account.setEmail("me@home.localhost");
		account.setStoreUri("imap://me%2540home.localhost:secret@127.0.0.1:" + server.getImap().getPort());
		account.setTransportUri("smtp://me%2540home.localhost:secret:PLAIN@127.0.0.1:"
				+ server.getSmtp().getPort());
		account.save(manager);
		manager.setDefaultAccount(account.getUuid());
		SettingsHelper.putStringSetting("ESEC10030", "2468");
	}

	@After
	public void tearDown() {
		Preferences.putBoolean("EMAIL_KEY_10029", false); // kept across tests: back to manual decryption
		for (ActivityController<ComposeEMail> composer : composers) {
			composer.destroy();
		}
		server.stop();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Fetches the inbox and opens its only message in the viewer. */
	private MessageView openReceived() throws Exception {
		checkMail();
		return openInbox();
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

	private MessageView openInbox() throws Exception {
		String inbox = account.getInboxFolderName();
		Message message = ComposeHelper.loadMessage(account, inbox,
				account.getLocalStore().getFolder(inbox).getMessages(null, false, null)[0].getUid());
		Activity list = Robolectric.buildActivity(Activity.class).setup().get();
		ArrayList<MessageReference> refs = new ArrayList<MessageReference>();
		refs.add(message.makeMessageReference());
		MessageView.open(list, refs.get(0), refs, null, false, inbox, null);
		MessageView view = Robolectric.buildActivity(MessageView.class, shadowOf(list).getNextStartedActivity())
				.setup().get();
		idle();
		return view;
	}

	private void unlock(MessageView view, String password) {
		view.findViewById(R.id.message_show).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edt_verify_password)).setText(password);
		dialog.findViewById(R.id.button1).performClick();
		idle();
	}

	/** A composer (closed after the test) whose text was encrypted on the handwriting screen. */
	private ComposeEMail encryptedComposer(Intent intent) {
		ActivityController<ComposeEMail> controller = Robolectric.buildActivity(ComposeEMail.class, intent).setup();
		composers.add(controller);
		ComposeEMail compose = controller.get();
		compose.toView.setText("me@home.localhost");
		compose.subjectView.setText("Secret");
		compose.messageContentView.setText("Meet at noon");
		compose.findViewById(R.id.compose_graffiti).performClick();
		GraffitiEmailActivity editor = Robolectric.buildActivity(GraffitiEmailActivity.class,
				shadowOf(compose).getNextStartedActivity()).setup().get();
		editor.encryptionButton.performClick();
		editor.okButton.performClick();
		return compose;
	}

	/** Sends the mail; it reaches the server without its plain text. */
	private void sendEncrypted(ComposeEMail compose) throws Exception {
		compose.findViewById(R.id.compose_send).performClick();
		assertTrue(server.waitForIncomingEmail(20000, 1));
		assertFalse(GreenMailUtil.getBody(server.getReceivedMessages()[0]).contains("Meet at noon"));
	}

	@Test
	public void encryptedMailOpensOnlyWithThePrivacyPassword() throws Exception {
		sendEncrypted(encryptedComposer(null));

		MessageView view = openReceived();
		assertFalse(view.messageContent.getContent().contains("Meet at noon"));
		unlock(view, "1357");
		assertEquals(app.getString(R.string.not_password), ShadowToast.getTextOfLatestToast());
		assertFalse(view.messageContent.getContent().contains("Meet at noon"));
		unlock(view, "2468");
		assertTrue(view.messageContent.getContent().contains("Meet at noon"));
		assertEquals(View.GONE, view.findViewById(R.id.message_show).getVisibility());
	}

	/** Delivers a mail another device sent encrypted and opens it. */
	private MessageView openEncryptedMail() throws Exception {
		GreenMailUtil.sendTextEmail("me@home.localhost", "friend@work.localhost", "Secret",
				TaggedMessageCrypto.getInstance(app).encryptAndWrap("Meet at noon"), server.getSmtp().getServerSetup());
		return openReceived();
	}

	@Test
	public void lockedMailIsNotQuotedAndFlaggingDoesNotUnlockIt() throws Exception {
		MessageView view = openEncryptedMail();
		view.findViewById(R.id.reply).performClick();
		assertEquals(null, shadowOf(view).getNextStartedActivity());
		assertEquals(app.getString(R.string.email_current_enceypt), ShadowToast.getTextOfLatestToast());
		view.flagButton.performClick();
		Thread.sleep(1000);
		idle();
		view = openInbox();
		assertEquals(View.VISIBLE, view.findViewById(R.id.message_show).getVisibility());
		assertFalse(view.messageContent.getContent().contains("Meet at noon"));
		assertTrue(view.message.isSet(Flag.FLAGGED));
	}

	@Test
	public void automaticDecryptionShowsTheMailWithoutThePassword() throws Exception {
		Robolectric.buildActivity(DecryptionMode.class).setup().get().findViewById(R.id.rel_auto_decryption)
				.performClick();
		assertTrue(openEncryptedMail().messageContent.getContent().contains("Meet at noon"));
	}

	@Test
	public void encryptedDraftStaysEncryptedWhenSentLater() throws Exception {
		ComposeEMail compose = encryptedComposer(null);
		compose.findViewById(R.id.compose_save_draft).performClick();
		for (int i = 0; i < 200 && compose.draftUid == null; i++) {
			Thread.sleep(50);
			idle();
		}
		MessageItem item = new MessageItem();
		item.message = ComposeHelper.loadMessage(account, app.getString(R.string.special_mailbox_name_drafts),
				compose.draftUid);
		ComposeEMail.editDraft(compose, account, item, "", null);
		ActivityController<ComposeEMail> draft = Robolectric.buildActivity(ComposeEMail.class,
				shadowOf(compose).getNextStartedActivity()).setup();
		composers.add(draft);
		assertEquals(compose.messageContentView.getText().toString(),
				draft.get().messageContentView.getText().toString());
		sendEncrypted(draft.get());
	}
}
