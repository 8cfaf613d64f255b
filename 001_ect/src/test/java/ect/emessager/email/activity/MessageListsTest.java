package ect.emessager.email.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.AlarmManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.graphics.Rect;
import android.os.Looper;
import android.preference.ListPreference;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.icegreen.greenmail.store.MailFolder;
import com.icegreen.greenmail.store.StoredMessage;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import ect.emessager.email.Account;
import ect.emessager.email.AccountManager;
import ect.emessager.email.R;
import ect.emessager.email.activity.setup.MessagelistShowMode;
import ect.emessager.email.activity.setup.SyncSettings;
import ect.emessager.email.mail.Flag;
import ect.emessager.email.mail.Folder;
import ect.emessager.email.mail.store.LocalStore.LocalFolder;
import ect.emessager.email.controller.MessageProgressListener;
import ect.emessager.email.service.MailService;
import ect.emessager.email.controller.MessageCallback;
import ect.emessager.email.controller.MessagingController;
import ect.emessager.email.util.NetworkUtil;

import jakarta.mail.Flags;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowLooper;

/**
 * The message lists over an IMAP account on GreenMail (in this process) holding three messages.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageListsTest {

    private GreenMail server;
    private Application app;
    private Account account;

    @Before
    public void setUp() {
        server = new GreenMail(new ServerSetup[] { new ServerSetup(0, "127.0.0.1", "smtp"),
                new ServerSetup(0, "127.0.0.1", "imap"), new ServerSetup(0, "127.0.0.1", "pop3") });
        server.setUser("user@localhost", "user@localhost", "secret");
        server.start();
        app = RuntimeEnvironment.getApplication();
        account = AccountManager.getInstance(app).newAccount();
        account.setEmail("user@localhost");
        account.setStoreUri("imap://user%2540localhost:secret@127.0.0.1:" + server.getImap().getPort());
        account.setTransportUri("smtp://user%2540localhost:secret:PLAIN@127.0.0.1:"
                + server.getSmtp().getPort());
        account.save(AccountManager.getInstance(app));
        // the controller outlives a test: its sort directions start as a new process has them
        for (MessagingController.SORT_TYPE type : MessagingController.SORT_TYPE.values()) {
            MessagingController.getInstance(app).setSortAscending(type, type.isDefaultAscending());
        }
        send("Beta", "ann@localhost");
        send("Alpha", "cat@localhost");
        send("Gamma", "bob@localhost");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void send(String subject) {
        send(subject, "friend@localhost");
    }

    private void send(String subject, String from) {
        GreenMailUtil.sendTextEmail("user@localhost", from, subject, "Text of " + subject,
                server.getSmtp().getServerSetup());
    }

    /** A mail from zed, older than the others, that carries a file. */
    private void sendWithFile() throws Exception {
        server.getManagers().getUserManager().getUser("user@localhost").deliver(GreenMailUtil.newMimeMessage(
                "From: zed@localhost\r\nTo: user@localhost\r\nSubject: Mango list\r\n"
                + "Date: Mon, 1 Jan 2024 10:00:00 +0000\r\nMIME-Version: 1.0\r\n"
                + "Content-Type: multipart/mixed; boundary=b\r\n\r\n--b\r\nContent-Type: text/plain\r\n\r\n"
                + "See the file\r\n--b\r\nContent-Type: text/plain; name=mango.txt\r\n"
                + "Content-Disposition: attachment; filename=mango.txt\r\n\r\nmango\r\n--b--\r\n"));
    }

    /** Runs the main looper until the controller's thread has delivered what the test waits for. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static List<String> subjects(List<MessageItem> items) {
        List<String> subjects = new ArrayList<String>();
        for (MessageItem item : items) {
            subjects.add(item.message.getSubject());
        }
        return subjects;
    }

    private MessageList inbox() throws Exception {
        return inbox(3);
    }

    /** The inbox screen, filled by its check-mail button. */
    private MessageList inbox(int mails) throws Exception {
        MessageList list = Robolectric.buildActivity(MessageList.class,
                MessageList.createListIntent(app, account, "INBOX").putExtra("refresh", true)).setup().get();
        list.findViewById(R.id.check_mail).performClick();
        await(() -> list.messageAdapter.items.size() == mails);
        return list;
    }

    private LocalFolder localFolder(String name) throws Exception {
        LocalFolder folder = account.getLocalStore().getFolder(name);
        folder.create(Folder.FolderType.HOLDS_MESSAGES);
        return folder;
    }

    private static int count(LocalFolder folder) throws Exception {
        return folder.getMessages(null, false, (MessageProgressListener) null).length;
    }

    @Test
    public void inboxShowsTheServersMailSortsItAndLoadsMore() throws Exception {
        sendWithFile();
        MessageList list = inbox(4);
        assertTrue(subjects(list.messageAdapter.items).containsAll(List.of("Alpha", "Beta", "Gamma")));

        // "More" shows the sort button, though the server has no drafts folder
        list.findViewById(R.id.more_function_1).performClick();
        assertEquals(View.VISIBLE, list.findViewById(R.id.scrolling_buttons_2).getVisibility());
        // the open list comes out in the chosen order at once: by subject, turned, by sender,
        // with attachments first
        assertEquals(List.of("Alpha", "Beta", "Gamma", "Mango list"), sortedBy(list, 1));
        assertEquals(List.of("Mango list", "Gamma", "Beta", "Alpha"), sortedBy(list, 1));
        assertEquals(List.of("Beta", "Gamma", "Alpha", "Mango list"), sortedBy(list, 2));
        assertEquals("Mango list", sortedBy(list, 4).get(0));

        send("Delta");
        list.onItemClick(list.listView, list.loadMoreFooter, 0, 0);
        await(() -> list.messageAdapter.items.size() == 5);
    }

    /** Picks the sort dialog's item; the subjects in the order the list then shows. */
    private static List<String> sortedBy(MessageList list, int item) {
        list.findViewById(R.id.sort_by).performClick();
        new SortOrderDialogListener(list).onClick(ShadowDialog.getLatestDialog(), item);
        shadowOf(Looper.getMainLooper()).idle();
        return subjects(list.messageAdapter.items);
    }

    @Test
    public void displayCountChosenInSyncSettingsIsWhatACheckAndTheFooterLoad() throws Exception {
        for (int i = 4; i <= 30; i++) {
            send("Mail " + i);
        }
        localFolder("INBOX");
        SyncSettings sync = Robolectric.buildActivity(SyncSettings.class,
                new Intent().putExtra("account", account.getUuid())).setup().get();
        ListPreference displayCount = (ListPreference) sync.findPreference("account_display_count");
        displayCount.getOnPreferenceChangeListener().onPreferenceChange(displayCount, "10");
        sync.onWindowFocusChanged(false);

        MessageList list = Robolectric.buildActivity(MessageList.class,
                MessageList.createListIntent(app, account, "INBOX")).setup().get();
        list.findViewById(R.id.check_mail).performClick();
        await(() -> list.messageAdapter.items.size() == 10 && !list.folderInfo.loading);
        assertEquals(10, count(account.getLocalStore().getFolder("INBOX")));
        list.onItemClick(list.listView, list.loadMoreFooter, 0, 0);
        await(() -> list.messageAdapter.items.size() == 20 && !list.folderInfo.loading);
        assertEquals(20, count(account.getLocalStore().getFolder("INBOX")));
    }

    @Test
    public void starredListShowsOnlyTheStarredMessages() throws Exception {
        send("Delta");
        sendWithFile();
        MessageList list = inbox(5);
        List<MessageItem> starred = new ArrayList<MessageItem>(list.messageAdapter.items);
        starred.removeIf(item -> item.message.getSubject().equals("Delta"));
        list.setMessagesSelected(starred, true);
        list.onOptionsItemSelected(new RoboMenuItem(R.id.batch_flag_op));
        await(() -> starred.stream().allMatch(item -> item.message.isSet(Flag.FLAGGED)));
        MessageStarList star = Robolectric.buildActivity(MessageStarList.class,
                MessageStarList.createIntent(app, account, "INBOX").putExtra("isStar", true)).setup().get();
        await(() -> star.adapter.items.size() == 4);
        // by sender (ann, bob, cat, zed) at once, with attachments first, by sender again, turned
        star.findViewById(R.id.more_function_1).performClick();
        assertEquals(List.of("Beta", "Gamma", "Alpha", "Mango list"), sortedBy(star, 2));
        assertEquals("Mango list", sortedBy(star, 4).get(0));
        assertEquals("Sorted with attachments first", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("Beta", "Gamma", "Alpha", "Mango list"), sortedBy(star, 2));
        assertEquals(List.of("Mango list", "Alpha", "Gamma", "Beta"), sortedBy(star, 2));
    }

    /** Picks the starred list's sort dialog item; the subjects in the order the list then shows. */
    private static List<String> sortedBy(MessageStarList star, int item) {
        star.findViewById(R.id.sort_by).performClick();
        new SortOrderListener(star).onClick(ShadowDialog.getLatestDialog(), item);
        shadowOf(Looper.getMainLooper()).idle();
        return subjects(star.adapter.items);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void inboxShowsItsRowsOnTheScreen() throws Exception {
        MessageList list = inbox();
        View screen = list.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 720, 1280);
        Rect shown = new Rect();
        assertTrue(list.listView.getChildCount() > 2);
        assertTrue(list.listView.getChildAt(1).getGlobalVisibleRect(shown));
        assertEquals(list.listView.getChildAt(1).getHeight(), shown.height());
        MessageItem first = list.messageAdapter.items.get(0); // its row shows when it was sent
        TextView date = list.messageAdapter.getView(0, null, list.listView).findViewById(R.id.date);
        assertEquals(list.contactHelper.formatDate(first.message.getSentDate()), date.getText().toString());
    }

    /** Opens the options menu as the menu key does and picks the item, which must show. */
    private static void menu(MessageList list, int id) {
        list.openOptionsMenu();
        Menu menu = shadowOf(list).getOptionsMenu();
        assertTrue(menu.findItem(id).isVisible());
        menu.performIdentifierAction(id, 0);
    }

    /** Ticks the first two rows in delete mode, as the user does; their subjects. */
    private static List<String> pickTwo(MessageList list) {
        list.findViewById(R.id.batch_done_button).performClick();
        list.findViewById(R.id.message_list_delete).performClick();
        list.onItemClick(list.listView, null, 0, 0);
        list.onItemClick(list.listView, null, 1, 0);
        return subjects(list.messageAdapter.items.subList(0, 2));
    }

    /** Waits until the server folder holds these mails, with the flag set or clear when given. */
    private void onServer(String folder, List<String> mails, Flags.Flag flag, boolean set) throws Exception {
        await(() -> {
            MailFolder box = server.getManagers().getImapHostManager().getFolder(
                    server.getManagers().getUserManager().getUser("user@localhost"), folder);
            List<String> found = new ArrayList<String>();
            // a copy, as the server's thread may still be changing the folder
            for (StoredMessage message : box == null ? List.<StoredMessage>of()
                    : new ArrayList<StoredMessage>(box.getMessages())) {
                try {
                    if (flag == null || message.getFlags().contains(flag) == set) {
                        found.add(message.getMimeMessage().getSubject());
                    }
                } catch (Exception e) {
                    return false;
                }
            }
            return found.containsAll(mails);
        });
    }

    /** The chooser the move or copy opened: picks the folder and hands it back. */
    private void choose(MessageList list, String folder) throws Exception {
        Intent choose = shadowOf(list).getNextStartedActivityForResult().intent;
        ChooseFolder chooser = Robolectric.buildActivity(ChooseFolder.class, choose).setup().get();
        await(() -> chooser.adapter.getPosition(folder) >= 0);
        chooser.getListView().performItemClick(null, chooser.adapter.getPosition(folder), 0);
        shadowOf(list).receiveResult(choose, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
    }

    @Test
    public void batchMenuActsOnTwoSelectedMailsOnTheServer() throws Exception {
        for (String subject : new String[] { "Delta", "Epsilon", "Zeta", "Eta", "Theta" }) {
            send(subject);
        }
        account.setArchiveFolderName("Archive");
        account.setSpamFolderName("Spam");
        account.setTrashFolderName("Trash");
        for (String name : new String[] { "Archive", "Spam", "Trash", "Kept" }) {
            localFolder(name);
        }
        MessageList list = inbox(8);
        list.openOptionsMenu();
        assertFalse(shadowOf(list).getOptionsMenu().findItem(R.id.batch_archive_op).isVisible());
        list.closeOptionsMenu();

        pickTwo(list);
        menu(list, R.id.batch_select_all);
        assertEquals(8, list.selectedCount);
        menu(list, R.id.batch_deselect_all);
        assertEquals(0, list.selectedCount);
        List<String> two = pickTwo(list);
        menu(list, R.id.batch_mark_read_op);
        onServer("INBOX", two, Flags.Flag.SEEN, true);
        menu(list, R.id.batch_mark_unread_op);
        onServer("INBOX", two, Flags.Flag.SEEN, false);
        menu(list, R.id.batch_flag_op);
        onServer("INBOX", two, Flags.Flag.FLAGGED, true);
        menu(list, R.id.batch_unflag_op);
        onServer("INBOX", two, Flags.Flag.FLAGGED, false);
        menu(list, R.id.batch_copy_op);
        choose(list, "Kept");
        onServer("Kept", two, null, false);
        menu(list, R.id.batch_move_op);
        choose(list, "Archive");
        onServer("Archive", two, null, false);
        two = pickTwo(list);
        menu(list, R.id.batch_archive_op);
        onServer("Archive", two, null, false);
        two = pickTwo(list);
        menu(list, R.id.batch_spam_op);
        onServer("Spam", two, null, false);
        two = pickTwo(list);
        menu(list, R.id.batch_delete_op);
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        onServer("Trash", two, null, false);
    }

    @Test
    public void backgroundCheckOfAnotherAccountLeavesTheOpenListAlone() throws Exception {
        server.setUser("other@localhost", "other@localhost", "secret");
        Account other = AccountManager.getInstance(app).newAccount();
        other.setEmail("other@localhost");
        other.setStoreUri("pop3://other%2540localhost:secret@127.0.0.1:" + server.getPop3().getPort());
        other.setCheckFrequency(15);
        other.save(AccountManager.getInstance(app));
        checkMode(R.id.rel_auto_check_email);
        MessageList list = inbox();
        GreenMailUtil.sendTextEmail("other@localhost", "friend@localhost", "Background one", "Text",
                server.getSmtp().getServerSetup());

        Robolectric.buildService(MailService.class, null).create().startCommand(0, 1);
        Intent wake = shadowOf(shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm()
                .operation).getSavedIntent();
        Robolectric.buildService(MailService.class, wake).create().startCommand(0, 2);
        await(() -> {
            try {
                return count(other.getLocalStore().getFolder("INBOX")) == 1;
            } catch (Exception e) {
                return false;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = subjects(list.messageAdapter.items);
        Collections.sort(shown);
        assertEquals(List.of("Alpha", "Beta", "Gamma"), shown);
    }

    /** Picks a row on the mail check mode screen (Settings, "Mail check mode"). */
    private static void checkMode(int row) {
        Robolectric.buildActivity(CheckEMailMode.class).setup().get().findViewById(row).performClick();
    }

    /** Mobile data connected, Wi-Fi as given; NetworkUtil is made to read this test's manager. */
    private void wifi(boolean on) throws Exception {
        Field cached = NetworkUtil.class.getDeclaredField("connectivityManager");
        cached.setAccessible(true);
        cached.set(null, null);
        ShadowConnectivityManager manager = shadowOf(app.getSystemService(ConnectivityManager.class));
        manager.setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(null,
                ConnectivityManager.TYPE_WIFI, 0, true, on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        manager.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(null,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** A minute on (the service's last checks are set back by one), the alarm wakes MailService. */
    @SuppressWarnings("unchecked")
    private void wakeUp(Intent wake) throws Exception {
        Field lastChecks = MailService.class.getDeclaredField("lastChecks");
        lastChecks.setAccessible(true);
        ((Map<String, Long>) lastChecks.get(null)).replaceAll((uuid, last) -> last - 60000L);
        Robolectric.buildService(MailService.class, wake).create().startCommand(0, 2);
    }

    /** The inbox mails on the phone, once the controller has run what was queued before. */
    private int keptAfterQueue() throws InterruptedException {
        AtomicInteger kept = new AtomicInteger(-1);
        MessagingController.getInstance(app).listLocalMessages(account, "INBOX", new MessageCallback() {
            @Override
            public void localMessagesAdded(Account acc, String folder, List<ect.emessager.email.mail.Message> messages) {
                kept.set(messages.size());
            }
        });
        await(() -> kept.get() >= 0);
        return kept.get();
    }

    @Test
    public void wakeUpCheckFollowsTheMailCheckMode() throws Exception {
        account.setCheckFrequency(1);
        account.save(AccountManager.getInstance(app));
        localFolder("INBOX");
        wifi(false);
        Robolectric.buildService(MailService.class, null).create().startCommand(0, 1);
        Intent wake = shadowOf(shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm()
                .operation).getSavedIntent();

        checkMode(R.id.rel_manual_check_email);
        wakeUp(wake);
        assertEquals(0, keptAfterQueue());
        inbox();

        send("Delta");
        checkMode(R.id.rel_auto_check_email_in_wifi);
        wakeUp(wake);
        assertEquals(3, keptAfterQueue());
        wifi(true);
        wakeUp(wake);
        assertEquals(4, keptAfterQueue());

        send("Epsilon");
        wifi(false);
        checkMode(R.id.rel_auto_check_email);
        wakeUp(wake);
        assertEquals(5, keptAfterQueue());
    }

    @Test
    public void deleteAsksFirstThenRemovesOrPurges() throws Exception {
        MessageList list = inbox();
        list.findViewById(R.id.message_list_delete).performClick();
        list.onItemClick(list.listView, null, 0, 0);
        list.batchDeleteButton.performClick();
        assertEquals(3, list.messageAdapter.items.size());
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        await(() -> list.messageAdapter.items.size() == 2);

        list.findViewById(R.id.message_list_delete).performClick();
        list.onItemClick(list.listView, null, 0, 0);
        list.batchDeleteButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button3).performClick();
        await(() -> list.messageAdapter.items.size() == 1);
    }

    @Test
    public void searchShowsOnlyMatchingMessages() throws Exception {
        MessageList list = inbox();
        list.findViewById(R.id.btn_search_mail).performClick();
        list.searchEdit.setText("Beta");
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        await(() -> subjects(list.messageAdapter.items).equals(List.of("Beta")));
    }

    /** Deletes every message shown: select all in delete mode, then confirm. */
    private void deleteAll(MessageList list) {
        list.findViewById(R.id.message_list_delete).performClick();
        list.findViewById(R.id.btn_choice_all_email).performClick();
        list.batchDeleteButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
    }

    @Test
    public void trashOpensFromTheListAndEmpties() throws Exception {
        account.setTrashFolderName("Trash");
        LocalFolder trash = localFolder("Trash");
        MessageList list = inbox();
        deleteAll(list);
        await(() -> {
            try {
                return list.messageAdapter.items.isEmpty() && count(trash) == 3;
            } catch (Exception e) {
                return false;
            }
        });
        list.findViewById(R.id.special_mailbox).performClick();
        await(() -> list.messageAdapter.items.size() == 3);
        deleteAll(list);
        await(() -> {
            try {
                return list.messageAdapter.items.isEmpty() && count(trash) == 0
                        && server.getReceivedMessages().length == 0;
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void folderListOpensAnotherFolder() throws Exception {
        localFolder("Archive");
        server.getManagers().getImapHostManager().createMailbox(
                server.getManagers().getUserManager().getUser("user@localhost"), "Archive")
                .store(GreenMailUtil.createTextEmail("user@localhost", "friend@localhost", "Kept", "Old",
                        server.getSmtp().getServerSetup()));
        MessageList list = inbox();
        list.findViewById(R.id.list_folders).performClick();
        FolderList folders = Robolectric.buildActivity(FolderList.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        await(() -> folders.adapter.getPosition("Archive") >= 0);
        folders.getListView().performItemClick(null, folders.adapter.getPosition("Archive"), 0);
        MessageList archive = Robolectric.buildActivity(MessageList.class,
                shadowOf(folders).getNextStartedActivity()).setup().get();
        archive.findViewById(R.id.check_mail).performClick();
        await(() -> subjects(archive.messageAdapter.items).equals(List.of("Kept")));
    }

    @Test
    public void showModeShowsOrHidesTheBodyLine() throws Exception {
        MessageList list = inbox();
        View row = list.messageAdapter.getView(0, null, list.listView);
        assertEquals(View.GONE, row.findViewById(R.id.txt_body).getVisibility());
        MessagelistShowMode mode = Robolectric.buildActivity(MessagelistShowMode.class).setup().get();
        mode.findViewById(R.id.rel_normal_mode).performClick();
        TextView body = list.messageAdapter.getView(0, row, list.listView).findViewById(R.id.txt_body);
        assertEquals(View.VISIBLE, body.getVisibility());
        assertTrue(body.getText().toString().contains("Text of"));
    }
}
