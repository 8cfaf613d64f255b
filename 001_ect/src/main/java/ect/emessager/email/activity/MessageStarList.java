/*
 * Shows one account's message list under the starred-list title and lets the user open, reply to,
 * forward, flag, delete, move, copy and sort those messages. Data arrives through
 * MessagingController callbacks on the MessageListAdapter2 listener, and the adapter's items list
 * is the shared state that selection, batch and sort code all read under its own lock. onCreate
 * builds the views and adapter and then calls onNewIntent, which resolves the account, folder,
 * query and flag filters from the extras. onResume loads messages when the intent asked for the
 * starred view. Move and copy go through ChooseFolder, with the chosen messages parked in
 * pendingItems until onActivityResult consumes them.
 */
package ect.emessager.email.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ContextMenu;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ect.emessager.email.Account;
import ect.emessager.email.AccountManager;
import ect.emessager.email.AppState;
import ect.emessager.email.ComposeHelper;
import ect.emessager.email.MailApp;
import ect.emessager.email.MessageListPosition;
import ect.emessager.email.Preferences;
import ect.emessager.email.R;
import ect.emessager.email.BO.SharedPrefsUtil;
import ect.emessager.email.activity.setup.AccountSettings;
import ect.emessager.email.activity.setup.Prefs;
import ect.emessager.email.controller.ControllerCallback;
import ect.emessager.email.controller.MessageCallback;
import ect.emessager.email.controller.MessagingController;
import ect.emessager.email.crypto.TaggedMessageCrypto;
import ect.emessager.email.helper.ContactHelper;
import ect.emessager.email.mail.Flag;
import ect.emessager.email.mail.Folder;
import ect.emessager.email.mail.Message;
import ect.emessager.email.mail.MessagingException;
import ect.emessager.email.mail.RemoteStore;
import ect.emessager.email.mail.store.EmailAddressStore;
import ect.emessager.email.mail.store.LocalMessage;
import ect.emessager.email.mail.store.LocalStorageManager;
import ect.emessager.email.mail.store.LocalStore;
import ect.emessager.email.mail.store.StoreListener;
import ect.emessager.email.service.SystemContactContentObserver;
import ect.emessager.email.service.TackovereMessagerEmailReceiver;
import ect.emessager.email.util.ActivityRegistry;
import ect.emessager.email.util.AlertDialogBuilder;
import ect.emessager.email.util.AnimationHelper;
import ect.emessager.email.util.AppHelper;
import ect.emessager.email.util.CustomAlertDialog;
import ect.emessager.email.util.DebugLog;
import ect.emessager.email.util.LogHelper;
import ect.emessager.email.util.NetworkUtil;
import ect.emessager.email.util.SettingsHolder;
import ect.emessager.email.util.TitleBarManager;
import ect.emessager.email.wx.WXShareHelper;
import ect.emessager.email.wxapi.WXEntryActivity;
import ect.emessager.main.paging.SyncState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own listener for toolbar and batch-bar clicks, batch-bar animation events,
 * list row clicks and the Completable callback. onCreate also passes it to LocalStore as the
 * trash-delete listener and to ComposeEMail and TackovereMessagerEmailReceiver, so their callbacks
 * reach this instance.
 */
public class MessageStarList extends EmailActivity implements View.OnClickListener,
        Animation.AnimationListener, AdapterView.OnItemClickListener, Completable, ControllerCallback {
    /**
     * Built lazily in onNewIntent only while null, so every instance of the activity shares one
     * SyncListener.
     */
    private static MessageCallback syncListener;

    /**
     * Set from the "account" extra in onNewIntent and reset to "" in onDestroy. Being static, it
     * holds the last value written by any instance.
     */
    static String accountUuid = "";
    /**
     * Read by restoreListPosition and updateFooter. While true, the footer shows the
     * check-new-mail text unless a click started the load, and the restored position snaps to the
     * top when it sits near the end.
     */
    static boolean refreshing = false;
    /**
     * Draft uid handed to ComposeEMail.editDraft. In complete() a non-empty value replaces
     * draftUids and is cleared again after a successful delete.
     */
    private static String pendingDraftUid = "";
    /**
     * Reset to 0 in onCreate, applied by restoreListPosition, and saved per folder in
     * onWindowFocusChanged.
     */
    static int listPosition = 0;
    /**
     * Reloaded from string resources on every onResume, together with bodyText.
     */
    static String titleText = "";
    static String bodyText = "";
    static boolean pendingSort = false;

    /**
     * Zero-length arrays passed to List.toArray so the returned array has the right element type
     * and is sized by the list itself.
     */
    static final Message[] EMPTY_MESSAGES = new Message[0];
    static final String[] EMPTY_STRINGS = new String[0];
    /**
     * Maps each supported sort type to its comparator. A sort type missing from the static block
     * has no entry and get returns null.
     */
    static final Map<MessagingController.SORT_TYPE, Comparator<MessageItem>> SORT_COMPARATORS;

    /**
     * Set on every row or footer click. updateFooter clears it once a load shows the plain loading
     * text, so a user-started load is not labelled as a new-mail check. Batch done and the delete
     * prompt also clear it.
     */
    static boolean itemClicked;
    private static boolean initialized;
    public static boolean keepAlive;
    public static boolean starListShown;
    /**
     * Lifecycle flag: false after onPause or onDestroy, forced back to true in onCreate and
     * onResume.
     */
    static boolean resumed;
    /**
     * While true, initViews leaves the account strip visible even if the show-accounts preference
     * is off. onPause and onDestroy reset it.
     */
    static boolean accountListExpanded;

    /**
     * Spinner dialog built once in initViews and shown by showDeleteProgress.
     */
    ProgressDialog deleteDialog;
    /**
     * Paging state passed to openFolder and loadPage. In the shown code it is created only in
     * onResume's starred branch, as page 1 marked finished. loadNextPage needs it to exist.
     */
    SyncState syncState;
    boolean touchScrolling;
    boolean firstLoad;
    /**
     * Taken from the "ishome" extra, defaulting to false.
     */
    boolean fromHome;
    boolean atTop;
    /**
     * Copied from the "isStar" extra in onNewIntent. onResume loads messages only while it is
     * true.
     */
    private boolean isStar;
    private ProgressDialog loadingDialog;
    ListView messageList;
    MessageListAdapter2 adapter;
    /**
     * Created once by createFooter. Its tag carries the ProgressViewHolder that updateFooter
     * rewrites, and onItemClick treats a click on it as a request to reload from the server.
     */
    View footerView;
    private LinearLayout footerLayout;
    View progressFooter;
    /**
     * Returned by adapter.openFolder. Its loading and loadFailed fields drive updateFooter, and
     * its name feeds markAllRead and expunge.
     */
    MessageFolder currentFolder;
    LayoutInflater inflater;
    MessagingController controller;
    Account account;
    GestureDetector gestureDetector;
    private View.OnTouchListener touchListener;
    private Button accountsTitleButton;
    private Button moreButton;
    private Button foldersButton;
    Button specialMailboxButton;
    Button draftsButton;
    private Button addContactsButton;
    private Button deleteButton;
    private Button markAllReadButton;
    private Button helpButton;
    private Button sendButton;
    private HorizontalScrollView accountsScroll;
    private Button accountsToggleButton;
    /**
     * Row captured when the context menu is built. onContextItemSelected consumes it and resets it
     * to null.
     */
    private MessageItem contextItem;
    /**
     * Messages waiting for a ChooseFolder result or a spam confirmation. createSavedState hands it
     * to the next instance across a configuration change.
     */
    List<MessageItem> pendingItems;
    String folderName;
    long positionDate;
    /**
     * Search text from the "query" extra. When set, the footer is hidden, a search runs if no
     * folder is named, and folder menu actions report unhandled.
     */
    String queryString;
    String title;
    View batchFooter;
    Button selectAllButton;
    Button batchDeleteButton;
    private Button batchDoneButton;
    private LinearLayout scrollingButtons1;
    private LinearLayout scrollingButtons2;
    private Button breakScrollButton;
    private Button newEmailButton;
    private Button checkMailButton;
    private Button sortButton;
    TextView titleBox;
    TextView titleAddress;
    /**
     * When it equals the trash mailbox name, a footer click reloads ComposeHelper.TRASH_MAILBOX.
     * loadMessages and handleBack clear it.
     */
    String mailboxFilter;
    private Button accountHomeButton;
    ProgressDialog addDialog;
    ProgressDialog encryptDialog;
    /**
     * In batch mode a row click only toggles selection, setChecked does not prompt for deletion,
     * and hideBatchFooter leaves the bar visible.
     */
    boolean batchMode = false;
    boolean atBottom = false;
    /**
     * Kept in step with the folders-button background each time one is applied, as a string.
     */
    String folderIconId = "";
    boolean messageListTouchable = true;
    int previewLines = 0;
    int unreadCount = 0;
    /**
     * Parsed from comma-separated extras in onNewIntent and passed to searchMessages as required
     * and excluded flags.
     */
    Flag[] queryFlags = null;
    Flag[] forbiddenFlags = null;
    boolean integrate = false;
    /**
     * Accounts searched by loadMessages. It defaults to a one-element array holding the default
     * account's uuid.
     */
    String[] accountUuids = null;
    String[] folderNames = null;
    /**
     * Performs re-sorting and row removal for the list after sort changes, deletes, moves and
     * mark-all-read.
     */
    MessageListRefresher messageListHandler = new MessageListRefresher(this);
    /**
     * Loaded from preferences in loadMessages and written back by setSortType and
     * toggleSortDirection, together with the two direction flags below.
     */
    MessagingController.SORT_TYPE sortType = MessagingController.SORT_TYPE.SORT_DATE;
    boolean sortAscending = true;
    boolean sortByDate = false;
    boolean showStars = true;
    boolean showCheckboxes = true;
    /**
     * Number of adapter items whose selected field is true. setChecked adjusts it by the changes
     * it makes, selectAll recomputes it, and deleteSelected zeroes it after a batch delete.
     */
    int selectedCount = 0;
    /**
     * Drafts read from the remote drafts folder in setAccount. Non-empty switches the folders
     * button to its drafts background.
     */
    List<Message> drafts = null;
    AppState appState = MailApp.getSettingsStore();
    private Bundle savedListState = null;
    ContactHelper contactHelper = ContactHelper.getInstance(this);
    /**
     * Added to LocalStorageManager in loadMessages and removed in onPause.
     */
    private StoreListener storeListener = new MessageStoreListener(this);
    List<View> itemViews;
    /**
     * Receives folder-change messages from postFolderChange and runs the MarkDecryptedTask posted
     * by decryptSelected. Created with the activity, so it uses the main looper.
     */
    Handler handler = new MailboxHandler(this);
    /**
     * Passed to controller.loadPage so paging progress can be reported back to the activity.
     */
    Handler statusHandler = new RefreshStatusHandler(this);
    /**
     * Row preselected in the sort dialog, refreshed from the stored sort type in showSortMenu.
     */
    int sortMenuIndex = 0;
    Handler contactSyncHandler = new ContactSyncHandler2(this);
    Handler syncDoneHandler = new ProgressDoneHandler(this);
    /**
     * Messaged from onKeyDown when Back is pressed while the batch bar is visible.
     */
    Handler listRefreshHandler = new ListRefreshHandler2(this);
    Handler dialogHandler = new HideBarHandler(this);
    /**
     * Uids deleted by complete(). A non-empty pendingDraftUid replaces them first.
     */
    String[] draftUids = null;

    static {
        // The EnumMap keeps one comparator per sort type. The five types filled in here are all
        // the keys the map will ever have.
        final Map<MessagingController.SORT_TYPE, Comparator<MessageItem>> comparators = new EnumMap<MessagingController.SORT_TYPE, Comparator<MessageItem>>(
                MessagingController.SORT_TYPE.class);
        comparators.put(MessagingController.SORT_TYPE.SORT_ATTACHMENT, new MessageStarComparator());
        comparators.put(MessagingController.SORT_TYPE.SORT_DATE, new ItemNameComparator2());
        comparators.put(MessagingController.SORT_TYPE.SORT_SENDER, new SenderComparator());
        comparators.put(MessagingController.SORT_TYPE.SORT_SUBJECT, new SubjectComparator2());
        comparators.put(MessagingController.SORT_TYPE.SORT_UNREAD, new FlaggedComparator2());
        // Wrapped unmodifiable because the map is static and shared by every instance.
        SORT_COMPARATORS = Collections.unmodifiableMap(comparators);
        // Starting values of the static flags at class load. resumed starts true, the others
        // false.
        itemClicked = false;
        initialized = false;
        keepAlive = false;
        starListShown = false;
        resumed = true;
        accountListExpanded = false;
    }

    /**
     * Delegates to getSavedState, which calls the superclass version, so this override does not
     * recurse into itself.
     */
    @Override
    public Object getLastNonConfigurationInstance() {
        return getSavedState();
    }

    /**
     * Hands the current items and pendingItems to the next instance after a configuration change.
     * restoreState reads them back.
     */
    @Override
    public Object onRetainNonConfigurationInstance() {
        return createSavedState();
    }

    /**
     * Builds the intent through createIntent and adds a true "refresh" extra before starting the
     * activity.
     */
    public static void openWithRefresh(Context context, Account account, String folderName) {
        final Intent intent = createIntent(context, account, folderName);
        intent.putExtra("refresh", true);
        context.startActivity(intent);
    }

    /**
     * The "isStar" extra makes onResume load messages as soon as the activity starts.
     */
    public static void openStarred(Context context, Account account, String folderName) {
        final Intent intent = createIntent(context, account, folderName);
        intent.putExtra("isStar", true);
        context.startActivity(intent);
    }

    /**
     * Sets both the starred and refresh extras on the intent from createIntent.
     */
    public static void openStarredRefresh(Context context, Account account, String folderName) {
        final Intent intent = createIntent(context, account, folderName);
        intent.putExtra("isStar", true);
        intent.putExtra("refresh", true);
        context.startActivity(intent);
    }

    /**
     * account must not be null because its uuid is read unconditionally. The folder extra is added
     * only when non-null, so onNewIntent can fall back to the account's default folder.
     */
    public static Intent createIntent(Context context, Account account, String folderName) {
        final Intent intent = new Intent(context, MessageStarList.class);

        intent.putExtra("account", account.getUuid());
        if (folderName != null) {
            intent.putExtra("folder", folderName);
        }

        return intent;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks are ignored while the list's adapter reports zero rows.
        if (parent.getAdapter().getCount() != 0) {
            itemClicked = true;
            // The footer loads more messages from the server
            if (view == footerView) {
                // A disabled account only gets a notice and no network only a toast. Otherwise the
                // running sync is stopped before the reload target is chosen: the trash mailbox
                // under the trash filter, INBOX for the "NONE" all-messages view, else the current
                // folder.
                if (account != null && !account.isEnabled()) {
                    AdvertiseSettingStore.getInstance(this).show(getString(R.string.unuse_accounts));
                } else if (currentFolder != null) {
                    if (!NetworkUtil.isNetworkAvailable(this)) {
                        Toast.makeText(this, getString(R.string.chaging_net_work), 2000).show();
                    } else {
                        itemClicked = true;
                        controller.stopSync();
                        if (mailboxFilter != null && mailboxFilter.equals(getString(R.string.special_mailbox_name_trash))) {
                            controller.reloadFolder(account, ComposeHelper.TRASH_MAILBOX, adapter.listener);
                        } else if ("NONE".equals(folderName)) {
                            controller.reloadFolder(account, "INBOX", adapter.listener);
                        } else {
                            controller.reloadFolder(account, folderName, adapter.listener);
                        }
                    }
                }
            } else {
                // getListPosition returns its argument unchanged, so the row position is used
                // directly as the adapter index.
                int clickedItemIndex = getListPosition(position);
                MessageItem item = (MessageItem) adapter.getItem(clickedItemIndex);
                // In selection mode a click toggles the item instead of opening it
                if (selectedCount > 0 || batchMode) {
                    if (item != null) {
                        // Checking a row outside batch mode goes through setChecked, which then
                        // opens the delete confirmation.
                        setChecked(Collections.singletonList(item), !item.selected);
                    }
                } else {
                    // The clicked index is stored for this folder before the message opens, so the
                    // position can be restored on return.
                    MessageListPosition.getInstance(account).setFolderPosition(folderName, clickedItemIndex);
                    openItem(item);
                    AnimationHelper.playTransition(this, AnimationHelper.sendMailAnimIds);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered with ActivityRegistry before super.onCreate runs.
        ActivityRegistry.getInstance().register(this);

        super.onCreate(savedInstanceState);

        inflater = getLayoutInflater();

        // initViews must run before the adapter is attached because it adds the footers. It also
        // creates the dialogs and buttons that onNewIntent and setAccount use.
        initViews();

        adapter = new MessageListAdapter2(this);
        controller = MessagingController.getInstance(getApplication());

        // The adapter's listener receives controller callbacks until onDestroy removes it.
        controller.addListener(adapter.listener);

        messageList.setAdapter(adapter);
        if (!resumed) {
            resumed = true;
        }

        // onNewIntent needs the adapter and views created above, because it opens the folder
        // through adapter.openFolder and writes the title views.
        onNewIntent(getIntent());
        // From here this instance receives trash-delete notices from LocalStore and completion
        // calls from ComposeEMail and the receiver, which end in complete().
        LocalStore.setOnDeleteTrashMessageListener(this);

        ComposeEMail.setMailEventListener(this);
        TackovereMessagerEmailReceiver.setMainScreen((Completable) this);

        // Passing null keeps the account resolved by onNewIntent and only reloads drafts to set
        // the folders button. If no account was resolved, setAccount returns at once.
        setAccount(null);
        listPosition = 0;
    }

    /**
     * With a null account array nothing changes. With zero or one account the strip and its toggle
     * are hidden. Otherwise the strip is rebuilt with one item per account, skipping those
     * createAccountItem rejects.
     */
    private void updateAccountList() {

        Account[] accounts = AccountManager.getInstance(this).getAccounts();

        if (null != accounts) {
            if (accounts.length <= 1) {
                accountsScroll.setVisibility(View.GONE);
                accountsToggleButton.setVisibility(View.GONE);
            } else {
                LinearLayout linearLayout = (LinearLayout) findViewById(R.id.lin_message_list_account);
                // Cleared first because onResume may call this repeatedly, and items would
                // otherwise pile up.
                linearLayout.removeAllViews();
                for (int i = 0; i < accounts.length; i++) {
                    RelativeLayout item = createAccountItem(accounts[i]);
                    if (item != null) {
                        linearLayout.addView(item);
                    }
                    // A 10x10 empty TextView is appended after the last account item as trailing
                    // padding in the strip.
                    if (i == accounts.length - 1) {
                        TextView textView = new TextView(this);
                        textView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
                        linearLayout.addView(textView);
                    }
                }
            }
        }
    }

    /**
     * Returns null for a null account or an email splitEmail rejects. Otherwise it inflates an
     * item, marks it when its email matches the current account, picks an icon by account type and
     * wires a switch listener.
     */
    private RelativeLayout createAccountItem(Account account) {
        if (account == null) return null;

        final RelativeLayout relativeLayout;
        final ImageView avatarImgView;
        final ImageView currentAccountImgView;

        int iconId = R.drawable.email_conversation_icon;

        String[] emailParts = splitEmail(account.getEmail());

        if (emailParts == null) return null;

        relativeLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.account_show_item, null);

        if (account.getEmail().equals(this.account.getEmail())) {
            currentAccountImgView = (ImageView) relativeLayout.findViewById(R.id.img_hide_show_bottom);
            currentAccountImgView.setBackgroundResource(R.drawable.bg_current_accounts_show);
        }
        String type;
        if ("".equals(account.getAccountType()) || account.getAccountType() == null) {
            String string = account.getEmail().toString();
            int beginIndex = string.lastIndexOf("@");
            int endIndex = account.getEmail().toString().length();
            type = account.getEmail().toString().substring(beginIndex, endIndex);
        } else {
            type = account.getAccountType();
        }

        if (EMailCreateAccounts.nameIndexMap.containsKey(type)) {
            iconId = EMailCreateAccounts.nameIndexMap.get(type);
        } else {
            // A type missing from the map keeps the default conversation icon, unless it is
            // "@any_other", which gets the generic other icon.
            if (!type.equals("@any")) {
                if (type.equals("@any_other")) {
                    iconId = R.drawable.email_other_icon;
                }
            }
        }

        avatarImgView = (ImageView) relativeLayout.findViewById(R.id.img_email_avatar);
        avatarImgView.setImageResource(iconId);

        // The tag carries the account, so AccountSwitchClickListener knows which account the user
        // picked.
        relativeLayout.setTag(account);
        relativeLayout.setOnClickListener(new AccountSwitchClickListener(this));
        return relativeLayout;
    }

    private String[] splitEmail(String email) {
        if (email == null || email.length() == 0
                || email.indexOf("@") == -1) return null;

        String[] array = new String[2];
        String[] tempArray = email.split("@");
        if (tempArray.length <= 1) return null;

        array[0] = tempArray.length > 0 ? tempArray[0] : "";
        array[1] = tempArray.length > 1 ? tempArray[1] : "";
        return array;
    }

    /**
     * A null argument keeps the current account; when both are null nothing happens. The method
     * loads the drafts of the account's remote drafts folder and switches the folders-button
     * background on whether any exist.
     */
    public void setAccount(Account acc) {
        if (account == null && acc == null)
            return;
        if (acc != null) {
            account = acc;
        }
        String mailboxOfDrafts = getResources().getString(R.string.special_mailbox_name_drafts);

        Folder folder = null;
        try {
            // On MessagingException, drafts keeps its earlier value, so the button below may
            // reflect a previous load or nothing at all.
            folder = account.getRemoteStore().getFolder(mailboxOfDrafts);
            folder.open(null, Folder.OpenMode.READ_WRITE);
            drafts = folder.getDraftMessages(getResources().getString(R.string.special_mailbox_name_drafts), folder);
        } catch (MessagingException e1) {
            e1.printStackTrace();
        } finally {
            // The folder is closed even when opening or reading failed.
            if (folder != null) {
                folder.close();
            }
        }

        // The folders button shows whether drafts exist
        if (drafts != null) {
            if (!drafts.isEmpty()) {
                foldersButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_all_folders_draft_xml));
                this.folderIconId = "2130837554";
            } else {
                foldersButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_all_folders_xml));
                this.folderIconId = "2130837555";
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        setIntent(intent);
        // Created only when absent, so all instances share a single SyncListener.
        if (syncListener == null) {
            syncListener = new SyncListener(this);
        }

        fromHome = intent.getBooleanExtra("ishome", false);
        isStar = intent.getBooleanExtra("isStar", false);

        messageListTouchable = MailApp.isMessageListTouchable();
        previewLines = MailApp.getMessageListPreviewLines();
        folderName = intent.getStringExtra("folder");
        accountUuid = intent.getStringExtra("account");
        // finish() does not return, so without an account extra the lookup below still runs and
        // falls back to the default account.
        if (accountUuid != null) {
            AccountManager.getInstance(this).setCurrentAccount(accountUuid);
        } else {
            finish();
        }

        account = AccountManager.getInstance(this).findAccount(accountUuid);
        if (account == null) {
            account = AccountManager.getInstance(this).findAccount(
                    AccountManager.getInstance(this).getDefaultAccountUuid());
        }
        if (account != null) {
            queryString = intent.getStringExtra("query");
            // An account that is not available sends the user to the accounts list, and the rest
            // of the setup is skipped.
            if (account != null && !account.isAvailable(this)) {
                Log.i("ECT_EMAIL", "not opening MessageStarList of unavailable account");
                openAccountsList();
                return;
            }

            String queryFlagsString = intent.getStringExtra("queryFlags");
            // Each comma-separated name goes through Flag.valueOf. For example, "SEEN,FLAGGED"
            // becomes [Flag.SEEN, Flag.FLAGGED].
            if (queryFlagsString != null) {
                String[] flagStrings = queryFlagsString.split(",");
                queryFlags = new Flag[flagStrings.length];
                for (int i = 0; i < flagStrings.length; i++) {
                    queryFlags[i] = Flag.valueOf(flagStrings[i]);
                }
            }

            String forbiddenFlagsString = intent.getStringExtra("forbiddenFlags");
            if (forbiddenFlagsString != null) {
                String[] flagStrings = forbiddenFlagsString.split(",");
                forbiddenFlags = new Flag[flagStrings.length];
                for (int i = 0; i < flagStrings.length; i++) {
                    forbiddenFlags[i] = Flag.valueOf(flagStrings[i]);
                }
            }

            integrate = intent.getBooleanExtra("integrate", false);

            accountUuids = intent.getStringArrayExtra("accountUuids");
            if (accountUuids == null) {
                accountUuids = new String[] {
                    AccountManager.getInstance(this).getDefaultAccountUuid()
                };
            }
            folderNames = intent.getStringArrayExtra("folderNames");

            title = intent.getStringExtra("title");

            // With neither a folder nor a search query, the account's default folder is shown.
            if (folderName == null && queryString == null) {
                folderName = account.getDefaultFolder(this);
            }

            // Retained items go into the adapter before the folder is opened, so the list is not
            // empty after a rotation.
            restoreState();
            DebugLog.debugPrint("MFOLDER_NAME:" + folderName);
            if (folderName != null) {
                // The returned MessageFolder supplies the loading and failure state that
                // updateFooter displays.
                currentFolder = adapter.openFolder(folderName, account);
                if (folderName.equals(ComposeHelper.TRASH_MAILBOX)) {
                    // Tagging the special-mailbox button with the all-messages title lets
                    // loadMessages reset that button and the trash filter on its next run.
                    specialMailboxButton.setTag(getString(R.string.search_all_messages_title));
                }
                titleBox.setText(getString(R.string.star_message_list));
            }
            // The address line reads "description   email" with three spaces between. A null part
            // prints as empty, so an account without a description shows "   user@host".
            if (account != null)
                titleAddress.setText((account.getDescription() == null ? "" : account
                        .getDescription()) + "   "
                        + (account.getEmail() == null ? "" : account.getEmail()));
        }
    }

    final void restoreListPosition() {
        // After a refresh, jump back to the top when only a few items follow the saved position
        if (refreshing) {
            // Example: 20 rows with listPosition 15 leaves 5 rows below, fewer than 7, so the list
            // returns to the top.
            if (messageList.getAdapter().getCount() - listPosition < 7) {
                listPosition = 0;
            }
        }
        if (listPosition != 0) {
            messageList.setSelection(listPosition);
        } else {
            messageList.setSelection(listPosition);
        }
    }

    private void restoreState() {
        // Null when no instance was retained, so a fresh start restores nothing.
        RetainedState savedState = getSavedState();
        if (savedState != null) {
            adapter.items.addAll(savedState.items);
            // Restoring pendingItems lets a ChooseFolder result that arrives after a rotation
            // still find the messages it applies to.
            pendingItems = savedState.pendingItems;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        accountListExpanded = false;
        // The store listener added in loadMessages is removed here, after the position is saved.
        saveListPosition();
        LocalStorageManager.getInstance(getApplication()).removeListener(storeListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter.listener != null) {
            // Removes the listener onCreate registered, so the controller stops calling into this
            // instance.
            controller.removeListener(adapter.listener);
        }
        resumed = false;
        accountListExpanded = false;
        // The static state is reset so a new instance does not inherit this one's account or
        // expanded strip.
        accountUuid = "";
        SystemContactContentObserver.isRegistered = false;
    }

    public void saveListPosition() {
        savedListState = new Bundle();
        // Stores the list's selected position, which is AdapterView.INVALID_POSITION (-1) when no
        // row is selected.
        savedListState.putInt("listPosition", messageList.getSelectedItemPosition());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!resumed) {
            resumed = true;
        }
        if (isStar) {
            LogHelper.info("mira", "Star email");
            // The starred view starts a one-page sync state marked finished before loading, so
            // loadMessages and a later loadNextPage have paging state to use.
            syncState = new SyncState(1);
            syncState.setFinished(true);
            loadMessages();
            // Only the intent extra is removed; the isStar field stays true, so each later
            // onResume loads messages again.
            getIntent().removeExtra("isStar");
        }

        // Add a footer to the listView if one isn't already attached.
        if (messageList.getFooterViewsCount() == 0) {
            messageList.addFooterView(createFooter(messageList));
        }

        titleText = getResources().getString(R.string.title);
        bodyText = getResources().getString(R.string.body);

        if (adapter != null) {
            // A search has no folderName and is skipped. The footer is hidden for the inbox or
            // all-messages view when fewer than SyncState.MAX_ITEMS are listed.
            if ((adapter.items.size() < SyncState.MAX_ITEMS) && folderName != null
                    && (folderName.equals("NONE") || folderName.equals("INBOX"))) {
                footerView.setVisibility(View.GONE);
            }
            // With footers attached, ListView.getAdapter() returns its wrapper rather than
            // adapter, so the comparison fails and the data set is refreshed.
            if (!adapter.equals(messageList.getAdapter())) {
                adapter.notifyDataSetChanged();
            }
        }

        // Hides the account strip when the preset chosen by entry 7 of MailApp.getSpIntArray() has
        // isEnable equal to entry 0 of getSpEmailOIntArray(). Otherwise the strip is rebuilt. A
        // null preset leaves the strip unchanged.
        SettingsHolder settings = SettingsHolder.getInstance().setPresetById(MailApp.getSpIntArray()[7]);
        if (settings != null) {
            if (settings.getSettings().isEnable == MailApp.getSpEmailOIntArray()[0]) {
                accountsScroll.setVisibility(View.GONE);
                accountsToggleButton.setVisibility(View.GONE);
            } else {
                updateAccountList();
            }
        }
    }

    void postFolderChange(String folder) {
        // what == 1 for the inbox or all messages, 2 for any other folder
        if (!"".equals(folder) && (folder.equals("INBOX") || folder.equals("NONE"))) {
            android.os.Message message = handler.obtainMessage();
            // The folder name travels as the message object, so MailboxHandler knows which folder
            // was selected.
            message.obj = folder;
            message.what = 1;
            handler.sendMessage(message);
        } else {
            android.os.Message message = handler.obtainMessage();
            message.obj = folder;
            message.what = 2;
            handler.sendMessage(message);
        }
    }

    /**
     * Maps special mailbox names and the literal "NONE", "INBOX" and "OUTBOX" to their display
     * strings. For example, "NONE" gives the all-messages title and "OUTBOX" the outbox label.
     * null becomes "", and any other name is returned unchanged.
     */
    String mailboxTitle(String mailboxTitle) {
        if (mailboxTitle == null) {
            mailboxTitle = "";
        } else if ("".equals(mailboxTitle)) {
            mailboxTitle = "";
        } else if (mailboxTitle
                .equals(getString(R.string.special_mailbox_name_archive))) {
            mailboxTitle = getString(R.string.special_mailbox_name_archive_1);
        } else if (mailboxTitle
                .equals(getString(R.string.special_mailbox_name_drafts))) {
            mailboxTitle = getString(R.string.special_mailbox_name_drafts_1);
        } else if (mailboxTitle
                .equals(getString(R.string.special_mailbox_name_inbox))) {
            mailboxTitle = getString(R.string.special_mailbox_name_inbox_1);
        } else if (mailboxTitle
                .equals(getString(R.string.special_mailbox_name_out_box))) {
            mailboxTitle = getString(R.string.special_mailbox_name_out_box_1);
        } else if (mailboxTitle
                .equals(getString(R.string.special_mailbox_name_sent))) {
            mailboxTitle = getString(R.string.special_mailbox_name_sent_1);
        } else if (mailboxTitle
                .equals(getString(R.string.special_mailbox_name_spam))) {
            mailboxTitle = getString(R.string.special_mailbox_name_spam_1);
        } else if (mailboxTitle
                .equals(getString(R.string.special_mailbox_name_trash))) {
            mailboxTitle = getString(R.string.special_mailbox_name_trash_1);
        } else if (mailboxTitle
                .equals(getString(R.string.special_mailbox_name_outbox))) {
            mailboxTitle = getString(R.string.special_mailbox_name_outbox_1);
        } else if (mailboxTitle.equals("NONE")) {
            mailboxTitle = getString(R.string.search_all_messages_title_1);
        } else if (mailboxTitle.equals("INBOX")) {
            mailboxTitle = getString(R.string.special_mailbox_name_inbox_1);
        } else if (mailboxTitle.equals("OUTBOX")) {
            mailboxTitle = getString(R.string.special_mailbox_name_outbox_1);
        }
        return mailboxTitle;
    }

    /**
     * Loads the next page of messages.
     */
    final void loadNextPage() {
        if (folderName != null) {
            // The page counter is advanced before the request, so the controller receives the
            // number of the page being asked for.
            syncState.increment();
            LogHelper.info("mira", "当前页数-----" + syncState.getCount());
            controller.loadPage(account, folderName, adapter.listener, syncState, statusHandler);
        }
    }

    /**
     * Loads the messages of the current folder or search.
     */
    final void loadMessages() {
        // The tag set in onNewIntent for the trash folder marks the all-messages state. Seeing it
        // restores the trash-box button drawable and drops the trash filter.
        if (specialMailboxButton.getTag().equals(getString(R.string.search_all_messages_title))) {
            specialMailboxButton.setBackgroundDrawable(this.getResources().getDrawable(
                    R.drawable.btn_trash_box_xml));
            mailboxFilter = null;
        }
        // An unavailable account sends the user to the accounts list before any listener is added.
        if (account != null && !account.isAvailable(this)) {
            openAccountsList();
            return;
        }

        LocalStorageManager.getInstance(getApplication()).addListener(storeListener);

        showStars = MailApp.isMessageListStars();
        showCheckboxes = MailApp.isMessageListCheckboxes();

        // EMAIL_KEY_10042 holds the sort type name written by setSortType. EMAIL_KEY_10043 and
        // EMAIL_KEY_10041 hold the ascending flag for that type and for date sorting. An empty
        // name means the controller's default sort type.
        String sortTypeString = Preferences.getEncodedString("EMAIL_KEY_10042", "");
        boolean invert = Preferences.getBoolean("EMAIL_KEY_10041", true);
        boolean ascending = Preferences.getBoolean("EMAIL_KEY_10043", true);
        if (sortTypeString.equals("")) {
            sortType = controller.getDefaultSortType();
        } else {
            sortType = controller.parseSortType(sortTypeString);
        }
        this.sortAscending = ascending;
        this.sortByDate = invert;
        if (account != null) {
            controller.bindAccount(this, account);
            MessagingController.getInstance(getApplication()).bindAccount(this, account);
        }

        // The list has just been cleared, so the branch below runs: it opens the folder with the
        // current syncState, or runs the search when only a query is set.
        adapter.items.clear();
        if (adapter.items.isEmpty()) {
            if (folderName != null) {
                controller.openFolder(account, folderName, adapter.listener, syncState);
            } else if (queryString != null) {
                controller.searchMessages(accountUuids, folderNames, null, queryString, integrate,
                        queryFlags, forbiddenFlags, adapter.listener);
            }
        }

        // After opening, the folder is also refreshed from the server, reporting through the same
        // adapter listener.
        if (account != null && folderName != null) {
            controller.refreshFolder(account, folderName, adapter.listener);
        }

        if (folderName != null) {
            titleBox.setText(getString(R.string.star_message_list));
        }
    }

    /**
     * Leaves the starred list, or returns from another folder to all messages.
     */
    public boolean handleBack() {
        // Returns true after finishing the activity. Returns false after swapping the starred list
        // for the "NONE" all-messages view, which happens whenever the title is not the
        // starred-list title.
        boolean isExitEmail;
        String charSequenceTitle = titleBox.getText().toString();
        if (charSequenceTitle == null || !getString(R.string.star_message_list).equals(charSequenceTitle)) {
            adapter.items.clear();
            folderName = "NONE";
            controller.openFolder(account, folderName, adapter.listener);
            titleBox.setText(this.getString(R.string.search_all_messages_title_1));
            mailboxFilter = null;
            isExitEmail = false;
        } else {
            finish();
            isExitEmail = true;
        }
        return isExitEmail;
    }

    /**
     * Set up all the buttons and other UI elements in the message list activity.
     */
    private void initViews() {
        // Must run before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.message_star_list);
        messageList = (ListView) findViewById(R.id.message_list);
        messageList.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_INSET);
        messageList.setLongClickable(true);
        messageList.setFastScrollEnabled(true);
        messageList.setScrollingCacheEnabled(false);
        messageList.setOnItemClickListener(this);

        // Both footers are added here, before onCreate calls setAdapter, so the ListView wraps the
        // adapter with its footers from the start.
        messageList.addFooterView(createFooter(messageList));
        messageList.addFooterView(createProgressFooter(messageList));

        messageList.setOnScrollListener(new ListScrollListener(this));

        if (inflater == null) {
            inflater = getLayoutInflater();
        }

        // All three progress dialogs are built once and reused by the show methods.
        encryptDialog = new ProgressDialog(MessageStarList.this);
        deleteDialog = new ProgressDialog(MessageStarList.this);
        loadingDialog = new ProgressDialog(MessageStarList.this);

        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setMessage(getResources().getString(R.string.loading_email_next_page));

        registerForContextMenu(messageList);

        // Batch operation bar at the bottom
        batchFooter = findViewById(R.id.batch_button_area);
        batchDeleteButton = (Button) findViewById(R.id.batch_delete_button);
        batchDeleteButton.setOnClickListener(this);
        batchDoneButton = (Button) findViewById(R.id.batch_done_button);
        batchDoneButton.setOnClickListener(this);

        // The touch listener forwards list touches to this detector, so swipes are recognised on
        // top of normal list scrolling.
        gestureDetector = new GestureDetector(new SwipeGestureListener(this));
        touchListener = new TouchForwardListener(this);
        messageList.setOnTouchListener(touchListener);

        titleAddress = (TextView) findViewById(R.id.mail_title_address);
        titleBox = (TextView) findViewById(R.id.mail_title_box);
        addContactsButton = (Button) findViewById(R.id.add_email_contacts);
        addContactsButton.setOnClickListener(new AddContactsClickListener(this));
        draftsButton = (Button) findViewById(R.id.btn_drafts_mailbox);
        // Initial marker for the folders-button background, replaced by setAccount once drafts are
        // known.
        this.folderIconId = "2130837591";
        draftsButton.setOnClickListener(new DraftsClickListener(this));

        newEmailButton = (Button) findViewById(R.id.new_email);
        newEmailButton.setOnClickListener(new ComposeClickListener(this));
        checkMailButton = (Button) findViewById(R.id.check_mail);
        checkMailButton.setOnClickListener(new CheckMailClickListener(this));
        sortButton = (Button) findViewById(R.id.sort_by);
        sortButton.setOnClickListener(new SortClickListener(this));
        accountsTitleButton = (Button) findViewById(R.id.accounts_title);
        accountsTitleButton.setOnClickListener(new AccountsTitleClickListener(this));
        moreButton = (Button) findViewById(R.id.more_function_1);
        moreButton.setOnClickListener(new MoreClickListener(this));
        foldersButton = (Button) findViewById(R.id.list_folders);
        foldersButton.setOnClickListener(new StarListActionClickListener(this));

        specialMailboxButton = (Button) findViewById(R.id.special_mailbox);
        specialMailboxButton.setOnClickListener(new FolderToggleClickListener(this));

        markAllReadButton = (Button) findViewById(R.id.mark_all_as_read_1);
        markAllReadButton.setOnClickListener(new SearchClickListener(this));

        deleteButton = (Button) findViewById(R.id.message_list_delete);
        deleteButton.setOnClickListener(new BatchModeClickListener(this));
        helpButton = (Button) findViewById(R.id.message_list_help);
        helpButton.setOnClickListener(new NoOpClickListener2(this));

        scrollingButtons1 = (LinearLayout) findViewById(R.id.scrolling_buttons_1);
        scrollingButtons2 = (LinearLayout) findViewById(R.id.scrolling_buttons_2);

        breakScrollButton = (Button) findViewById(R.id.break_scrolling);

        breakScrollButton.setBackgroundResource(TitleBarManager.getBackIconResource());
        breakScrollButton.setOnClickListener(new FunctionClickListener(this));
        selectAllButton = (Button) findViewById(R.id.btn_choice_all_email);
        selectAllButton.setOnClickListener(this);
        sendButton = (Button) findViewById(R.id.btn_send_mailbox);
        sendButton.setOnClickListener(this);
        accountsToggleButton = (Button) findViewById(R.id.btn_accounts_list);
        accountsToggleButton.setOnClickListener(this);
        accountsScroll = (HorizontalScrollView) findViewById(R.id.hsv_message_list_account);
        // The strip starts hidden when the show-accounts preference is false and it was not
        // expanded earlier. The toggle then shows its hidden-state drawable.
        if (!Preferences.getBoolean("default_show_accounts_list", true) && !accountListExpanded) {
            accountsScroll.setVisibility(View.GONE);
            accountsToggleButton.setBackgroundResource(R.drawable.hide_accounts_list);
        }

        accountHomeButton = (Button) findViewById(R.id.btn_account_home);
        accountHomeButton.setOnClickListener(new OpenFunctionListClickListener(this));
    }

    final void toggleMoreButtons() {
        // The more button's drawable follows the second row: btn_more_1 while the row is hidden,
        // btn_more_2 while it is shown.
        if (scrollingButtons2.getVisibility() == View.VISIBLE) {
            moreButton.setBackgroundDrawable(MessageStarList.this.getResources().getDrawable(
                    R.drawable.btn_more_1));
            scrollingButtons2.setVisibility(View.GONE);
        } else {
            scrollingButtons2.setVisibility(View.VISIBLE);
            moreButton.setBackgroundDrawable(MessageStarList.this.getResources().getDrawable(
                    R.drawable.btn_more_2));
        }
    }

    public RetainedState createSavedState() {
        RetainedState state = new RetainedState();
        // The retained state holds the adapter's own items list object, and the next instance's
        // restoreState copies its contents.
        state.items = adapter.items;
        state.pendingItems = pendingItems;
        return state;
    }

    public RetainedState getSavedState() {
        // Reads the superclass's retained object directly, because this class's override of the
        // same method calls back into here.
        return (RetainedState) super.getLastNonConfigurationInstance();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                // Back with neither the second button row nor the batch bar showing goes to
                // handleBack. Otherwise those panels are closed and false is returned, so the list
                // stays open.
                if (scrollingButtons2.getVisibility() != View.VISIBLE
                        && batchFooter.getVisibility() != View.VISIBLE) {
                    return handleBack();
                }
                // Close the extra buttons and the batch bar first
                if (scrollingButtons2.getVisibility() == View.VISIBLE) {
                    moreButton.setBackgroundDrawable(MessageStarList.this.getResources().getDrawable(
                            R.drawable.btn_more_1));
                    scrollingButtons2.setVisibility(View.GONE);
                    scrollingButtons2.postInvalidate();
                }
                if (batchFooter.getVisibility() == View.VISIBLE) {
                    // Closing the batch bar is left to listRefreshHandler, which handles the
                    // posted empty message.
                    android.os.Message msg = this.listRefreshHandler.obtainMessage();
                    this.listRefreshHandler.sendMessage(msg);
                }
                return false;
            }
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // Left and right presses are consumed unless the batch bar has focus, which keeps
                // focus on the list rows.
                return !batchFooter.hasFocus();
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return !batchFooter.hasFocus();
            case KeyEvent.KEYCODE_C:
                compose();
                return true;
            // H is consumed without any action.
            case KeyEvent.KEYCODE_H:
                return true;
            case KeyEvent.KEYCODE_I:
                toggleSortDirection();
                return true;
            case KeyEvent.KEYCODE_O:
                cycleSortType();
                return true;
            case KeyEvent.KEYCODE_Q:
                openFolderList();
                return true;
            default:
                break;
        }

        // Shortcuts acting on the selected message
        int currentPosition = messageList.getSelectedItemPosition();
        // Shortcuts act only on a selected row. In touch mode there is none, the position is -1,
        // and the shortcuts are skipped.
        if (currentPosition >= 0) {
            boolean handled = true;
            try {
                MessageItem messageInfo = (MessageItem) adapter.getItem(currentPosition);
                // Collections.singletonList accepts null, so wrapping before the null check below
                // is harmless.
                List<MessageItem> selection = wrapItem(messageInfo);
                if (messageInfo == null) {
                    handled = false;
                } else {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_A:
                            replyAll(messageInfo);
                            break;
                        case KeyEvent.KEYCODE_D:
                            confirmDelete(selection);
                            break;
                        case KeyEvent.KEYCODE_F:
                            forward(messageInfo);
                            break;
                        case KeyEvent.KEYCODE_G:
                            setFlag(selection, Flag.FLAGGED, !messageInfo.flagged);
                            break;
                        case KeyEvent.KEYCODE_M:
                            moveMessages(selection);
                            break;
                        case KeyEvent.KEYCODE_R:
                            reply(messageInfo);
                            break;
                        case KeyEvent.KEYCODE_S:
                            setChecked(selection, !messageInfo.selected);
                            break;
                        case KeyEvent.KEYCODE_V:
                            archiveMessages(selection);
                            break;
                        case KeyEvent.KEYCODE_Y:
                            copyMessages(selection);
                            break;
                        case KeyEvent.KEYCODE_Z:
                            setFlag(selection, Flag.SEEN, !messageInfo.read);
                            break;
                        case KeyEvent.KEYCODE_DEL:
                            confirmDelete(selection);
                            break;
                        default:
                            handled = false;
                            break;
                    }
                }
            } finally {
                // For a handled shortcut the superclass still sees the key, but its result is
                // ignored and true is returned.
                if (handled) {
                    super.onKeyDown(keyCode, event);
                }
            }
            if (handled) {
                return true;
            }
        }

        boolean result = super.onKeyDown(keyCode, event);
        // The search key is always reported handled, whatever the superclass returns.
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            result = true;
        }
        return result;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result;

        // While the ECT_MAIL_0001 preference is true, volume key releases are consumed here and
        // not passed on.
        if (SharedPrefsUtil.getBoolean(this, "ECT_MAIL_0001", false)
                && (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)) {
            if (MailApp.enableDebugLogging) {
                Log.v("ECT_EMAIL", "Swallowed key up.");
            }
            result = true;
        } else {
            result = super.onKeyUp(keyCode, event);
        }
        return result;
    }

    private void openItem(MessageItem item) {
        if (item != null) {
            // The value passed to MessageView as readState is the item's flagged field.
            boolean readState = item.flagged;
            // Messages of the drafts folder are opened for editing
            if (item.thread.name.equals(item.message.getFolder().getAccount().getSelectedFolder())) {
                ComposeEMail.editDraft(this, account, item, pendingDraftUid, folderName);
            } else {
                if (!item.read) {
                    item.read = true;
                }
                // References to every listed message are built under the items lock and passed
                // along, so MessageView can move between neighbouring messages.
                ArrayList<MessageReference> messageRefs = new ArrayList<MessageReference>();
                synchronized (adapter.items) {
                    for (MessageItem messageItem : adapter.items) {
                        messageRefs.add(messageItem.message.makeMessageReference());
                    }
                }
                MessageView.open(MessageStarList.this, item.message.makeMessageReference(), messageRefs,
                        getIntent(), readState, folderName, new StarListFlagUpdater(MessageStarList.this));
            }
        }
    }

    private void openAccounts() {
        Accounts.listAccounts(this);
    }

    final void openFolderList() {
        FolderList.open(this, account);
    }

    final void compose() {
        // The broadcast path runs when the main app is installed at version 2 or later,
        // ShowActivity.shaken is set and useSelfProgrammer is false. The else-if is the exact
        // negation, so each call takes exactly one path.
        if (!ShowActivity.useSelfProgrammer && AppHelper.getInstance(MessageStarList.this).isMainAppInstalled()
                && AppHelper.getInstance(MessageStarList.this).isMainAppV2OrLater()
                && ShowActivity.shaken) {
            ComposeHelper.setCurrentAccount(account);
            ComposeHelper.setApplication(getApplication());

            Intent intent = new Intent("com.ect.email.ui.SEND");
            intent.putExtra("send_subject", "");
            intent.putExtra("send_address", "");
            intent.putExtra("cc_address", "");
            intent.putExtra("bcc_address", "");
            intent.putExtra("email_text", "");
            sendBroadcast(intent);
        } else if (ShowActivity.useSelfProgrammer || !ShowActivity.shaken
                || !AppHelper.getInstance(MessageStarList.this).isMainAppInstalled()
                || !AppHelper.getInstance(MessageStarList.this).isMainAppV2OrLater()) {
            Intent i = new Intent();
            i.setClass(MessageStarList.this, ComposeEMail.class);
            i.putExtra("cur_accountuuid", account.getUuid());
            i.putExtra("foldername", folderName);
            startActivity(i);
            AnimationHelper.playTransition(this, AnimationHelper.sendMailAnimIds);
        }
    }

    final void openPrefs() {
        Prefs.start(this);
    }

    final void openAccountSettings() {
        AccountSettings.start(this, account);
    }

    /**
     * User clicked the "Change Sort" menu option
     */
    void setSortType(MessagingController.SORT_TYPE newSortType) {
        // Picking the active sort type again reverses its direction. A new type reads its stored
        // direction from the controller, saves all three sort preferences, then shows the toast
        // and re-sorts.
        if (sortType == newSortType)
            toggleSortDirection();
        else {
            sortType = newSortType;
            controller.setSortType(sortType);
            this.sortAscending = controller.isSortAscending(sortType);
            this.sortByDate = controller.isSortAscending(MessagingController.SORT_TYPE.SORT_DATE);
            Preferences.putEncodedString("EMAIL_KEY_10042", sortType.toString());
            Preferences.putBoolean("EMAIL_KEY_10043", this.sortAscending);
            Preferences.putBoolean("EMAIL_KEY_10041", this.sortByDate);
            showSortToast();
        }
    }

    private void showSortToast() {
        // The toast is chosen with the inverse of sortAscending, and the visible list is re-sorted
        // right after.
        Toast.makeText(this, sortType.getToast(!this.sortAscending),
                Toast.LENGTH_SHORT).show();
        messageListHandler.sortMessages();
    }

    /**
     * Switches to the next sort type.
     */
    private void cycleSortType() {
        // Advances to the next SORT_TYPE in declaration order and wraps around. Example: with
        // three types and the current at index 2, the index becomes 3, which equals the length and
        // resets to 0. An unmatched type starts from 0 and moves to index 1.
        MessagingController.SORT_TYPE[] sorts = MessagingController.SORT_TYPE.values();
        int curIndex = 0;

        for (int i = 0; i < sorts.length; i++) {
            if (sorts[i] == sortType) {
                curIndex = i;
                break;
            }
        }
        curIndex++;

        if (curIndex == sorts.length) {
            curIndex = 0;
        }

        setSortType(sorts[curIndex]);
    }

    /**
     * Reverses the sort direction.
     */
    private void toggleSortDirection() {
        // The controller owns the direction; the flags are read back from it before being saved,
        // so the preferences match what the controller applied.
        controller.setSortAscending(sortType, !this.sortAscending);
        this.sortAscending = controller.isSortAscending(sortType);
        this.sortByDate = controller.isSortAscending(MessagingController.SORT_TYPE.SORT_DATE);
        Preferences.putBoolean("EMAIL_KEY_10043", this.sortAscending);
        Preferences.putBoolean("EMAIL_KEY_10041", this.sortByDate);
        showSortToast();
    }

    private void confirmDelete(List<MessageItem> items) {
        AlertDialogBuilder dialog = new AlertDialogBuilder(this);
        dialog.setMessage(R.string.is_delete_action);
        // DeleteConfirmListener2 keeps the item list, so the delete uses the messages chosen when
        // the dialog opened.
        dialog.setPositiveButton(R.string.okay_action, new DeleteConfirmListener2(this, items));
        dialog.setNegativeButton(R.string.cancel_action, new DismissDialogListener5(this));
        dialog.create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as a cancelled chooser, leaves pendingItems
        // untouched.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case 1:
            case 2:
                if (data != null) {
                    String folder = data.getStringExtra("ect.emessager.email.ChooseFolder_newfolder");
                    if (folder != null) {
                        // pendingItems is consumed before use so a later result cannot act on it
                        // again. It must hold at least one message, because the first one supplies
                        // the account that records the chosen folder.
                        List<MessageItem> messages = pendingItems;
                        pendingItems = null;
                        messages.get(0).message.getFolder().getAccount().setChosenFolder(folder);

                        switch (requestCode) {
                            // Request code 1 comes from moveMessages and 2 from copyMessages, both
                            // through chooseFolder.
                            case 1:
                                moveTo(messages, folder);
                                break;
                            case 2:
                                copyTo(messages, folder);
                                break;
                            default:
                                break;
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reply to an e-mail.
     */
    private void reply(MessageItem item) {
        if (account != null && !account.isEnabled()) {
            AdvertiseSettingStore.getInstance(this).show(getString(R.string.unuse_accounts));
            return;
        }

        // Reply, reply-all, forward and share run only for items whose starred field is set;
        // setFlag ties that field to Flag.ECT_HAD_DECRYPTED. Other items only get a toast.
        if (!item.starred) {
            Toast.makeText(this, R.string.email_current_enceypt, 2000).show();
            return;
        }

        // The message is reloaded by uid from INBOX, whatever folder the listed item came from.
        LocalMessage l = ComposeHelper.loadMessage(account, "INBOX", item.message.makeMessageReference().uid);

        String mailto = l.mimeMessage.getFrom().split(";")[0] + ",";

        if (!ShowActivity.useSelfProgrammer && AppHelper.getInstance(MessageStarList.this).isMainAppInstalled()
                && AppHelper.getInstance(MessageStarList.this).isMainAppV2OrLater()
                && ShowActivity.shaken) {
            ComposeHelper.broadcastCompose(this, account, getApplication(), mailto, null, null, l,
                    true, "Re: ");
        } else if (ShowActivity.useSelfProgrammer || !ShowActivity.shaken
                || !AppHelper.getInstance(MessageStarList.this).isMainAppInstalled()
                || !AppHelper.getInstance(MessageStarList.this).isMainAppV2OrLater()) {
            String quotedHeader = "";
            try {
                quotedHeader = ComposeHelper.buildQuoteHeader(l, l.getFromAddresses(),
                        l.getRecipients(Message.RecipientType.TO));
            } catch (MessagingException e) {
                e.printStackTrace();
            }

            if (",".equals(mailto)) {
                Toast.makeText(this, getString(R.string.email_message_error), 2000).show();
                return;
            }
            Intent i = new Intent();
            // show_attachments is set when the HTML body, uppercased with spaces removed, contains
            // "<IMG". For example, "<img src=x>" becomes "<IMGSRC=X>".
            if (l.mimeMessage.getHtmlBody() != null
                    && (l.mimeMessage.getHtmlBody().toUpperCase().replace(" ", "").indexOf("<IMGSRC=") > -1
                            || (l.mimeMessage.getHtmlBody().toUpperCase().replace(" ", "").indexOf("<IMG") > -1))) {
                i.putExtra("show_attachments", true);
            }
            i.setClass(MessageStarList.this, ComposeEMail.class);
            i.putExtra("send_to", mailto);
            i.putExtra("reply", "reply");
            i.putExtra("cur_accountuuid", account.getUuid());
            i.putExtra("forward_uid", l.getUid());
            i.putExtra("subject", "Re: " + l.mimeMessage.getSubject());
            // The body is the quote header followed by the message text, decrypted when it is
            // encrypted.
            i.putExtra("body", quotedHeader + TaggedMessageCrypto.decryptIfEncrypted(l));
            i.putExtra("foldername", folderName);
            i.setAction("com.emessager.email.ACTION_REPLY");
            startActivity(i);
        }
    }

    /**
     * Reply to all recipients of an e-mail.
     */
    private void replyAll(MessageItem item) {
        if (account != null && !account.isEnabled()) {
            AdvertiseSettingStore.getInstance(this).show(getString(R.string.unuse_accounts));
            return;
        }

        if (!item.starred) {
            Toast.makeText(this, R.string.email_current_enceypt, 2000).show();
            return;
        }

        LocalMessage l = ComposeHelper.loadMessage(account, "INBOX", item.message.makeMessageReference().uid);

        String quotedHeader = "";
        try {
            quotedHeader = ComposeHelper.buildQuoteHeader(l, l.getFromAddresses(),
                    l.getRecipients(Message.RecipientType.TO));
        } catch (MessagingException e) {
            e.printStackTrace();
        }

        StringBuffer mailto = new StringBuffer();
        // The original sender is the first ';'-separated part of From. An empty value stops the
        // local reply-all path with an error toast.
        String originalSender = l.mimeMessage.getFrom().split(";")[0];
        String myAddress = account.getEmail();
        String[] to = l.mimeMessage.getTo().split(",");
        mailto.append(MessageView.formatAddress(l.mimeMessage.getFrom()));
        for (int i = 0; i < to.length; i++) {
            String toReplace = MessageView.formatAddress(to[i]);
            // Skip the own address and a repeated original sender
            if ((mailto == null || !toReplace.contains(myAddress))
                    && (mailto == null || !toReplace.contains(originalSender)
                            || !mailto.toString().contains(originalSender))) {
                mailto.append(toReplace);
            }
        }

        StringBuffer cc = new StringBuffer();
        // Each comma-separated CC entry, and each BCC entry below, is formatted and concatenated
        // in order.
        String[] cclist = l.mimeMessage.getCc().split(",");
        for (int i = 0; i < cclist.length; i++) {
            cc.append(MessageView.formatAddress(cclist[i]));
        }

        String ccAddress = cc.toString();

        StringBuffer bcc = new StringBuffer();
        String[] bcclist = l.mimeMessage.getBcc().split(",");
        for (int i = 0; i < bcclist.length; i++) {
            bcc.append(MessageView.formatAddress(bcclist[i]));
        }

        String bccAddress = bcc.toString();

        if (!ShowActivity.useSelfProgrammer && AppHelper.getInstance(MessageStarList.this).isMainAppInstalled()
                && AppHelper.getInstance(MessageStarList.this).isMainAppV2OrLater()
                && ShowActivity.shaken) {
            // On the broadcast path the reply goes to the sender's address with spaces removed,
            // with the collected CC. BCC and the local To list are not passed.
            ComposeHelper.broadcastCompose(this, account, getApplication(), l.getSender().getAddress()
                    .replace(" ", ""), ccAddress, null, l, true, "Re: ");
            return;
        }
        if (!ShowActivity.useSelfProgrammer && ShowActivity.shaken
                && AppHelper.getInstance(MessageStarList.this).isMainAppInstalled()
                && AppHelper.getInstance(MessageStarList.this).isMainAppV2OrLater()) {
            return;
        }

        if ("".equals(originalSender)) {
            Toast.makeText(this, getString(R.string.email_message_error), 2000).show();
            return;
        }
        Intent i = new Intent();
        if (l.mimeMessage.getHtmlBody() != null
                && (l.mimeMessage.getHtmlBody().toUpperCase().replace(" ", "").indexOf("<IMGSRC=") > -1
                        || (l.mimeMessage.getHtmlBody().toUpperCase().replace(" ", "").indexOf("<IMG") > -1))) {
            i.putExtra("show_attachments", true);
        }
        i.setClass(MessageStarList.this, ComposeEMail.class);
        i.putExtra("reply_all", "reply_all");
        i.putExtra("cur_accountuuid", account.getUuid());
        i.putExtra("send_to", mailto.toString());
        i.putExtra("send_to_cc", ccAddress);
        i.putExtra("send_to_bcc", bccAddress);
        i.putExtra("forward_uid", l.getUid());
        i.putExtra("foldername", folderName);
        i.putExtra("subject", "Re: " + l.mimeMessage.getSubject());
        i.putExtra("body", quotedHeader + TaggedMessageCrypto.decryptIfEncrypted(l));
        i.setAction("com.emessager.email.ACTION_REPLY_ALL");
        startActivity(i);
    }

    /**
     * Forward a message.
     */
    private void forward(MessageItem item) {
        if (account != null && !account.isEnabled()) {
            AdvertiseSettingStore.getInstance(this).show(getString(R.string.unuse_accounts));
            return;
        }

        if (!item.starred) {
            Toast.makeText(this, R.string.email_current_enceypt, 2000).show();
            return;
        }

        LocalMessage l = ComposeHelper.loadMessage(account, "INBOX", item.message.makeMessageReference().uid);

        if (AppHelper.getInstance(MessageStarList.this).isMainAppInstalled()
                && AppHelper.getInstance(MessageStarList.this).isMainAppV2OrLater()
                && ShowActivity.shaken
                && !ShowActivity.useSelfProgrammer) {
            ComposeHelper.broadcastCompose(this, account, getApplication(), null, null, null, l,
                    true, "Fw: ");
        } else if (ShowActivity.useSelfProgrammer || !ShowActivity.shaken
                || !AppHelper.getInstance(MessageStarList.this).isMainAppInstalled()
                || !AppHelper.getInstance(MessageStarList.this).isMainAppV2OrLater()) {
            // Locally, forwarding needs the fully downloaded message and at least one From
            // address. Without the full download only a skipped-attachments toast appears; without
            // a sender an error toast.
            if (!l.hasFlag(Flag.X_DOWNLOADED_FULL)) {
                Toast.makeText(this,
                        this.getString(R.string.message_compose_attachments_skipped_toast),
                        2000).show();
            } else if (l.getFromAddresses() != null
                    && (l.getFromAddresses() == null || l.getFromAddresses().length != 0)) {
                String quotedHeader = "";
                try {
                    quotedHeader = ComposeHelper.buildQuoteHeader(l, l.getFromAddresses(),
                            l.getRecipients(Message.RecipientType.TO));
                } catch (MessagingException e) {
                    e.printStackTrace();
                }
                Intent i = new Intent();
                i.setClass(MessageStarList.this, ComposeEMail.class);
                i.putExtra("cur_accountuuid", account.getUuid());
                i.putExtra("fw", "fw");
                i.putExtra("subject", "Fw: " + l.mimeMessage.getSubject());
                i.putExtra("body", quotedHeader + TaggedMessageCrypto.decryptIfEncrypted(l));
                i.putExtra("foldername", folderName);
                i.putExtra("forward_uid", l.getUid());
                i.setAction("com.emessager.email.ACTION_FORWARD");
                startActivity(i);
            } else {
                Toast.makeText(this, getString(R.string.email_message_error), 2000).show();
            }
        }
    }

    void onMarkAllRead(Account mAccount, String mFolderName) {
        // When confirmation is on, dialog 1 from onCreateDialog asks first, and its listener
        // performs the marking.
        if (MailApp.isConfirmMarkAllAsRead()) {
            showDialog(1);
        } else {
            markAllRead();
        }
    }

    final void markAllRead() {
        try {
            // The controller marks the whole folder read, then local items are updated under the
            // lock so the list matches without a reload. Any exception, such as a null
            // currentFolder, ends the method quietly.
            controller.markAllMessagesRead(account, currentFolder.name);
            synchronized (adapter.items) {
                Iterator<MessageItem> iterator = adapter.items.iterator();
                while (iterator.hasNext()) {
                    iterator.next().read = true;
                }
            }
            messageListHandler.sortMessages();
        } catch (Exception e) {
        }
    }

    private void expunge(Account mAccount, String mFolderName) {
        controller.expunge(mAccount, mFolderName, null);
    }

    @Override
    public Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch (id) {
            case 1:
                // Dialog 1 shows a generic message for the "NONE" all-messages folder and a
                // message naming the folder otherwise.
                dialog = DialogHelper.createDialog(this, id, R.string.action_show,
                        currentFolder.displayName.equals("NONE")
                                ? getString(R.string.mark_all_as_read_dlg_instructions)
                                : getString(R.string.mark_all_as_read_dlg_instructions_fmt, currentFolder.displayName),
                        R.string.okay_action, R.string.cancel_action, new MarkAllReadConfirmListener(this));
                break;
            case 16:
                // Id 16 is a horizontal progress dialog kept in addDialog so it can be updated
                // while contacts are being added.
                addDialog = new ProgressDialog(this);
                addDialog.setTitle(R.string.action_show);
                addDialog.setCanceledOnTouchOutside(false);
                addDialog.setMessage(getString(R.string.adding));
                addDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                dialog = addDialog;
                break;
            case R.id.dialog_confirm_spam:
                // Created with an empty message, because Android builds the dialog once per id and
                // onPrepareDialog fills in the count each time it is shown.
                dialog = DialogHelper.createDialogWithButtons(this, id, R.string.action_show, "",
                        R.string.dialog_confirm_spam_confirm_button,
                        R.string.dialog_confirm_spam_cancel_button, new SendPendingRunnable(this),
                        new ClearPendingTaskRunnable(this));
                break;
            default:
                dialog = super.onCreateDialog(id);
                break;
        }
        return dialog;
    }

    @Override
    public void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
            case 1:
                if (currentFolder != null) {
                    ((CustomAlertDialog) dialog).setDialogMessage(currentFolder.displayName.equals("NONE")
                            ? getString(R.string.mark_all_as_read_dlg_instructions)
                            : getString(R.string.mark_all_as_read_dlg_instructions_fmt, currentFolder.displayName));
                }
                break;
            case R.id.dialog_confirm_spam:
                if (pendingItems != null) {
                    int size = pendingItems.size();
                    // The plural resource picks its form from the count, so one message and three
                    // messages get different wording.
                    String quantityString = getResources().getQuantityString(
                            R.plurals.dialog_confirm_spam_message, size, Integer.valueOf(size));
                    ((CustomAlertDialog) dialog).setDialogMessage(quantityString);
                }
                break;
            default:
                super.onPrepareDialog(id, dialog);
                break;
        }
    }

    private void toggleRead(MessageItem item) {
        // The controller receives the inverted value before the local field flips, so both end up
        // with the same new state.
        controller.setFlagForUids(item.message.getFolder().getAccount(), item.message.getFolder().getName(),
                new String[] {
                    item.uid
                }, Flag.SEEN, !item.read);
        item.read = !item.read;
        adapter.notifyDataSetChanged();
    }

    void toggleFlag(MessageItem item) {
        // Same sequence as toggleRead, for Flag.FLAGGED.
        controller.setFlagForUids(item.message.getFolder().getAccount(), item.message.getFolder().getName(),
                new String[] {
                    item.uid
                }, Flag.FLAGGED, !item.flagged);
        item.flagged = !item.flagged;
        adapter.notifyDataSetChanged();
    }

    final void checkNewMail(Account mAccount, String folderName) {
        Toast.makeText(MessageStarList.this,
                MessageStarList.this.getString(R.string.check_new_email),
                Toast.LENGTH_LONG).show();
        // The all-messages title and "NONE" are checked as INBOX; any other folder name is checked
        // as given.
        String checkFolder = folderName.equals(getString(R.string.search_all_messages_title))
                || folderName.equals("NONE") ? "INBOX" : folderName;
        controller.checkMail(mAccount, checkFolder,
                (MessageCallback) adapter.listener, (Folder) null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        // Checked items are collected before dispatch so every batch action works on the same
        // selection.
        List<MessageItem> selection = getCheckedItems();
        int itemId = item.getItemId();
        switch (itemId) {
            case R.id.compose:
                compose();
                return handled;
            case R.id.accounts:
                openAccounts();
                return handled;
            case R.id.settings:
                // Settings and sort use break instead of return, so they pass through the second
                // switch too. There they reach the default branch, and the superclass's result is
                // returned.
                showSettingsMenu();
                break;
            case R.id.set_sort:
                showSortMenu();
                break;
            case R.id.select_all:
            case R.id.batch_select_all:
                selectAll(true);
                refreshUi();
                return handled;
            case R.id.batch_delete_op:
                confirmDelete(selection);
                return handled;
            case R.id.batch_mark_read_op:
                setFlag(selection, Flag.SEEN, true);
                return handled;
            case R.id.batch_flag_op:
                setFlag(selection, Flag.FLAGGED, true);
                return handled;
            case R.id.batch_mark_unread_op:
                setFlag(selection, Flag.SEEN, false);
                return handled;
            case R.id.batch_unflag_op:
                setFlag(selection, Flag.FLAGGED, false);
                return handled;
            case R.id.batch_deselect_all:
                selectAll(false);
                refreshUi();
                return handled;
            default:
                break;
        }
        // Folder actions are not available for search results
        if (queryString != null) {
            handled = false;
        } else {
            switch (itemId) {
                // Id 0 opens the folder list the same way as R.id.list_folders.
                case 0:
                case R.id.list_folders:
                    openFolderList();
                    break;
                case R.id.check_mail:
                    break;
                case R.id.send_messages:
                    controller.sendPending(account, adapter.listener);
                    break;
                case R.id.mark_all_as_read:
                    if (folderName != null) {
                        onMarkAllRead(account, folderName);
                    }
                    break;
                case R.id.batch_archive_op:
                    archiveMessages(selection);
                    break;
                case R.id.batch_spam_op:
                    spamMessages(selection);
                    break;
                case R.id.batch_move_op:
                    moveMessages(selection);
                    break;
                case R.id.batch_copy_op:
                    copyMessages(selection);
                    break;
                case R.id.expunge:
                    if (currentFolder != null) {
                        expunge(account, currentFolder.name);
                    }
                    break;
                default:
                    handled = super.onOptionsItemSelected(item);
                    break;
            }
        }
        return handled;
    }

    public void showSettingsMenu() {
        AlertDialogBuilder dialog = new AlertDialogBuilder(this);
        dialog.setTitle(getString(R.string.preferences_action));
        // MenuActionListener receives the index of the chosen set_menu_item entry.
        dialog.setItems(getResources().getStringArray(R.array.set_menu_item), new MenuActionListener(this));
        dialog.create().show();
    }

    public void showSortMenu() {
        if (controller != null) {
            String sortTypeString = Preferences.getEncodedString("EMAIL_KEY_10042", "");
            // The dialog preselects the stored sort type's row. With nothing stored it keeps the
            // last sortMenuIndex, which starts at 0.
            if (!"".equals(sortTypeString)) {
                sortMenuIndex = controller.getSortIndex(sortTypeString);
            }
        }
        AlertDialogBuilder dialog = new AlertDialogBuilder(this);
        dialog.setTitle(getString(R.string.sort_by));
        dialog.setCancelable(true);
        dialog.setSingleChoiceItems(getResources().getStringArray(R.array.sort_menu_item), sortMenuIndex,
                new SortOrderListener(this));
        dialog.create().show();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        MessageItem messageItem;
        // The row saved by onCreateContextMenu wins over the menu position. Clearing it afterwards
        // stops a later menu from acting on a stale item.
        if (contextItem == null) {
            messageItem = (MessageItem) adapter.getItem(menuInfo.position);
        } else {
            messageItem = contextItem;
        }
        contextItem = null;
        if (messageItem == null) {
            return super.onContextItemSelected(item);
        }
        List<MessageItem> selection = wrapItem(messageItem);
        switch (item.getItemId()) {
            case R.id.reply:
                reply(messageItem);
                break;
            case R.id.forward:
                forward(messageItem);
                break;
            case R.id.reply_all:
                replyAll(messageItem);
                break;
            case R.id.open:
                openItem(messageItem);
                break;
            case R.id.encrypt_dialog:
                // When the preset selected by entry 27 of MailApp.getSpIntArray() has isEnable 0,
                // only a notice appears. Otherwise the spinner opens and the decrypt task is
                // posted.
                if (SettingsHolder.getInstance().setPresetById(MailApp.getSpIntArray()[27]).getSettings().isEnable == 0) {
                    AdvertiseSettingStore.getInstance(this).show((String) null);
                    break;
                }
                showEncryptProgress();
                decryptSelected(selection);
                break;
            case R.id.flag:
                toggleFlag(messageItem);
                break;
            case R.id.share_to_wx:
                if (!messageItem.starred) {
                    Toast.makeText(this, R.string.email_current_enceypt, 2000).show();
                    break;
                }
                // Shares the INBOX copy of the message, decrypted when needed, through
                // WXEntryActivity.
                WXEntryActivity.launchWithMessage(this, TaggedMessageCrypto.decryptIfEncrypted(
                        ComposeHelper.loadMessage(account, "INBOX", messageItem.message.makeMessageReference().uid)));
                break;
            case R.id.delete_dialog:
                if (selection != null && selection.size() > 0) {
                    // Outside batch mode, checking through setChecked opens the delete
                    // confirmation for this message.
                    setChecked(selection, true);
                }
                break;
            case R.id.add_email_contact:
                if (messageItem.message.getFromAddresses().length != 0) {
                    String personal = messageItem.message.getFromAddresses()[0].getPersonal();
                    String address = messageItem.message.getFromAddresses()[0].getEmailAddress();
                    // Without a display name, the local part of the address is used
                    String name = !"".equals(personal) && personal != null ? personal
                            : address.indexOf("@") > -1 ? address.split("@")[0] : address;
                    EmailAddressStore.getInstance(this).saveEmailToSystem(address, name, true);
                    Toast.makeText(this, getString(R.string.success_add_contact), 2000).show();
                }
                break;
            case R.id.mark_as_read:
                toggleRead(messageItem);
                break;
            case R.id.deselect:
                setChecked(selection, false);
                break;
            default:
                break;
        }
        // The superclass is called for every handled item too, and its result is what is returned.
        return super.onContextItemSelected(item);
    }

    private void showEncryptProgress() {
        if (encryptDialog != null) {
            encryptDialog.setMessage(getString(R.string.encrypt_message_prodia));
            encryptDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            encryptDialog.show();
        }
    }

    final void showDeleteProgress() {
        if (deleteDialog != null) {
            deleteDialog.setMessage(getString(R.string.delete_message_prodia));
            deleteDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            deleteDialog.show();
        }
    }

    private void decryptSelected(List<MessageItem> items) {
        // The task runs later on the main looper, after the menu callback returns.
        handler.post(new MarkDecryptedTask(this, items));
    }

    public void showProgress(boolean show) {
        setProgressBarIndeterminateVisibility(show);
        ProgressBar bar = (ProgressBar) messageList.findViewById(R.id.message_list_progress);
        if (bar != null) {
            bar.setIndeterminate(true);
            if (show) {
                bar.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE, not GONE, so the bar keeps its space in the layout.
                bar.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        AdapterView.AdapterContextMenuInfo acmi = (AdapterView.AdapterContextMenuInfo) menuInfo;
        MessageItem item = (MessageItem) adapter.getItem(getListPosition(acmi.position));
        contextItem = item;

        if (item != null) {
            getMenuInflater().inflate(R.menu.message_list_context, menu);

            // Drafts hide the reply, forward, flag, selection and read-state actions. The select
            // action is hidden for every message.
            if (item.message.getFolderName().equals(ComposeHelper.DRAFTS_MAILBOX)) {
                menu.findItem(R.id.reply_all).setVisible(false);
                menu.findItem(R.id.reply).setVisible(false);
                menu.findItem(R.id.flag).setVisible(false);
                menu.findItem(R.id.forward).setVisible(false);
                menu.findItem(R.id.deselect).setVisible(false);
                menu.findItem(R.id.select).setVisible(false);
                menu.findItem(R.id.mark_as_read).setVisible(false);
            } else {
                menu.findItem(R.id.select).setVisible(false);
            }
            if (!item.message.getFolderName().equals("INBOX") && !item.message.getFolderName().equals("OUTBOX")
                    && !item.message.getFolderName().equals("NONE")
                    && !item.message.getFolderName().equals(getString(R.string.special_mailbox_name_out_box))) {
                item.message.getFolderName().equals(getString(R.string.special_mailbox_name_sent));
            }
            // The encrypt and share actions appear only for items whose starred field is set.
            // Share is hidden again when WXShareHelper reports its target app is not installed.
            if (item.starred) {
                menu.findItem(R.id.encrypt_dialog).setVisible(true);
                menu.findItem(R.id.share_to_wx).setVisible(true);
            } else {
                menu.findItem(R.id.encrypt_dialog).setVisible(false);
                menu.findItem(R.id.share_to_wx).setVisible(false);
            }

            if (!WXShareHelper.isWeChatInstalled(this)) {
                menu.findItem(R.id.share_to_wx).setVisible(false);
            }

            menu.setHeaderTitle("".equals(item.message.getSubject()) ? getString(R.string.general_no_subject)
                    : item.message.getSubject());

            if (item.read) {
                menu.findItem(R.id.mark_as_read).setTitle(R.string.message_list_mark_unread_action);
            }

            if (item.flagged) {
                menu.findItem(R.id.flag).setTitle(R.string.unflag_action);
            }
        }
    }

    private View createFooter(ViewGroup parent) {
        // Built only once, so repeated calls from initViews and onResume return the same view and
        // the footer is never added twice.
        if (footerView == null) {
            footerView = inflater.inflate(R.layout.message_list_item_footer, parent,
                    false);
            footerLayout = (LinearLayout) footerView.findViewById(R.id.message_list_footer);
            if (queryString != null) {
                footerView.setVisibility(View.GONE);
            }
            footerView.setId(R.layout.message_list_item_footer);
            ProgressViewHolder holder = new ProgressViewHolder();
            // The progress bar is looked up in the activity's view hierarchy rather than inside
            // footerView.
            holder.progressBar = (ProgressBar) findViewById(R.id.message_list_progress);
            holder.progressBar.setIndeterminate(true);
            holder.textView = (TextView) footerView.findViewById(R.id.main_text);
            footerView.setTag(holder);
        }
        return footerView;
    }

    private View createProgressFooter(ViewGroup parent) {
        if (progressFooter == null) {
            progressFooter = inflater.inflate(R.layout.message_list_progressbar_footer, parent,
                    false);
        }
        return progressFooter;
    }

    /**
     * Update the state of the footer to the loading status of the current folder.
     */
    final void updateFooter() {
        ProgressViewHolder holder = (ProgressViewHolder) footerView.getTag();
        holder.textView.setBackgroundResource(R.drawable.load_more_messages_fmt_xml);
        holder.textView.setTextSize(14.0F);
        // Four states: no folder or account hides the spinner; loading shows it with a status
        // text; a finished load offers more messages; a failed load shows the failure text.
        if (currentFolder == null || account == null) {
            holder.progressBar.setVisibility(View.INVISIBLE);
        } else if (currentFolder.loading) {
            // A refresh not started by a click reads as a new-mail check. Otherwise the plain
            // loading text appears and itemClicked is cleared for the next load.
            if (refreshing && !itemClicked) {
                holder.textView.setText(this.getString(R.string.check_new_email));
            } else {
                itemClicked = false;
                holder.textView.setText(this.getString(R.string.loading_email));
            }
            holder.progressBar.setVisibility(View.VISIBLE);
        } else if (!currentFolder.loadFailed) {
            holder.textView.setBackgroundResource(R.drawable.load_more_messages_fmt_xml);
            holder.textView.setTextSize(14.0F);
            if (account.getDisplayCount() == 0) {
                holder.textView.setText(getString(R.string.message_list_load_more_messages_action));
            } else {
                // Example: a display count of 25 formats load_more_messages_fmt with 25. A count
                // of 0 uses the generic load-more text.
                holder.textView.setText(String.format(
                        getString(R.string.load_more_messages_fmt), account.getDisplayCount()));
            }
            holder.progressBar.setVisibility(View.INVISIBLE);
        } else {
            holder.textView.setTextSize(14.0F);
            holder.textView.setBackgroundResource(R.drawable.load_more_messages_fmt_xml);
            holder.textView.setText(getString(R.string.status_loading_more_failed));
            holder.progressBar.setVisibility(View.INVISIBLE);
        }
    }

    final void hideBatchFooter() {
        // Batch mode keeps the bar. Checking for GONE first prevents replaying the exit animation
        // on a bar already hidden.
        if (!batchMode && batchFooter.getVisibility() != View.GONE) {
            batchFooter.setVisibility(View.GONE);
            Animation an = AnimationUtils.loadAnimation(this, R.anim.footer_disappear);
            batchFooter.startAnimation(an);
        }
    }

    final void showBatchFooter() {
        if (batchFooter.getVisibility() != View.VISIBLE) {
            batchFooter.setVisibility(View.VISIBLE);
            // The text is reset to the delete label because onClick compares this text to choose
            // between deleting and adding.
            batchDeleteButton.setText(R.string.delete);

            Animation an = AnimationUtils.loadAnimation(this, R.anim.footer_appear);
            an.setAnimationListener(this);
            batchFooter.startAnimation(an);
        }
    }

    final void refreshUi() {
        // Goes through runOnUiThread, so it can be called from a background thread.
        this.runOnUiThread(new StartupLoadRunnable(this));
    }

    /**
     * Returns true when a selected item lacks the state asked about: unflagged when flagged is
     * true, unread when false. Example: one selected read but unflagged item gives true for
     * flagged and false for not flagged.
     */
    final boolean hasMatchingItem(boolean flagged) {
        synchronized (adapter.items) {
            for (MessageItem item : adapter.items) {
                if (!item.selected)
                    continue;

                if (flagged) {
                    if (item.flagged)
                        continue;
                } else {
                    if (item.read)
                        continue;
                }

                return true;
            }
            return false;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Losing focus closes the second button row and saves the list position for this folder.
        if (!hasFocus && scrollingButtons2.getVisibility() == View.VISIBLE) {
            moreButton.setBackgroundDrawable(MessageStarList.this.getResources().getDrawable(
                    R.drawable.btn_more_1));
            scrollingButtons2.setVisibility(View.GONE);
        }

        if (!hasFocus) {
            MessageListPosition.getInstance(account).setFolderPosition(folderName, listPosition);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == batchDeleteButton) {
            // The button's current text decides the action: the delete label confirms deletion,
            // the add-all label confirms adding.
            if (batchDeleteButton.getText().toString().equals(this.getString(R.string.delete))) {
                confirmDeleteSelected(view.getId());
            } else if (batchDeleteButton.getText().toString()
                    .equals(this.getString(R.string.add_all))) {
                confirmAdd(view.getId());
            }
        } else if (view == batchDoneButton) {
            itemClicked = false;
            batchMode = false;
            selectAll(false);
        } else if (view == selectAllButton) {
            selectAll(true);
        } else if (view == sendButton) {
            if (account != null) {
                if (NetworkUtil.isNetworkAvailable(this)) {
                    if (scrollingButtons2.getVisibility() == View.VISIBLE) {
                        moreButton.setBackgroundDrawable(MessageStarList.this.getResources().getDrawable(
                                R.drawable.btn_more_1));
                        scrollingButtons2.setVisibility(View.GONE);
                    }
                    boolean hasOutboxMessages = false;
                    // Sending starts only if at least one listed message is in the outbox, matched
                    // by the localized outbox name or "OUTBOX".
                    for (MessageItem messageItem : adapter.items) {
                        if (messageItem.message.getFolderName().equals(this.getString(R.string.special_mailbox_name_outbox))
                                || messageItem.message.getFolderName().equals("OUTBOX")) {
                            hasOutboxMessages = true;
                            break;
                        }
                    }
                    if (hasOutboxMessages) {
                        this.runOnUiThread(new SendPendingMailRunnable2(MessageStarList.this));
                    } else {
                        Toast.makeText(this, R.string.email_no_message_to_send, 2000).show();
                    }
                } else {
                    Toast.makeText(this, this.getString(R.string.chaging_net_work), 2000).show();
                }
            }
        } else if (view == accountsToggleButton) {
            // The strip toggles between VISIBLE and GONE, and the toggle's drawable is swapped to
            // match. An INVISIBLE strip is left as it is.
            switch (accountsScroll.getVisibility()) {
                case View.VISIBLE:
                    accountsScroll.setVisibility(View.GONE);
                    accountsToggleButton.setBackgroundResource(R.drawable.hide_accounts_list);
                    break;
                case View.GONE:
                    accountsScroll.setVisibility(View.VISIBLE);
                    accountsToggleButton.setBackgroundResource(R.drawable.show_accounts_list);
                    break;
                default:
                    break;
            }
            accountsScroll.postInvalidate();
        }
    }

    /**
     * Deletes the selected messages.
     */
    void deleteSelected(int batchOpId) {
        List<Message> toDelete = new ArrayList<Message>();
        List<MessageItem> removedItems = new ArrayList<MessageItem>();
        synchronized (adapter.items) {
            for (MessageItem messageItem : adapter.items) {
                if (messageItem.selected) {
                    // Rows are removed from the adapter only for the batch delete button. For any
                    // other id, updateItems receives an empty list and no delete is sent.
                    if (batchOpId == R.id.batch_delete_button) {
                        removedItems.add(messageItem);
                    }
                    toDelete.add(messageItem.message);
                }
            }
        }

        adapter.updateItems(removedItems);
        // With nothing selected, the batch bar is hidden and a toast explains why; the list is
        // still re-sorted at the end.
        if (toDelete.isEmpty()) {
            batchFooter.setVisibility(View.GONE);
            Toast.makeText(this, R.string.no_message_seletected_toast, Toast.LENGTH_SHORT).show();
        } else {
            if (batchOpId == R.id.batch_delete_button) {
                controller.deleteMessages(toDelete.toArray(EMPTY_MESSAGES), null);
                selectedCount = 0;
                refreshUi();
            }
        }
        messageListHandler.sortMessages();
    }

    /**
     * showBatchFooter registers this as the animation listener; none of the three callbacks needs
     * to act.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    final void notifyAdapterChanged() {
        adapter.notifyDataSetChanged();
    }

    final void selectAll(boolean selectAll) {
        // The count is rebuilt from zero. Example: 12 listed items give 12 when selecting and 0
        // when clearing.
        selectedCount = 0;
        synchronized (adapter.items) {
            for (MessageItem item : adapter.items) {
                item.selected = selectAll;
                selectedCount += selectAll ? 1 : 0;
            }
        }
        adapter.notifyDataSetChanged();
        refreshUi();
    }

    private void confirmAdd(int id) {
        if (selectedCount > 0) {
            CustomAlertDialog confirmAdd = new AlertDialogBuilder(this)
                    .setTitle(R.string.action_show).setMessage(R.string.sure_to_add)
                    .setPositiveButton(R.string.okay_action, new ConfirmDeleteListener(this, id))
                    .setNegativeButton(R.string.cancel_action, new CancelSelectionListener(this)).create();
            // The dialog is not shown while the activity is finishing, so it never attaches to a
            // closing window.
            if (MessageStarList.this != null && !MessageStarList.this.isFinishing())
                confirmAdd.show();
        } else
            Toast.makeText(this, this.getString(R.string.no_choice_no_add), 2000).show();
    }

    /**
     * Set the checked state for the specified messages.
     * 
     * @param messages Messages to select. Must not be null.
     * @param checked New checked state.
     */
    void setChecked(List<MessageItem> messages, boolean checked) {
        for (MessageItem item : messages) {
            if (item.selected != checked) {
                item.selected = checked;
                // Only actual changes move the count. Example: checking two items when one is
                // already selected adds 1.
                this.selectedCount += checked ? 1 : -1;
            }
        }
        adapter.notifyDataSetChanged();

        // Checking outside batch mode goes straight to the delete confirmation, using the batch
        // delete button's id.
        if (!batchMode && checked) {
            this.confirmDeleteSelected(R.id.batch_delete_button);
        }
    }

    /**
     * Asks whether the selected messages should be deleted.
     */
    private void confirmDeleteSelected(int id) {
        itemClicked = false;
        if (selectedCount > 0) {
            AlertDialogBuilder dialog = new AlertDialogBuilder(this);
            dialog.setTitle(getString(R.string.action_show));
            dialog.setMessage(String.format(getString(R.string.is_delete_current_action)));
            dialog.setPositiveButton(R.string.okay_action, new DeleteBatchListener(this, id));
            dialog.setNegativeButton(R.string.cancel_action, new ExitSelectionListener(this));
            // Permanent deletion is offered outside drafts and trash
            if (folderName != null
                    && (!folderName.equals(getString(R.string.special_mailbox_name_drafts)))
                    && (!folderName.equals(getString(R.string.special_mailbox_name_trash)))) {
                dialog.setNeutralButton(getString(R.string.complete_delete), new DeleteTrashListener(this, id));
            }
            dialog.create().show();
        } else
            Toast.makeText(this, getString(R.string.no_message_seletected_toast), Toast.LENGTH_SHORT)
                    .show();
    }

    /**
     * Sets the flag on the specified messages and updates the list and the backend.
     * 
     * @param messages Messages to flag. Must not be null.
     * @param flag Flag to set.
     * @param newState New value for the flag.
     */
    void setFlag(List<MessageItem> messages, Flag flag, boolean newState) {
        if (!messages.isEmpty()) {
            Message[] messageArray = new Message[messages.size()];
            int count = 0;
            // Local fields are updated as the array is filled: SEEN sets read, FLAGGED sets
            // flagged, ECT_HAD_DECRYPTED sets starred, and any other flag only goes to the
            // controller. An empty list does nothing.
            for (MessageItem info : messages) {
                messageArray[count] = info.message;
                if (flag == Flag.SEEN) {
                    info.read = newState;
                } else if (flag == Flag.FLAGGED) {
                    info.flagged = newState;
                } else if (flag == Flag.ECT_HAD_DECRYPTED) {
                    info.starred = newState;
                }
                count++;
            }

            controller.setFlagForMessages(messageArray, flag, newState);
            adapter.notifyDataSetChanged();
        }
    }

    private void moveMessages(List<MessageItem> messages) {
        if (!canTransfer(messages, TransferMode.MOVE))
            return;

        Folder curFolder;
        // A single message uses its own folder as the source. Several use the current folder's
        // folder, so currentFolder must be set.
        if (messages.size() == 1)
            curFolder = messages.get(0).message.getFolder();
        else {
            curFolder = currentFolder.folder;
        }

        chooseFolder(1, curFolder, messages);
    }

    private void copyMessages(List<MessageItem> messages) {
        if (!canTransfer(messages, TransferMode.COPY))
            return;
        Folder curFolder;
        if (messages.size() == 1)
            curFolder = messages.get(0).message.getFolder();
        else
            curFolder = currentFolder.folder;

        chooseFolder(2, curFolder, messages);
    }

    /**
     * Opens the folder chooser for moving (request 1) or copying (request 2) messages.
     */
    private void chooseFolder(int reqCode, Folder curFolder, List<MessageItem> messages) {
        Intent intent = new Intent(this, ChooseFolder.class);
        intent.putExtra("ect.emessager.email.ChooseFolder_account", curFolder.getAccount().getUuid());
        intent.putExtra("ect.emessager.email.ChooseFolder_curfolder", curFolder.getName());
        intent.putExtra("ect.emessager.email.ChooseFolder_selfolder", curFolder.getAccount().getSelectedFolderName());
        // Stored before the chooser starts, because onActivityResult reads pendingItems once the
        // user has chosen.
        pendingItems = messages;
        this.startActivityForResult(intent, reqCode);
    }

    private void archiveMessages(List<MessageItem> items) {
        // Uses the first item's account, so the list must not be empty. An archive folder named
        // "NONE", in any case, makes this a no-op.
        String autoArchive = items.get(0).message.getFolder().getAccount().getArchiveFolder();
        if (!"NONE".equalsIgnoreCase(autoArchive)) {
            moveTo(items, autoArchive);
        }
    }

    private void spamMessages(List<MessageItem> items) {
        if (MailApp.isConfirmSpam()) {
            // Kept for the confirmation dialog, whose message shows this count and whose confirm
            // action moves these items.
            pendingItems = items;
            showDialog(R.id.dialog_confirm_spam);
        } else {
            moveToSpam(items);
        }
    }

    void moveToSpam(List<MessageItem> items) {
        // Same rule as archiving: the first item's account supplies the spam folder, and "NONE" in
        // any case skips the move.
        String autoSpam = items.get(0).message.getFolder().getAccount().getSpamFolder();
        if (!"NONE".equalsIgnoreCase(autoSpam)) {
            moveTo(items, autoSpam);
        }
    }

    private boolean canTransfer(List<MessageItem> messages, TransferMode mode) {
        // An empty list returns false. The account-level move or copy check runs once, on the
        // first message; each message is then checked, and one that cannot be transferred stops
        // everything with a toast.
        if (!messages.isEmpty()) {
            Iterator<MessageItem> i = messages.iterator();
            boolean firstPass = true;
            while (i.hasNext()) {
                Message message = i.next().message;
                if (firstPass) {
                    Account acct = message.getFolder().getAccount();
                    if ((mode == TransferMode.MOVE && !controller.canMoveFrom(acct))
                            || (mode == TransferMode.COPY && !controller.canCopyFrom(acct))) {
                        return false;
                    }
                    firstPass = false;
                }
                if ((mode == TransferMode.MOVE && !controller.canMove(message))
                        || (mode == TransferMode.COPY && !controller.canCopy(message))) {
                    Toast.makeText(this, R.string.move_copy_cannot_copy_unsynced_message,
                            Toast.LENGTH_LONG).show();
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    private List<MessageItem> wrapItem(MessageItem item) {
        // Returns an immutable one-element list, enough for the read-only loops of setChecked,
        // setFlag and the transfer checks.
        return Collections.singletonList(item);
    }

    private List<MessageItem> getCheckedItems() {
        // A copy taken under the items lock, so a later change to the adapter does not alter the
        // selection.
        List<MessageItem> selection = new ArrayList<MessageItem>();
        synchronized (adapter.items) {
            for (MessageItem item : adapter.items) {
                if (item.selected) {
                    selection.add(item);
                }
            }
        }

        return selection;
    }

    private void copyTo(List<MessageItem> items, String destination) {
        transfer(items, destination, TransferMode.COPY);
    }

    private void moveTo(List<MessageItem> items, String destination) {
        transfer(items, destination, TransferMode.MOVE);
    }

    private void transfer(List<MessageItem> messages, String destination, TransferMode mode) {
        // Messages must all share the first message's account and folder. A mismatch, or a
        // disallowed move or copy, returns without sending anything to the controller.
        if (!"NONE".equalsIgnoreCase(destination)) {
            List<Message> toProcess = new ArrayList<Message>(
                    messages.size());
            Account acct = null;
            String srcFolderName = null;
            boolean firstPass = true;
            for (MessageItem item : messages) {
                Message message = item.message;
                if (firstPass) {
                    // All messages must come from the same folder of the same account
                    firstPass = false;
                    srcFolderName = message.getFolder().getName();
                    acct = message.getFolder().getAccount();

                    if ((mode == TransferMode.MOVE && !controller.canMoveFrom(acct))
                            || (mode == TransferMode.COPY && !controller.canCopyFrom(acct))) {
                        return;
                    }
                } else if (!acct.equals(message.getFolder().getAccount())
                        || !srcFolderName.equals(message.getFolder().getName())) {
                    return;
                }
                if ((mode == TransferMode.MOVE && !controller.canMove(message))
                        || (mode == TransferMode.COPY && !controller.canCopy(message))) {
                    Toast.makeText(this, R.string.move_copy_cannot_copy_unsynced_message,
                            Toast.LENGTH_LONG).show();
                    return;
                }

                toProcess.add(message);
            }

            if (mode == TransferMode.MOVE) {
                controller.moveMessages(acct, srcFolderName,
                        toProcess.toArray(EMPTY_MESSAGES), destination, null);
                // Only moves remove rows from the visible list; copies leave the source list
                // unchanged.
                messageListHandler.removeMessages(messages);
            } else {
                controller.copyMessages(acct, srcFolderName,
                        toProcess.toArray(EMPTY_MESSAGES), destination, null);
            }
        }
    }

    protected void openAccountsList() {
        Accounts.listAccounts(this);
    }

    /**
     * Return the message list position of the adapter item at the view offset.
     */
    int getListPosition(int offset) {
        if (messageList != null) {
        }
        // The view offset is returned unchanged as the adapter position.
        return offset;
    }

    /**
     * Shows the drafts folder again.
     */
    final void resetToDrafts() {
        adapter.items.clear();
        // Switches the list to the localized drafts folder, reopens it and refreshes it from the
        // server.
        folderName = this.getResources().getString(R.string.special_mailbox_name_drafts);
        controller.openFolder(account, folderName, adapter.listener);
        if (account != null && folderName != null) {
            controller.refreshFolder(account, folderName, adapter.listener);
        }
    }

    @Override
    public void complete() {
        Folder tFolder = null;
        try {
            RemoteStore remoteStore = account.getRemoteStore();
            // The drafts folder is picked by the title: the localized drafts name when the title
            // shows it, else ComposeHelper.DRAFTS_MAILBOX.
            if (titleBox.getText().toString().equals(getString(R.string.special_mailbox_name_drafts))) {
                tFolder = remoteStore.getFolder(getString(R.string.special_mailbox_name_drafts));
            } else {
                tFolder = remoteStore.getFolder(ComposeHelper.DRAFTS_MAILBOX);
            }
            tFolder.open(this, Folder.OpenMode.READ_WRITE);
            // A non-empty pendingDraftUid replaces draftUids with that single uid. Otherwise
            // draftUids keeps whatever it held before, possibly null.
            if (pendingDraftUid.length() != 0 && !"".equals(pendingDraftUid))
                draftUids = new String[] {
                    pendingDraftUid
                };

            if (tFolder.deleteDraftMessages(draftUids)) {
                resetToDrafts();
                pendingDraftUid = "";
                // After a successful delete, this activity stops listening to ComposeEMail and the
                // receiver, so only the first successful completion acts.
                ComposeEMail.setMailEventListener((Completable) null);
                TackovereMessagerEmailReceiver.setMainScreen((Completable) null);
            }
        } catch (MessagingException e) {
            e.printStackTrace();
        } finally {
            // The folder is closed in every case, including after a MessagingException.
            if (tFolder != null) {
                tFolder.close();
            }
        }
    }
}
