package ect.emessager.email.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import jakarta.mail.BodyPart;
import jakarta.mail.Multipart;
import jakarta.mail.internet.MimeMessage;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

import ect.emessager.email.Account;
import ect.emessager.email.AccountManager;
import ect.emessager.email.R;
import ect.emessager.email.BO.TEMailBO;
import ect.emessager.email.crypto.TaggedMessageCrypto;
import ect.emessager.email.service.MailService;
import ect.emessager.email.sqlate.PublicDataOperate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The timed-mail screen (opened from Settings): it lists the scheduled mails, hands them to MailService and opens compose for a new one; MailService sends a due one, encrypted and with attachments as written. */
@RunWith(RobolectricTestRunner.class)
public class TimedMailTest {

	@Test
	public void scheduledMailIsListedAndHandedToMailService() {
		Application app = RuntimeEnvironment.getApplication();
		Account account = AccountManager.getInstance(app).newAccount();
		account.setEmail("user@localhost");
		account.save(AccountManager.getInstance(app));
		ContentValues row = new ContentValues();
		row.put("sender", "user@localhost");
		row.put("to_list", "friend@localhost");
		row.put("subjet", "Timed");
		row.put("body", "Later");
		row.put("send_time", Long.toString(System.currentTimeMillis() + 3600000));
		PublicDataOperate.getInstance(app).insertEmail(row);

		while (shadowOf(app).getNextStartedService() != null) {
		}
		TimeEmail screen = Robolectric.buildActivity(TimeEmail.class).setup().get();
		assertEquals(1, screen.emailList.getAdapter().getCount());
		Intent service = shadowOf(app).getNextStartedService();
		while (!MailService.class.getName().equals(service.getComponent().getClassName())) {
			service = shadowOf(app).getNextStartedService();
		}
		assertEquals(MailService.ACTION_T_EMAIL, service.getAction());

		screen.findViewById(R.id.schedule_message_composeMessagBtn).performClick();
		Intent compose = shadowOf(screen).getNextStartedActivity();
		assertEquals(ComposeEMail.class.getName(), compose.getComponent().getClassName());
		assertEquals("create_time_email", compose.getStringExtra(TimeEmail.TIME_EMAIL_KEY));
		assertEquals("user@localhost", compose.getStringExtra("email_address"));
	}

	@Test
	public void timedMailWrittenInComposeIsKeptForMailService() {
		Application app = RuntimeEnvironment.getApplication();
		Account account = AccountManager.getInstance(app).newAccount();
		account.setEmail("user@localhost");
		account.save(AccountManager.getInstance(app));
		TimeEmail screen = Robolectric.buildActivity(TimeEmail.class).setup().get();
		screen.findViewById(R.id.schedule_message_composeMessagBtn).performClick();
		ComposeEMail compose = Robolectric.buildActivity(ComposeEMail.class,
				shadowOf(screen).getNextStartedActivity()).setup().get();
		((TextView) compose.findViewById(R.id.compose_to)).setText("friend@mail.test");
		((TextView) compose.findViewById(R.id.compose_subject)).setText("Later");
		while (shadowOf(app).getNextStartedService() != null) {
		}

		sendAt(compose, 2030);

		TEMailBO saved = PublicDataOperate.getInstance(app).queryEmailsSorted(PublicDataOperate.SortDate.ASC).get(0);
		Calendar due = Calendar.getInstance();
		due.clear();
		due.set(2030, 0, 2, 9, 30);
		assertEquals("friend@mail.test", saved.getTo_list());
		assertEquals("Later", saved.getSubjet());
		assertEquals("user@localhost", saved.getSender());
		assertEquals(Long.toString(due.getTimeInMillis()), saved.getSend_time());
		assertEquals(MailService.ACTION_T_EMAIL, shadowOf(app).getNextStartedService().getAction());
		assertTrue(compose.isFinishing());
	}

	/** Sends from compose: the mail is timed for January 2 of the year, 9:30. */
	private static void sendAt(ComposeEMail compose, int year) {
		compose.findViewById(R.id.compose_send).performClick();
		DatePickerDialog day = (DatePickerDialog) ShadowDialog.getLatestDialog();
		day.updateDate(year, 0, 2);
		day.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		time.updateTime(9, 30);
		time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void dueTimedMailGoesOutEncryptedWithItsAttachment() throws Exception {
		GreenMail server = new GreenMail(new ServerSetup[] { new ServerSetup(0, "127.0.0.1", "smtp"),
				new ServerSetup(0, "127.0.0.1", "imap") });
		server.setUser("user@localhost", "user@localhost", "secret");
		server.start();
		ActivityController<ComposeEMail> composer = null;
		try {
			Application app = RuntimeEnvironment.getApplication();
			Account account = AccountManager.getInstance(app).newAccount();
			account.setEmail("user@localhost");
			account.setStoreUri("imap://user%2540localhost:secret@127.0.0.1:" + server.getImap().getPort());
			account.setTransportUri("smtp://user%2540localhost:secret:PLAIN@127.0.0.1:" + server.getSmtp().getPort());
			account.save(AccountManager.getInstance(app));
			File file = new File(app.getCacheDir(), "plan.txt");
			Files.write(file.toPath(), "the plan".getBytes("UTF-8"));
			// from the hub's gear: Settings shows "Timed mail", and a tap opens the timed-mail screen
			EMailFunctionList hub = Robolectric.buildActivity(EMailFunctionList.class).setup().get();
			hub.findViewById(R.id.imb_global_settings).performClick();
			Settings settings = Robolectric.buildActivity(Settings.class, shadowOf(hub).getNextStartedActivity())
					.setup().get();
			View timed = settings.findViewById(R.id.btn_time_email);
			assertTrue(timed.isShown());
			timed.performClick();
			TimeEmail screen = Robolectric.buildActivity(TimeEmail.class, shadowOf(settings).getNextStartedActivity())
					.setup().get();
			screen.findViewById(R.id.schedule_message_composeMessagBtn).performClick();
			composer = Robolectric.buildActivity(ComposeEMail.class, shadowOf(screen).getNextStartedActivity());
			ComposeEMail compose = composer.setup().get();
			compose.toView.setText("friend@home.localhost");
			compose.subjectView.setText("Due");
			compose.findViewById(R.id.compose_attach).performClick();
			Intent pick = shadowOf(compose).getNextStartedActivityForResult().intent;
			shadowOf(compose).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
			shadowOf(Looper.getMainLooper()).idle();
			compose.findViewById(R.id.compose_graffiti).performClick();
			GraffitiEmailActivity writer = Robolectric.buildActivity(GraffitiEmailActivity.class,
					shadowOf(compose).getNextStartedActivity()).setup().get();
			writer.editText.setText("Meet at noon");
			writer.encryptionButton.performClick();
			writer.okButton.performClick();
			sendAt(compose, 2020);

			Robolectric.buildService(MailService.class, new Intent(MailService.ACTION_T_EMAIL)).create()
					.startCommand(0, 1);
			for (int i = 0; i < 200 && server.getReceivedMessages().length == 0; i++) {
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idle();
			}
			MimeMessage sent = server.getReceivedMessages()[0];
			assertEquals("Due", sent.getSubject());
			Multipart parts = (Multipart) sent.getContent();
			String text = (String) ((Multipart) parts.getBodyPart(0).getContent()).getBodyPart(0).getContent();
			assertFalse(text.contains("Meet at noon"));
			assertTrue(TaggedMessageCrypto.getInstance((Context) null).unwrapAndDecrypt(text).startsWith("Meet at noon"));
			BodyPart attachment = parts.getBodyPart(1);
			assertEquals("plan.txt", attachment.getFileName());
			assertEquals("the plan", new String(attachment.getInputStream().readAllBytes(), "UTF-8"));
			assertTrue(PublicDataOperate.getInstance(app).queryEmailsSorted(PublicDataOperate.SortDate.ASC).isEmpty());
		} finally {
			if (composer != null) {
				composer.destroy();
			}
			server.stop();
		}
	}
}
