package ect.emessager.stubs;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

/**
 * A stand-in mail server for runs of the mail app: GreenMail with SMTP on 3025, IMAP on 3143 and
 * POP3 on 3110, all on 127.0.0.1, and one user, user@localhost (login "user@localhost", password
 * "secret"). Mail sent to any address of the server is kept in memory until it stops (Ctrl-C).
 * In the app: imap://user%40localhost:secret@127.0.0.1:3143,
 * pop3://user%40localhost:secret@127.0.0.1:3110, smtp://user%40localhost:secret:PLAIN@127.0.0.1:3025.
 */
public class LocalMailServer {

	public static final String HOST = "127.0.0.1";
	public static final String EMAIL = "user@localhost";
	public static final String PASSWORD = "secret";

	public static void main(String[] args) throws InterruptedException {
		GreenMail server = new GreenMail(new ServerSetup[] {
				new ServerSetup(3025, HOST, ServerSetup.PROTOCOL_SMTP),
				new ServerSetup(3143, HOST, ServerSetup.PROTOCOL_IMAP),
				new ServerSetup(3110, HOST, ServerSetup.PROTOCOL_POP3) });
		server.setUser(EMAIL, EMAIL, PASSWORD);
		server.start();
		Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
		System.out.println("Mail server on " + HOST + ": SMTP 3025, IMAP 3143, POP3 3110; user "
				+ EMAIL + " / " + PASSWORD);
		Thread.currentThread().join();
	}
}
