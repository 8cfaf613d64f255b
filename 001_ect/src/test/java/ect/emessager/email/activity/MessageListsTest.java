package ect.emessager.email.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.ListPreference;
import android.view.View;
import android.widget.TextView;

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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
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
                new ServerSetup(0, "127.0.0.1", "imap") });
        server.setUser("user@localhost", "user@localhost", "secret");
        server.start();
        app = RuntimeEnvironment.getApplication();
        account = AccountManager.getInstance(app).newAccount();
        account.setEmail("user@localhost");
        account.setStoreUri("imap://user%2540localhost:secret@127.0.0.1:" + server.getImap().getPort());
        account.setTransportUri("smtp://user%2540localhost:secret:PLAIN@127.0.0.1:"
                + server.getSmtp().getPort());
        account.save(AccountManager.getInstance(app));
        for (String subject : new String[] { "Beta", "Alpha", "Gamma" }) {
            send(subject);
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void send(String subject) {
        GreenMailUtil.sendTextEmail("user@localhost", "friend@localhost", subject, "Text of " + subject,
                server.getSmtp().getServerSetup());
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

    /** The inbox screen, filled by its check-mail button. */
    private MessageList inbox() throws Exception {
        MessageList list = Robolectric.buildActivity(MessageList.class,
                MessageList.createListIntent(app, account, "INBOX").putExtra("refresh", true)).setup().get();
        list.findViewById(R.id.check_mail).performClick();
        await(() -> list.messageAdapter.items.size() == 3);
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
        MessageList list = inbox();
        assertTrue(subjects(list.messageAdapter.items).containsAll(List.of("Alpha", "Beta", "Gamma")));

        list.findViewById(R.id.sort_by).performClick();
        new SortOrderDialogListener(list).onClick(ShadowDialog.getLatestDialog(), 1);
        list.findViewById(R.id.check_mail).performClick();
        await(() -> {
            List<String> shown = subjects(list.messageAdapter.items);
            return shown.equals(List.of("Alpha", "Beta", "Gamma")) || shown.equals(List.of("Gamma", "Beta", "Alpha"));
        });

        send("Delta");
        list.onItemClick(list.listView, list.loadMoreFooter, 0, 0);
        await(() -> list.messageAdapter.items.size() == 4);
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
        MessageList list = inbox();
        MessageItem starred = list.messageAdapter.items.get(0);
        list.setMessagesSelected(Collections.singletonList(starred), true);
        list.onOptionsItemSelected(new RoboMenuItem(R.id.batch_flag_op));
        await(() -> starred.message.isSet(Flag.FLAGGED));
        MessageStarList star = Robolectric.buildActivity(MessageStarList.class,
                MessageStarList.createIntent(app, account, "INBOX").putExtra("isStar", true)).setup().get();
        await(() -> star.adapter.items.size() == 1);
        assertEquals(starred.message.getUid(), star.adapter.items.get(0).message.getUid());
    }

    @Test
    public void selectedMessagesAreFlaggedAndMarkedRead() throws Exception {
        MessageList list = inbox();
        list.selectAll(true);
        list.onOptionsItemSelected(new RoboMenuItem(R.id.batch_flag_op));
        list.onOptionsItemSelected(new RoboMenuItem(R.id.batch_mark_read_op));
        await(() -> {
            for (MessageItem item : list.messageAdapter.items) {
                if (!item.answered || !item.read || !item.message.isSet(Flag.FLAGGED)
                        || !item.message.isSet(Flag.SEEN)) {
                    return false;
                }
            }
            return true;
        });
    }

    @Test
    public void messagesMoveToTheChosenFolderAndToSpam() throws Exception {
        LocalFolder archive = localFolder("Archive");
        account.setSpamFolderName("Spam");
        LocalFolder spam = localFolder("Spam");
        MessageList list = inbox();
        list.findViewById(R.id.message_list_delete).performClick();
        list.onItemClick(list.listView, null, 0, 0);
        list.onOptionsItemSelected(new RoboMenuItem(R.id.batch_move_op));

        Intent choose = shadowOf(list).getNextStartedActivityForResult().intent;
        ChooseFolder chooser = Robolectric.buildActivity(ChooseFolder.class, choose).setup().get();
        await(() -> chooser.adapter.getPosition("Archive") >= 0);
        chooser.getListView().performItemClick(null, chooser.adapter.getPosition("Archive"), 0);
        assertTrue(chooser.isFinishing());
        shadowOf(list).receiveResult(choose, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        await(() -> list.messageAdapter.items.size() == 2);
        await(() -> {
            try {
                return count(archive) == 1;
            } catch (Exception e) {
                return false;
            }
        });

        List<MessageItem> rest = new ArrayList<MessageItem>(list.messageAdapter.items);
        list.setMessagesSelected(Collections.singletonList(rest.get(0)), true);
        list.onOptionsItemSelected(new RoboMenuItem(R.id.batch_spam_op));
        await(() -> list.messageAdapter.items.size() == 1);
        await(() -> {
            try {
                return count(spam) == 1;
            } catch (Exception e) {
                return false;
            }
        });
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
