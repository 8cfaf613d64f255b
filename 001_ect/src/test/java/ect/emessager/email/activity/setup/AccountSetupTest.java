package ect.emessager.email.activity.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import ect.emessager.email.Account;
import ect.emessager.email.AccountManager;
import ect.emessager.email.R;
import ect.emessager.email.activity.EMailCreateAccounts;
import ect.emessager.email.mail.MailAddress;
import ect.emessager.email.mail.MailTransport;
import ect.emessager.email.mail.Message;
import ect.emessager.email.mail.internet.MimeMessage;
import ect.emessager.email.mail.internet.StringBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * New accounts against GreenMail: the "Local" cell's automatic path (the ports of the localhost
 * provider in res/xml/providers.xml) and the manual path with the server's own ports.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountSetupTest {

    private GreenMail server;

    @Before
    public void startServer() {
        server = new GreenMail(new ServerSetup[] { new ServerSetup(3025, "127.0.0.1", "smtp"),
                new ServerSetup(3143, "127.0.0.1", "imap"), new ServerSetup(0, "127.0.0.1", "pop3") });
        server.setUser("user@localhost", "user@localhost", "secret");
        RuntimeEnvironment.getApplication();
        Thread.setDefaultUncaughtExceptionHandler(null);
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Starts the screen the given one started last. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the check to its end; its result goes back to the screen that started it. */
    private static int check(Activity from) throws InterruptedException {
        AccountSetupCheckSettings check = next(from, AccountSetupCheckSettings.class);
        for (int i = 0; i < 200 && !check.isFinishing() && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        int result = Shadows.shadowOf(check).getResultCode();
        Shadows.shadowOf(from).receiveResult(Shadows.shadowOf(from).getNextStartedActivityForResult()
                .intent, result, null);
        return result;
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void localCellSetsUpImapAutomaticallyAndSends() throws Exception {
        EMailCreateAccounts accounts = Robolectric.buildActivity(EMailCreateAccounts.class).setup()
                .get();
        GridView grid = (GridView) accounts.findViewById(R.id.grd_email);
        grid.getAdapter().getView(5, null, grid).findViewById(R.id.img_email_image).performClick();
        AccountSetupBasics basics = next(accounts, AccountSetupBasics.class);
        type(basics, R.id.account_email, "user");
        type(basics, R.id.account_password, "wrong");
        basics.findViewById(R.id.next).performClick();
        assertEquals(Activity.RESULT_CANCELED, check(basics));
        String refused = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message))
                .getText().toString();
        assertEquals(basics.getString(R.string.account_setup_failed_dlg_auth_message_fmt,
                "LOGIN failed. Invalid login/password for user id user@localhost"), refused);
        assertEquals(0, AccountManager.getInstance(basics).getAccounts().length);

        ShadowDialog.reset();
        type(basics, R.id.account_password, "secret");
        basics.findViewById(R.id.next).performClick();
        assertEquals(Activity.RESULT_OK, check(basics));
        next(basics, AccountSetupNames.class);
        Account account = AccountManager.getInstance(basics).getAccounts()[0];
        assertEquals("user@localhost", account.getEmail());

        MimeMessage message = new MimeMessage();
        message.setFrom(new MailAddress("user@localhost"));
        message.setRecipients(Message.RecipientType.TO, MailAddress.parse("user@localhost"));
        message.setSubject("Set up");
        message.setBody(new StringBody("Hello"));
        MailTransport.getInstance(account).sendMessage(message);
        assertEquals("Set up", server.getReceivedMessages()[0].getSubject());
    }

    @Test
    public void manualPathSetsUpPop3() throws Exception {
        AccountSetupBasics basics = Robolectric.buildActivity(AccountSetupBasics.class,
                new Intent().putExtra("email", "@any_other")).setup().get();
        type(basics, R.id.account_email, "user@localhost");
        type(basics, R.id.account_password, "secret");
        basics.findViewById(R.id.manual_setup).performClick();
        AccountSetupAccountType type = next(basics, AccountSetupAccountType.class);
        type.findViewById(R.id.pop).performClick();
        AccountSetupIncoming incoming = next(type, AccountSetupIncoming.class);
        type(incoming, R.id.account_username, "user@localhost");
        type(incoming, R.id.account_server, "127.0.0.1");
        type(incoming, R.id.account_port, Integer.toString(server.getPop3().getPort()));
        incoming.findViewById(R.id.next).performClick();
        assertEquals(Activity.RESULT_OK, check(incoming));
        AccountSetupOutgoing outgoing = next(incoming, AccountSetupOutgoing.class);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Spinner security = (Spinner) outgoing.findViewById(R.id.account_security_type);
        security.setSelection(1); // SSL, if available
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("465", ((TextView) outgoing.findViewById(R.id.account_port)).getText().toString());
        security.setSelection(3); // TLS, if available
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("587", ((TextView) outgoing.findViewById(R.id.account_port)).getText().toString());
        security.setSelection(0);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        type(outgoing, R.id.account_server, "127.0.0.1");
        type(outgoing, R.id.account_port, "3025");
        type(outgoing, R.id.account_username, "user@localhost");
        type(outgoing, R.id.account_password, "secret");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        outgoing.findViewById(R.id.next).performClick();
        assertEquals(Activity.RESULT_OK, check(outgoing));
        AccountSetupOptions options = next(outgoing, AccountSetupOptions.class);
        options.findViewById(R.id.next).performClick();
        next(options, AccountSetupNames.class);
        Account account = AccountManager.getInstance(basics).getAccounts()[0];
        assertTrue(account.getStoreUri(), account.getStoreUri().startsWith("pop3://"));
        // the saved outgoing port stays when the screen is laid out again for editing
        AccountSetupOutgoing.startEdit(options, account);
        outgoing = next(options, AccountSetupOutgoing.class);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3025", ((TextView) outgoing.findViewById(R.id.account_port)).getText().toString());
    }
}
