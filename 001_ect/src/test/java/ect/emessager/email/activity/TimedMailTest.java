package ect.emessager.email.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.util.Calendar;

import ect.emessager.email.Account;
import ect.emessager.email.AccountManager;
import ect.emessager.email.R;
import ect.emessager.email.BO.TEMailBO;
import ect.emessager.email.service.MailService;
import ect.emessager.email.sqlate.PublicDataOperate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The timed-mail screen: it lists the scheduled mails, hands them to MailService and opens compose for a new one. */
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

		compose.findViewById(R.id.compose_send).performClick();
		DatePickerDialog day = (DatePickerDialog) ShadowDialog.getLatestDialog();
		day.updateDate(2030, 0, 2);
		day.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		time.updateTime(9, 30);
		time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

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
}
