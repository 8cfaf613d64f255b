package ect.emessager.email.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import ect.emessager.email.Account;
import ect.emessager.email.AccountManager;
import ect.emessager.email.R;
import ect.emessager.email.activity.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** What other apps reach: WeChat invite, a companion app's send request, the remote-control account list. */
@RunWith(RobolectricTestRunner.class)
public class OtherAppsTest {

	@Test
	public void weChatInviteSaysWeChatIsNotInstalled() {
		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		settings.findViewById(R.id.wx_invite).performClick();
		assertEquals(settings.getString(R.string.wx_no_install), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void companionSendRequestGoesOutAndRemoteControlListsAccounts() throws Exception {
		GreenMail server = new GreenMail(new ServerSetup[] { new ServerSetup(0, "127.0.0.1", "smtp"),
				new ServerSetup(0, "127.0.0.1", "imap") });
		server.setUser("user@localhost", "user@localhost", "secret");
		server.start();
		try {
			Application app = RuntimeEnvironment.getApplication();
			Account account = AccountManager.getInstance(app).newAccount();
			account.setEmail("user@localhost");
			account.setDescription("Mine");
			account.setStoreUri("imap://user%2540localhost:secret@127.0.0.1:" + server.getImap().getPort());
			account.setTransportUri("smtp://user%2540localhost:secret:PLAIN@127.0.0.1:" + server.getSmtp().getPort());
			account.save(AccountManager.getInstance(app));

			app.sendBroadcast(new Intent("com.ect.email.request.SEND").setPackage(app.getPackageName())
					.putExtra("send_address", "user@localhost").putExtra("cc_address", "") // no bcc_address: the companion may leave it out
					.putExtra("send_subject", "From the companion").putExtra("email_text", "Hello"));
			for (int i = 0; i < 100 && server.getReceivedMessages().length == 0; i++) {
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idle();
			}
			// the inbox holds the one mail sent; the app may also keep its copy in the server's Sent folder
			assertEquals(1, server.getManagers().getImapHostManager()
					.getInbox(server.getManagers().getUserManager().getUser("user@localhost")).getMessageCount());
			assertEquals("From the companion", server.getReceivedMessages()[0].getSubject());

			final Bundle[] answer = new Bundle[1];
			app.sendOrderedBroadcast(new Intent("ect.emessager.email.ECTRemoteControl.requestAccounts")
					.setPackage(app.getPackageName()), null, new BroadcastReceiver() {
						@Override
						public void onReceive(Context context, Intent intent) {
							answer[0] = getResultExtras(true);
						}
					}, null, Activity.RESULT_OK, null, null);
			shadowOf(Looper.getMainLooper()).idle();
			assertArrayEquals(new String[] { "Mine" },
					answer[0].getStringArray("ect.emessager.email.ECTRemoteControl.accountDescriptions"));
		} finally {
			server.stop();
		}
	}
}
