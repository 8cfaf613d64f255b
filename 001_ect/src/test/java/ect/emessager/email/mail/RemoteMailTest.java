package ect.emessager.email.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import ect.emessager.email.Account;
import ect.emessager.email.AccountManager;
import ect.emessager.email.mail.internet.MimeMessage;
import ect.emessager.email.mail.internet.MimeUtil;
import ect.emessager.email.mail.internet.StringBody;
import ect.emessager.email.mail.store.RemoteFolder;
import ect.emessager.email.mail.store.TrustedCertStore;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/**
 * The IMAP, POP3 and SMTP adapters against GreenMail in this process (free loopback ports).
 * Conscrypt is off: it refuses the anonymous cipher GreenMail's IMAPS server socket enables.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class RemoteMailTest {

    private GreenMail server;
    private Application app;

    @Before
    public void startServer() {
        server = new GreenMail(new ServerSetup[] { setup("smtp"), setup("imap"), setup("pop3"),
                setup("imaps") });
        server.setUser("user@localhost", "user@localhost", "secret");
        app = RuntimeEnvironment.getApplication();
        // the app's ErrorReporter ends the process on any uncaught exception; GreenMail's
        // connection threads throw one when a client drops the connection (refused certificate)
        Thread.setDefaultUncaughtExceptionHandler(null);
        server.start();
    }

    private static ServerSetup setup(String protocol) {
        return new ServerSetup(0, "127.0.0.1", protocol);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private Account account(String store, int storePort, String password) {
        Account account = AccountManager.getInstance(app).newAccount();
        account.setStoreUri(store + "://user%2540localhost:" + password + "@127.0.0.1:" + storePort);
        account.setTransportUri("smtp://user%2540localhost:" + password + ":PLAIN@127.0.0.1:"
                + server.getSmtp().getPort());
        return account;
    }

    private static MimeMessage message(String subject) {
        MimeMessage message = new MimeMessage();
        message.setFrom(new MailAddress("user@localhost", "User"));
        message.setRecipients(Message.RecipientType.TO, MailAddress.parse("user@localhost"));
        message.setRecipients(Message.RecipientType.BCC, MailAddress.parse("hidden@localhost"));
        message.setSubject(subject);
        message.setBody(new StringBody("Hello"));
        return message;
    }

    @Test
    public void sentMailIsFetchedFlaggedAndMovedOverImap() throws Exception {
        Account account = account("imap", server.getImap().getPort(), "secret");
        MailTransport transport = MailTransport.getInstance(account);
        transport.sendMessage(message("First"));
        transport.sendMessage(message("Second"));
        transport.close();
        assertEquals(4, server.getReceivedMessages().length);
        assertNull(server.getReceivedMessages()[0].getHeader("Bcc"));

        RemoteStore store = account.getRemoteStore();
        store.checkSettings(app);
        RemoteFolder inbox = (RemoteFolder) store.getFolder("INBOX");
        FetchProfile body = new FetchProfile();
        body.add(FetchProfile.Item.BODY);
        List<Message> messages = inbox.getMessages(1, inbox.getMessageCount(), body);
        assertEquals("First", messages.get(0).getSubject());
        assertEquals("Hello", MimeUtil.getTextContent(MimeUtil.findBody(messages.get(0),
                "text/plain")).trim());
        assertTrue(messages.get(0).getFlags().isEmpty());

        String uid = messages.get(1).getUid();
        inbox.setFlags(new String[] { uid }, new Flag[] { Flag.SEEN, Flag.FLAGGED }, true);
        assertTrue(inbox.getMessage(uid, null).isSet(Flag.FLAGGED));
        assertTrue(((RemoteFolder) store.getFolder("Archive")).create(Folder.FolderType.HOLDS_MESSAGES));
        inbox.moveMessages(new String[] { uid }, "Archive");
        inbox.expunge();
        assertEquals(1, inbox.getMessageCount());
        assertEquals(2, store.getPersonalNamespaces(true).size());
        RemoteFolder archive = (RemoteFolder) store.getFolder("Archive");
        assertTrue(archive.getMessages(1, 1, null).get(0).isSet(Flag.SEEN));
    }

    @Test
    public void pop3FetchesAndDeletes() throws Exception {
        MailTransport.getInstance(account("pop3", 1, "secret")).sendMessage(message("Pop"));
        RemoteStore store = account("pop3", server.getPop3().getPort(), "secret").getRemoteStore();
        store.checkSettings(app);
        RemoteFolder inbox = (RemoteFolder) store.getFolder("INBOX");
        Message message = inbox.getMessages(1, 1, null).get(0);
        assertEquals("Pop", message.getSubject());
        inbox.setFlags(new String[] { message.getUid() }, new Flag[] { Flag.DELETED }, true);
        inbox.expunge();
        assertEquals(0, inbox.getMessageCount());
    }

    @Test
    public void wrongPasswordIsRefusedByEachServer() {
        for (Account account : new Account[] {
                account("imap", server.getImap().getPort(), "wrong"),
                account("pop3", server.getPop3().getPort(), "wrong") }) {
            try {
                account.getRemoteStore().checkSettings(app);
                fail(account.getStoreUri());
            } catch (AuthenticationFailedException expected) {
            }
        }
        try {
            MailTransport.getInstance(account("imap", 1, "wrong")).open();
            fail();
        } catch (AuthenticationFailedException expected) {
        }
    }

    @Test
    public void untrustedCertificateIsRefusedUntilAccepted() throws Exception {
        int port = server.getImaps().getPort();
        account("imap+ssl", port, "secret").getRemoteStore().checkSettings(app);
        Account verifying = account("imap+ssl+", port, "secret");
        try {
            verifying.getRemoteStore().checkSettings(app);
            fail();
        } catch (CertificateValidationException e) {
            assertNotNull(e.getCertChain());
            TrustedCertStore.addCertificates(verifying.getUuid() + ".incoming", e.getCertChain());
        }
        verifying.getRemoteStore().checkSettings(app);
    }

    @Test
    public void unsupportedStoresAreRefused() {
        for (String uri : new String[] { "webdav://user:pw@host", "placeholder://user:pw@host" }) {
            Account account = AccountManager.getInstance(app).newAccount();
            account.setStoreUri(uri);
            try {
                account.getRemoteStore();
                fail(uri);
            } catch (MessagingException expected) {
            }
        }
    }
}
