/*
 * Shows the messages of one account folder, or the results of a local search, in a ListView backed
 * by a MessageListAdapter whose listener receives everything MessagingController loads. The static
 * open* and createListIntent helpers pack the account, folder, query and flags into Intent extras.
 * onNewIntent turns those extras into fields and opens the folder, and onResume reloads through
 * refreshFolder only when the "refresh" extra or forceRefresh is set. Selection lives in each
 * MessageItem.checked and is counted in selectedCount, which drives the batch bar, the batch menu
 * items and the delete confirmations. Static fields such as accountUuid, listPosition, pendingLoad
 * and forceRefresh are shared by every instance and carry state between launches.
 */
package ect.emessager.email.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextMenu;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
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
import ect.emessager.email.ComposeHelper;
import ect.emessager.email.MailApp;
import ect.emessager.email.MessageListPosition;
import ect.emessager.email.Preferences;
import ect.emessager.email.R;
import ect.emessager.email.SearchSpecification;
import ect.emessager.email.SettingsStore;
import ect.emessager.email.BO.SharedPrefsUtil;
import ect.emessager.email.activity.setup.AccountSettings;
import ect.emessager.email.activity.setup.Prefs;
import ect.emessager.email.controller.ControllerCallback;
import ect.emessager.email.controller.MessageCallback;
import ect.emessager.email.controller.MessagingController;
import ect.emessager.email.controller.MessagingController.SORT_TYPE;
import ect.emessager.email.crypto.TaggedMessageCrypto;
import ect.emessager.email.helper.ContactHelper;
import ect.emessager.email.helper.FileUtil;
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
import ect.emessager.email.util.CustomAlertDialog;
import ect.emessager.email.util.DebugLog;
import ect.emessager.email.util.LogHelper;
import ect.emessager.email.util.NetworkUtil;
import ect.emessager.email.util.SettingsHolder;
import ect.emessager.email.util.ShakeSettings;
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

public class MessageList extends EmailActivity implements View.OnClickListener,
		Animation.AnimationListener, AdapterView.OnItemClickListener,
		Completable, ControllerCallback {

	/**
	 * Created once, in the first onNewIntent that finds it null, around that instance's adapter.
	 * Later instances reuse it, and getController hands it out.
	 */
	private static MessageCallback controllerCallback;
	/**
	 * If this value is non-null the specified folder is shown.
	 */
	String folderName;
	/**
	 * Comes from the "query" extra. When it is set and no folder is given, refreshFolder runs
	 * searchLocalMessages instead of listing a folder, createFooter hides the load-more footer,
	 * and the folder-only options menu actions are refused.
	 */
	String queryString;
	/**
	 * Filled in onNewIntent from the comma-joined "queryFlags" extra that openSearch writes, one
	 * Flag.valueOf per part. forbiddenFlags is filled the same way from "forbiddenFlags".
	 */
	Flag[] requiredFlags = null;
	Flag[] forbiddenFlags = null;
	boolean integrateAccounts = false;
	/**
	 * When the intent has no "accountUuids" array, onNewIntent replaces this with a one-element
	 * array holding the default account's UUID.
	 */
	String[] accountUuids = null;
	String[] folderNames = null;

	/**
	 * UUID from the last intent handled. onDestroy resets it to "", and setAccountFlag changes
	 * accountFlag only for the account whose UUID matches it.
	 */
	static String accountUuid = "";
	/**
	 * Read by restoreSelection and updateFooter. While it is true and no item load is pending, the
	 * footer says new mail is being checked instead of "loading".
	 */
	static boolean checkingMail = false;
	/**
	 * Shared saved scroll position. setListPosition clamps it to zero or more, onCreate resets it
	 * to 0, and onWindowFocusChanged stores it per folder when focus is lost.
	 */
	static int listPosition = 0;
	/**
	 * UID of the draft to delete when complete() runs; it is also passed to ComposeEMail.editDraft
	 * when a draft is opened. complete() resets it to "" after a successful delete.
	 */
	private static String draftUid = "";
	/**
	 * titleText and bodyText are reloaded from the string resources on every onResume, so they
	 * follow the current locale.
	 */
	static String titleText = "";
	static String bodyText = "";
	static boolean accountFlag = false;

	/**
	 * Zero-length arrays handed to toArray, which then allocates a correctly sized array of the
	 * right type.
	 */
	static final Message[] EMPTY_MESSAGES = new Message[0];
	static final String[] EMPTY_STRINGS = new String[0];

	/**
	 * Maps each sort type to the comparator used when sorting MessageItems. The map is wrapped
	 * unmodifiable, so the five entries added in the static block are fixed.
	 */
	static final Map<SORT_TYPE, Comparator<MessageItem>> SORT_COMPARATORS;

	static {
		// fill the mapping for sort types
		Map<SORT_TYPE, Comparator<MessageItem>> map = new EnumMap<SORT_TYPE, Comparator<MessageItem>>(
				SORT_TYPE.class);

		map.put(SORT_TYPE.SORT_ATTACHMENT, new ItemFlaggedComparator());
		map.put(SORT_TYPE.SORT_DATE, new ItemNameComparator());
		map.put(SORT_TYPE.SORT_SENDER, new NameComparator());
		map.put(SORT_TYPE.SORT_SUBJECT, new SubjectComparator());
		map.put(SORT_TYPE.SORT_UNREAD, new FlaggedComparator());

		SORT_COMPARATORS = Collections.unmodifiableMap(map);
	}

	/**
	 * Set on every item click and by load-more taps. updateFooter clears it once it has shown the
	 * "loading" text; the batch-done button and confirmDeleteMessages clear it too.
	 */
	static boolean pendingLoad = false;
	private static boolean initialized = false;
	/**
	 * When true, the next onResume rebuilds pagination and reloads even without a "refresh" extra,
	 * then clears it. The back key sets it when it closes the search panel.
	 */
	public static boolean forceRefresh = false;
	/**
	 * One-shot switch. When it is set during a switch or forced refresh, onResume skips restoring
	 * the saved position and clears the flag.
	 */
	public static boolean skipSwitchRefresh = false;
	/**
	 * True from onCreate or onResume until onPause or onDestroy.
	 */
	static boolean isVisible = true;
	/**
	 * Cleared in onPause and onDestroy. While it is true, initViews leaves the account strip
	 * visible even when the "default_show_accounts_list" preference is off.
	 */
	static boolean foregroundActive = false;

	MessagingController messagingController;
	MessageListAdapter messageAdapter;
	GestureDetector gestureDetector2;
	private View.OnTouchListener touchListener;
	private Button batchDoneButton;

	String searchTitle;
	/**
	 * Re-sorts, redraws, or drops items after sort changes, flag changes and moves.
	 */
	ListRefresher refresher = new ListRefresher(this);
	/**
	 * refreshFolder overwrites these three with the values stored in preferences, so the defaults
	 * here apply only before the first refresh.
	 */
	MessagingController.SORT_TYPE sortType = MessagingController.SORT_TYPE.SORT_DATE;
	boolean sortAscending = true;
	boolean dateAscending = false;
	boolean countSearchMessages = true;
	boolean hideSpecialAccounts = true;
	/**
	 * Number of checked items. selectAll recounts it and setMessagesSelected adjusts it; when it
	 * is above zero, onPrepareOptionsMenu shows the batch items and item taps toggle selection.
	 */
	int selectedCount = 0;

	/**
	 * Passed only to the search page loads, so their results reach a different handler from
	 * fetchHandler, which the normal paging calls use.
	 */
	Handler searchHandler = new MessageListResetHandler(this);
	/**
	 * Set by updateDraftsButton. If loading fails, the previous list is kept and decides the
	 * folders button icon.
	 */
	List<Message> draftMessages = null;
	SettingsStore mailApp = MailApp.getSettingsStore();
	private Bundle savedState = null;
	ContactHelper contactHelper = ContactHelper.getInstance(this);

	/**
	 * Registered with LocalStorageManager in refreshFolder and removed again in onPause.
	 */
	private StoreListener storeListener = new FolderStoreListener(this);

	ArrayList<String> pendingUids = new ArrayList<String>();
	/**
	 * Opened in onNewIntent through messageAdapter.openFolder. Its name, displayName, loading and
	 * lastCheckFailed fields feed markAllRead, the dialogs and updateFooter.
	 */
	MessageFolder folderInfo;

	LayoutInflater layoutInflater;
	ListView listView;
	private LinearLayout footerContent;

	/**
	 * postFolderName sends it what 1 or 2 with the folder name, and postBatchAction posts the
	 * decrypt runnable on it.
	 */
	Handler messageHandler = new MessageListHandler(this);
	Handler fetchHandler = new ListRefreshHandler(this);
	int fetchCount = 0;

	Account currentAccount;
	CountDownTimer selectTimer = null;
	/**
	 * progressFooter and loadMoreFooter are inflated once and reused. onResume adds the load-more
	 * footer back if the list has no footer.
	 */
	View progressFooter;
	View loadMoreFooter;

	private Button breakScrollingButton;
	private Button newEmailButton;
	private Button checkMailButton;
	private Button sortByButton;
	private Button accountsTitleButton;
	private Button listFoldersButton;
	private Button searchButton;
	private Button addContactsButton;
	private Button deleteButton;
	private Button markAllReadButton;
	private Button helpButton;
	private LinearLayout scrollingButtons1;
	private ProgressDialog loadNextDialog;
	LinearLayout searchPanel;
	LinearLayout moreButtonsPanel;
	Button clearSearchButton;
	Button moreFunctionButton;
	AutoCompleteTextView searchEdit;

	int unusedCount = 0;
	ProgressDialog encryptDialog;
	ProgressDialog deleteDialog;
	ProgressDialog addingDialog;
	TextView titleBox;
	TextView titleAddress;
	private HorizontalScrollView accountsScrollView;
	private Button accountsListButton;
	String boxName;
	/**
	 * Batch mode. While it is on, a tap toggles an item's selection without asking to delete it,
	 * and hideBatchBar keeps the batch bar shown.
	 */
	boolean batchActive = false;
	TextWatcher searchWatcher = new SearchTextWatcher2(this);
	Runnable refreshTask = new SaveTextRunnable(this);
	Button draftsButton;
	boolean scrolledToBottom = false;
	boolean loadingNextPage = false;
	/**
	 * Item under the long-press, saved by onCreateContextMenu and consumed once by
	 * onContextItemSelected.
	 */
	private MessageItem contextItem;
	/**
	 * Items waiting for the folder chooser result or the spam confirmation. They are also handed
	 * to the next instance across a configuration change.
	 */
	List<MessageItem> pendingItems;
	boolean touchMode = true;
	int messageListPreviewLines = 0;
	/**
	 * Options menu ids that onPrepareOptionsMenu shows only while something is selected.
	 */
	private final int[] batchOperationIds = { R.id.batch_copy_op, R.id.batch_delete_op,
			R.id.batch_flag_op, R.id.batch_unflag_op,
			R.id.batch_mark_read_op, R.id.batch_mark_unread_op,
			R.id.batch_archive_op, R.id.batch_spam_op,
			R.id.batch_move_op, R.id.batch_select_all,
			R.id.batch_deselect_all };
	/**
	 * addHandler gets the add-all request from addAllMessages. hideBatchHandler is messaged when
	 * the back key closes the batch bar.
	 */
	Handler addHandler = new ContactSyncHandler(this);
	Handler secondaryHandler = new SyncDoneHandler(this);
	Handler hideBatchHandler = new ListUpdateHandler(this);
	Handler queryHandler = new LayoutResetHandler(this);

	boolean busy;
	boolean userScrolling;
	boolean scrolledToTop;

	boolean isHome;
	boolean isSwitched;

	private boolean isStarred;

	View batchButtonArea;
	Button batchDeleteButton;

	/**
	 * Rebuilds the horizontal strip of account icons. With zero or one account the strip and its
	 * toggle button are hidden. Otherwise every account gets an item, and after the last one an
	 * empty 10x10 TextView is appended as trailing padding: three accounts give four children.
	 */
	private void refreshAccountBar() {
		Account[] accounts = AccountManager.getInstance(this).getAccounts();

		// A null array leaves the strip exactly as it is.
		if (accounts == null) {
			return;
		}

		if (accounts.length <= 1) {
			accountsScrollView.setVisibility(View.GONE);
			accountsListButton.setVisibility(View.GONE);

		} else {
			LinearLayout lin_message_list_account = (LinearLayout) findViewById(R.id.lin_message_list_account);
			lin_message_list_account.removeAllViews();
			for (int i = 0; i < accounts.length; i++) {
				Account item = accounts[i];
				View milestoneView = createAccountItem(item);
				if (milestoneView != null) {
					lin_message_list_account.addView(milestoneView);
				}
				if (i == (accounts.length - 1)) {
					TextView textView = new TextView(this);
					ViewGroup.LayoutParams layout = new ViewGroup.LayoutParams(10, 10);
					textView.setLayoutParams(layout);
					lin_message_list_account.addView(textView);
				}

			}
		}

	}

	private RelativeLayout createAccountItem(Account account) {
		RelativeLayout rl_message_list_item_show_account = null;
		if (account != null
				&& splitEmailAddress(account.getEmail()) != null) {
			rl_message_list_item_show_account = (RelativeLayout) getLayoutInflater()
					.inflate(R.layout.account_show_item, null);
			// Compares with currentAccount, so this needs currentAccount to be set first.
			if (account.getEmail().equals(currentAccount.getEmail())) {
				ImageView img_hide_show_bottom = (ImageView) rl_message_list_item_show_account
						.findViewById(R.id.img_hide_show_bottom);
				img_hide_show_bottom
						.setBackgroundResource(R.drawable.bg_current_accounts_show);
			}
			String icon = account.getIconKey();
			if ("".equals(icon)||icon == null) {
				icon = account.getEmail().toString()
						.substring(account.getEmail().toString().lastIndexOf("@"),
								account.getEmail().toString().length());
			}
			// Default icon, kept when the key is neither in the map nor "@any_other".
			int iconDrawable = R.drawable.email_conversation_icon;
			if (EMailCreateAccounts.nameIndexMap
					.containsKey(icon)) {
				iconDrawable = EMailCreateAccounts.nameIndexMap.get(
						icon).intValue();
			} else if (!icon.equals("@any") && icon.equals("@any_other")) {
				iconDrawable = R.drawable.email_other_icon;
			}
			ImageView img_email_avatar = (ImageView) rl_message_list_item_show_account
					.findViewById(R.id.img_email_avatar);
			img_email_avatar.setImageResource(iconDrawable);
			// The account rides on the view's tag so AccountSelectListener can tell which account
			// was tapped.
			rl_message_list_item_show_account.setTag(account);
			rl_message_list_item_show_account
					.setOnClickListener(new AccountSelectListener(
							this));
		}
		return rl_message_list_item_show_account;
	}

	/**
	 * Returns a local part and domain pair, or null for null, empty or '@'-less input. Because
	 * String.split drops trailing empty parts, "user@" yields one part and null. "a@b@c" yields
	 * ["a","b"]: only the first two parts are kept.
	 */
	private String[] splitEmailAddress(String email) {
		if (email == null) {
			return null;
		}
		if (email.length() == 0) {
			return null;
		}
		if (email.indexOf("@") == -1) {
			return null;
		}
		String[] emails = new String[2];
		String[] tempemails = email.split("@");
		if (tempemails.length <= 1) {
			return null;
		}
		emails[0] = (tempemails.length > 0) ? tempemails[0] : "";
		emails[1] = (tempemails.length > 1) ? tempemails[1] : "";
		return emails;
	}

	/**
	 * Loads the drafts folder of the given account, or of the current one when null is passed, and
	 * switches the folders button to the "has drafts" background when it holds messages. A null
	 * argument keeps currentAccount; with both null nothing happens.
	 */
	public void updateDraftsButton(Account newcurrentAccount) {
		if (currentAccount == null && newcurrentAccount == null) {
			return;
		}
		if (newcurrentAccount != null) {
			this.currentAccount = newcurrentAccount;
		}
		Folder folder = null;
		String draftName = this.getResources().getString(
				R.string.special_mailbox_name_drafts);
		// The folder is looked up by the localized drafts name and opened read-write before the
		// drafts are read. The finally block closes it even when opening throws.
		try {
			folder = currentAccount.getRemoteStore()
					.getFolder(draftName);
			folder.open(null, Folder.OpenMode.READ_WRITE);

			draftMessages = folder
					.getDraftMessages(
							this.getResources().getString(
									R.string.special_mailbox_name_drafts),
							folder);
		} catch (MessagingException e) {
			e.printStackTrace();
		} finally {
			if (folder != null) {
				folder.close();
			}
		}

		// If loading failed and draftMessages was never set, the button keeps whatever background
		// it had.
		if (draftMessages != null) {
			if (!draftMessages.isEmpty()) {
				listFoldersButton.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.btn_all_folders_draft_xml));
			} else {
				listFoldersButton.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.btn_all_folders_xml));
			}
		}
	}

	/**
	 * The order matters. layoutInflater must exist before initViews builds the footers, and the
	 * adapter must exist before onNewIntent opens the folder and wraps it in controllerCallback.
	 * updateDraftsButton runs last because it needs the account onNewIntent chose.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		ActivityRegistry.getInstance().register(this);

		super.onCreate(savedInstanceState);

		layoutInflater = getLayoutInflater();

		initViews();

		messageAdapter = new MessageListAdapter(this);
		messagingController = MessagingController.getInstance(getApplication());
		// Subscribes the adapter to controller events; onDestroy removes it again.
		messagingController.addListener(messageAdapter.listener);
		listView.setAdapter(messageAdapter);
		if (!isVisible) {
			isVisible = true;
		}
		onNewIntent(getIntent());
		// Registers this activity as the Completable for trash deletes, compose events and the
		// receiver, so complete() can be called back from those places.
		LocalStore.setOnDeleteTrashMessageListener(this);
		ComposeEMail.setMailEventListener(this);

		TackovereMessagerEmailReceiver
				.setMainScreen((Completable) this);
		updateDraftsButton(null);
		listPosition = 0;
	}

	/**
	 * Clamps negative input: -3 is stored as 0.
	 */
	public static void setListPosition(int listPosition) {
		MessageList.listPosition = listPosition < 0 ? 0 : listPosition;
	}

	public static void setAccountFlag(Account account, boolean accountflag) {
		if (account.getUuid().equals(MessageList.accountUuid)) {
			MessageList.accountFlag = accountflag;
		}
	}

	/**
	 * The "refresh" extra makes onResume reload the folder once.
	 */
	public static void openFolder(Context context, Account account,
			String folder) {
		Intent messageListIntent = createListIntent(context, account, folder);
		messageListIntent.putExtra("refresh", true);
		context.startActivity(messageListIntent);

	}

	/**
	 * "isSwitch" additionally makes onResume restore the saved position for the account through
	 * pagination.
	 */
	public static void openSwitchedFolder(Context context, Account account,
			String folder) {
		Intent messageListIntent = createListIntent(context, account, folder);
		messageListIntent.putExtra("isSwitch", true);
		messageListIntent.putExtra("refresh", true);
		context.startActivity(messageListIntent);
	}

	/**
	 * "ishome" is read back into isHome by onNewIntent.
	 */
	public static void openHomeFolder(Context context, Account account,
			String folder) {
		Intent messageListIntent = createListIntent(context, account, folder);
		messageListIntent.putExtra("ishome", true);
		messageListIntent.putExtra("refresh", true);
		context.startActivity(messageListIntent);
	}

	public static void openAccount(Context context, Account account,
			String folder) {
		Intent intent = new Intent(context, MessageList.class);
		intent.putExtra("account", account.getUuid());
		intent.putExtra("refresh", true);
		if (folder != null) {
			intent.putExtra("folder", folder);
		}
		context.startActivity(intent);
	}

	/**
	 * Carries no "refresh" extra, so onResume will not reload unless forceRefresh is set.
	 */
	public static Intent createListIntent(Context context, Account account,
			String folder) {
		Intent intent = new Intent(context, MessageList.class);

		intent.putExtra("account", account.getUuid());
		if (folder != null) {
			intent.putExtra("folder", folder);
		}

		return intent;
	}

	/**
	 * Flag arrays are joined with ',' here and split on ',' in onNewIntent. The search title
	 * travels as "title" and the scope as "accountUuids", "folderNames" and "integrate".
	 */
	public static void openSearch(Context context, String title,
			SearchSpecification query) {
		Intent intent = new Intent(context, MessageList.class);
		intent.putExtra("refresh", true);
		intent.putExtra("query", query.getQuery());
		DebugLog.debugPrint("/////////////////" + title + ":" + query.getQuery());

		if (query.getRequiredFlags() != null) {
			intent.putExtra("queryFlags",
					FileUtil.join(query.getRequiredFlags(), ','));
		}
		if (query.getForbiddenFlags() != null) {
			intent.putExtra("forbiddenFlags",
					FileUtil.join(query.getForbiddenFlags(), ','));
		}
		intent.putExtra("integrate", query.isIntegrate());
		intent.putExtra("accountUuids", query.getAccountUuids());
		intent.putExtra("folderNames", query.getFolderNames());
		intent.putExtra("title", title);

		context.startActivity(intent);
	}

	/**
	 * Clicks on the load-more footer fetch more messages; clicks on a message either toggle its
	 * selection in selection mode or open it. Every click sets pendingLoad, which updateFooter
	 * reads.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// With no adapter rows there is nothing to open or load.
		if (parent.getAdapter().getCount() == 0) {
			return;
		}
		pendingLoad = true;
		MessageItem item1;
		if (view == loadMoreFooter) {
			// True when there is no account or the account is usable. An unusable account shows
			// the notice instead.
			if (!(this.currentAccount != null) || this.currentAccount.isUsable()) {
				if (this.folderInfo != null) {
					if (NetworkUtil.isNetworkAvailable(this)) {
						pendingLoad = true;
						// A pending page load is cancelled before starting the load-more request.
						messagingController.cancelPendingLoad();
						// The trash view is tracked through boxName. The "NONE" all-messages view
						// loads more from INBOX; any other view loads more from folderName.
						if (this.boxName != null
								&& this.boxName
										.equals(this
												.getString(R.string.special_mailbox_name_trash))) {
							messagingController.loadMoreMessages(
									this.currentAccount, ComposeHelper.TRASH_MAILBOX,
									this.messageAdapter.listener);
						} else {
							if ("NONE".equals(this.folderName)) {
								messagingController
										.loadMoreMessages(this.currentAccount,
												"INBOX",
												this.messageAdapter.listener);
							} else {
								messagingController
										.loadMoreMessages(this.currentAccount, this.folderName,
												this.messageAdapter.listener);
							}
						}
					} else {
						Toast.makeText(
								this,
								getString(R.string.chaging_net_work),
								2000).show();
					}
				}
			} else {
				AdvertiseSettingStore
						.getInstance(this).show(
								getString(R.string.unuse_accounts));
			}
		} else {
			position = resolvePosition(position);
			item1 = (MessageItem) messageAdapter.getItem(position);

			// In selection mode a tap flips only this item, so selectedCount moves by one.
			if (this.selectedCount > 0 || this.batchActive) {
				if (item1 != null) {
					setMessagesSelected(
							Collections.singletonList(item1),
							!item1.checked);
				}
			} else {
				// The tapped position is stored per folder so the list can return to it.
				MessageListPosition.getInstance(this.currentAccount)
						.setFolderPosition(this.folderName, position);
				openMessage(item1);
				AnimationHelper.playTransition(this,
						AnimationHelper.sendMailAnimIds);
			}
		}
	}

	public static MessageCallback getController() {
		return controllerCallback;
	}

	/**
	 * requestWindowFeature must come before setContentView, or Android throws. The footers are
	 * added here, before onCreate calls setAdapter, which older ListView versions require.
	 */
	private void initViews() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.message_list);

		listView = (ListView) findViewById(R.id.message_list);
		listView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		listView.setLongClickable(true);
		listView.setFastScrollEnabled(true);
		// Turns off the scrolling cache on the list.
		listView.setScrollingCacheEnabled(false);
		listView.setOnItemClickListener(this);

		// The load-more footer goes first, so the progress footer sits below it.
		listView.addFooterView(createFooter(listView));
		listView.addFooterView(createProgressFooter(listView));

		listView.setOnScrollListener(new MessageListScrollListener(this));

		if (layoutInflater == null) {
			layoutInflater = getLayoutInflater();
		}

		encryptDialog = new ProgressDialog(this);

		deleteDialog = new ProgressDialog(this);

		loadNextDialog = new ProgressDialog(this);
		loadNextDialog.setProgressStyle(0);
		loadNextDialog.setMessage(this.getResources().getString(
				R.string.loading_email_next_page));

		registerForContextMenu(listView);

		batchButtonArea = (View) findViewById(R.id.batch_button_area);

		batchDeleteButton = (Button) findViewById(R.id.batch_delete_button);
		batchDeleteButton.setOnClickListener(this);

		batchDoneButton = (Button) findViewById(R.id.batch_done_button);
		batchDoneButton.setOnClickListener(this);
		gestureDetector2 = new GestureDetector(new FlingGestureListener(this));

		touchListener = new MessageListTouchListener(this);
		// The touch listener handles list touches.
		listView.setOnTouchListener(touchListener);

		titleAddress = (TextView) findViewById(R.id.mail_title_address);

		titleBox = (TextView)findViewById(R.id.mail_title_box);

		addContactsButton = (Button) findViewById(R.id.add_email_contacts);
		addContactsButton.setOnClickListener(new MessageListNoOpListener(this));

		draftsButton = (Button) findViewById(R.id.btn_drafts_mailbox);
		draftsButton.setOnClickListener(new MessageListDraftsListener(this));

		searchButton = (Button) findViewById(R.id.btn_search_mail);
		searchButton.setOnClickListener(new MessageListSearchToggleListener(this));

		searchEdit = (AutoCompleteTextView) findViewById(R.id.mail_search_edit);
		searchEdit.addTextChangedListener(searchWatcher);

		clearSearchButton = (Button) findViewById(R.id.btn_clear_search_mail_result);
		clearSearchButton
				.setOnClickListener(new MessageListSearchClearListener(this));

		newEmailButton = (Button) findViewById(R.id.new_email);
		newEmailButton.setOnClickListener(new MessageListAccountActionListener(this));

		checkMailButton = (Button) findViewById(R.id.check_mail);
		checkMailButton.setOnClickListener(new MessageListSyncListener(this));

		sortByButton = (Button) findViewById(R.id.sort_by);
		sortByButton.setOnClickListener(new MessageListNavigateListener(this));

		accountsTitleButton = (Button) findViewById(R.id.accounts_title);
		accountsTitleButton
				.setOnClickListener(new MessageListAccountsListener(this));

		moreFunctionButton = (Button) findViewById(R.id.more_function_1);
		moreFunctionButton
				.setOnClickListener(new MessageListDraftsBoxListener(this));

		listFoldersButton = (Button) findViewById(R.id.list_folders);
		listFoldersButton.setOnClickListener(new MessageListComposeListener(this));

		specialMailboxButton = (Button) findViewById(R.id.special_mailbox);
		specialMailboxButton
				.setOnClickListener(new MessageListTrashToggleListener(this));

		markAllReadButton = (Button) findViewById(R.id.mark_all_as_read_1);
		markAllReadButton.setOnClickListener(new MessageListMoveListener(this));

		deleteButton = (Button) findViewById(R.id.message_list_delete);
		deleteButton.setOnClickListener(new MessageListDeleteModeListener(this));

		helpButton = (Button) findViewById(R.id.message_list_help);
		helpButton.setOnClickListener(new MessageListRetryListener(this));

		searchPanel = (LinearLayout) findViewById(R.id.ll_searchmail);

		scrollingButtons1 = (LinearLayout) findViewById(R.id.scrolling_buttons_1);
		moreButtonsPanel = (LinearLayout) findViewById(R.id.scrolling_buttons_2);

		breakScrollingButton = (Button) findViewById(R.id.break_scrolling);
		breakScrollingButton.setBackgroundResource(TitleBarManager.getBackIconResource());
		breakScrollingButton.setOnClickListener(new BreakScrollingListener(this));

		chooseAllButton = (Button) findViewById(R.id.btn_choice_all_email);
		chooseAllButton.setOnClickListener(this);

		sendMailboxButton = (Button) findViewById(R.id.btn_send_mailbox);
		sendMailboxButton.setOnClickListener(this);

		accountsListButton = (Button) findViewById(R.id.btn_accounts_list);
		accountsListButton.setOnClickListener(this);

		accountsScrollView = (HorizontalScrollView) findViewById(R.id.hsv_message_list_account);
		// The strip starts hidden only when the preference says so and foregroundActive is false;
		// the toggle button then shows its "hidden" icon.
		if (!Preferences.getBoolean(
				"default_show_accounts_list", true) && !foregroundActive) {
			accountsScrollView.setVisibility(View.GONE);
			accountsListButton
					.setBackgroundResource(R.drawable.hide_accounts_list);
		}

		accountHomeButton = (Button) findViewById(R.id.btn_account_home);
		accountHomeButton
				.setOnClickListener(new OpenFunctionListListener(this));
	}

	private Button accountHomeButton;
	private Button sendMailboxButton;
	Button specialMailboxButton;
	Button chooseAllButton;

	/**
	 * Searching means the search panel is visible and the trimmed text is non-empty, so "   " does
	 * not count.
	 */
	final boolean isSearching() {
		return (searchPanel.getVisibility() == View.VISIBLE)
				&& !searchEdit.getText().toString().trim().equals("");
	}

	/**
	 * Flips the extra buttons panel and swaps the more button between its two icons.
	 */
	final void toggleMoreButtons() {
		if (moreButtonsPanel.getVisibility() == View.VISIBLE) {
			moreFunctionButton.setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.btn_more_1));
			moreButtonsPanel.setVisibility(View.GONE);
		} else {
			moreButtonsPanel.setVisibility(View.VISIBLE);
			moreFunctionButton.setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.btn_more_2));
		}
	}

	/**
	 * Hands the adapter's item list and pendingItems to the instance created after a configuration
	 * change; restoreRetained adds them back.
	 */
	public RetainedState buildRetainedState() {
		RetainedState retained = new RetainedState();
		retained.items = messageAdapter.items;
		retained.pendingItems = pendingItems;
		return retained;
	}

	/**
	 * Calls the superclass directly, because the override at getLastNonConfigurationInstance
	 * delegates here and would otherwise loop.
	 */
	public RetainedState getRetainedState() {
		return (RetainedState) super.getLastNonConfigurationInstance();
	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		return buildRetainedState();
	}

	@Override
	public Object getLastNonConfigurationInstance() {
		return getRetainedState();
	}

	/**
	 * Page counter for normal loads. onResume creates it at page 1 on every refresh, and
	 * loadNextPage and loadOlderPage increment it before each request, so they need that refresh
	 * to have run.
	 */
	SyncState pagination;
	/**
	 * Page counter for the search loads that startSearch and refreshSearch issue.
	 */
	SyncState searchPagination;
	boolean loadingSearchPage;

	/**
	 * Parses the extras into fields in order: account, query, flags, search scope, folder. Then it
	 * restores retained items, opens the folder and sets the title lines. It returns early,
	 * leaving later fields untouched, when no account resolves or the account is unavailable.
	 */
	@Override
	public void onNewIntent(Intent intent) {
		setIntent(intent);
		// Only the first call creates the shared callback; it wraps the adapter of the instance
		// that made it.
		if (MessageList.controllerCallback == null) {
			MessageList.controllerCallback = new MessageListCallback(
					this.messageAdapter);
		}
		isHome = intent.getBooleanExtra("ishome", false);
		isStarred = intent.getBooleanExtra("isStar", false);
		this.touchMode = MailApp
				.isMessageListTouchable();
		this.messageListPreviewLines = MailApp
				.getMessageListPreviewLines();
		this.folderName = intent.getStringExtra("folder");
		accountUuid = intent.getStringExtra("account");

		// A missing account extra requests finish(), but parsing goes on and falls back to the
		// default account below.
		if (accountUuid != null) {
			AccountManager.getInstance(this).setCurrentAccountUuid(accountUuid);
		} else {
			finish();
		}
		this.currentAccount = AccountManager.getInstance(this)
				.getAccount(accountUuid);
		if (this.currentAccount == null) {
			this.currentAccount = AccountManager.getInstance(this)
					.getAccount(AccountManager.getInstance(this)
							.getDefaultAccountUuid());
		}
		if (this.currentAccount == null) {
			return;
		}
		this.queryString = intent.getStringExtra("query");
		if (this.currentAccount != null
				&& !this.currentAccount.isAvailable(this)) {
			Log.i("ECT_EMAIL",
					"not opening MessageList of unavailable account");
			redirectToAccounts();
			return;
		}

		// For example, "SEEN,FLAGGED" becomes the two-element array [SEEN, FLAGGED].
		String str = intent.getStringExtra("queryFlags");
		if (str != null) {
			String[] tmp = str.split(",");

			requiredFlags = new Flag[tmp.length];
			for (int tmpLoop = 0; tmpLoop < tmp.length; tmpLoop++) {
				requiredFlags[tmpLoop] = Flag.valueOf(tmp[tmpLoop]);
			}
		}

		str = intent.getStringExtra("forbiddenFlags");
		if (str != null) {
			String[] tmp = str.split(",");
			forbiddenFlags = new Flag[tmp.length];
			for (int tmpLoop = 0; tmpLoop < tmp.length; tmpLoop++) {
				forbiddenFlags[tmpLoop] = Flag.valueOf(tmp[tmpLoop]);
			}
		}

		this.integrateAccounts = intent.getBooleanExtra("integrate", false);
		this.accountUuids = intent.getStringArrayExtra("accountUuids");

		if (this.accountUuids == null) {
			this.accountUuids = new String[] { AccountManager.getInstance(
					this).getDefaultAccountUuid() };
		}
		this.folderNames = intent.getStringArrayExtra("folderNames");
		this.searchTitle = intent.getStringExtra("title");
		// Neither folder nor query means the account's default folder is shown.
		if ((this.folderName == null) && (this.queryString == null)) {
			this.folderName = this.currentAccount.getDefaultFolderName(this);
		}
		// Retained items are restored before the folder is opened, so the adapter starts with the
		// old rows.
		restoreRetained();
		DebugLog.debugPrint("MFOLDER_NAME:" + this.folderName);
		if (this.folderName != null) {
			this.folderInfo = this.messageAdapter.openFolder(
					this.folderName, this.currentAccount);
			// This tag on the special mailbox button is what refreshFolder checks to switch the
			// trash view back to all messages.
			if (this.folderName.equals(ComposeHelper.TRASH_MAILBOX)) {
				this.specialMailboxButton.setTag(getString(R.string.search_all_messages_title));
			}
			// "NONE" is the all-messages view and gets the search-all title. "INBOX" and "OUTBOX"
			// use their localized names; anything else goes through localizeFolderName.
			if (this.folderName.equals("NONE")) {
				this.titleBox.setText(getString(R.string.search_all_messages_title));
			} else if ("INBOX".equals(this.folderName)) {
				this.titleBox.setText(localizeFolderName(getResources().getString(R.string.special_mailbox_name_inbox)));

			} else if ("OUTBOX".equals(this.folderName)) {
				this.titleBox.setText(localizeFolderName(getResources().getString(R.string.special_mailbox_name_outbox)));
			} else {
				this.titleBox.setText(localizeFolderName(this.folderName));
			}
		}

		// Shows the description, three spaces, then the address, with a null part shown as "".
		if (this.currentAccount != null) {
			this.titleAddress
					.setText(new StringBuilder(String.valueOf(this.currentAccount
							.getDescription() != null ? this.currentAccount.getDescription() : ""))
							.append("   ")
							.append(this.currentAccount.getEmail() != null ? this.currentAccount
									.getEmail() : "").toString());
		}
	}

	/**
	 * While mail is being checked, a saved position fewer than 7 rows from the end is dropped in
	 * favour of the top. With 20 rows and position 15 the gap is 5, so the list goes to row 0. The
	 * two branches below set the same selection.
	 */
	final void restoreSelection() {
		if ((MessageList.checkingMail)
				&& (this.listView.getAdapter().getCount() - MessageList.listPosition < 7)) {
			MessageList.listPosition = 0;
		}
		if (listPosition != 0) {
			this.listView
					.setSelection(MessageList.listPosition);
		} else {
			this.listView
					.setSelection(MessageList.listPosition);
		}
	}

	private void restoreRetained() {
		RetainedState state = getRetainedState();
		if (state != null) {
			messageAdapter.items
					.addAll(state.items);
			this.pendingItems = state.pendingItems;
		}
	}

	/**
	 * Stops store events started by refreshFolder, and saves the position before the activity
	 * leaves the screen.
	 */
	@Override
	public void onPause() {
		super.onPause();
		isVisible = false;
		foregroundActive = false;
		saveListPosition();

		LocalStorageManager.getInstance(getApplication())
				.removeListener(this.storeListener);
	}

	/**
	 * In touch mode with nothing selected, getSelectedItemPosition returns
	 * ListView.INVALID_POSITION (-1), and that is what gets saved.
	 */
	public void saveListPosition() {
		savedState = new Bundle();
		savedState.putInt("listPosition", this.listView.getSelectedItemPosition());
	}

	/**
	 * Removes the adapter listener added in onCreate so the controller no longer calls into this
	 * activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (this.messageAdapter.listener != null) {
			this.messagingController
					.removeListener(this.messageAdapter.listener);
		}
		isVisible = false;
		foregroundActive = false;
		accountUuid = "";
		SystemContactContentObserver.isRegistered = false;
	}

	/**
	 * Reloads only when the intent still carries "refresh" or forceRefresh is set. A switch or
	 * forced refresh also restores the saved position and closes an open search. The "refresh"
	 * extra is then removed, so a later resume does not reload again.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (!isVisible) {
			isVisible = true;
		}
		if ((getIntent().getBooleanExtra("refresh", false)) || (forceRefresh)) {
			// A fresh page counter starting at page 1 replaces any earlier paging state.
			this.pagination = new SyncState(1);
			if ((getIntent().getBooleanExtra("isSwitch", false))
					|| (forceRefresh)) {
				if (!skipSwitchRefresh) {
					this.pagination.setInProgress(true);
					isSwitched = true;
					// The saved position for the account, stored as selectDate, becomes the last
					// check time on the new page counter.
					selectDate = MessageListPosition.getInstance(currentAccount)
							.getPosition();
					LogHelper.info("sun", "mSelectDate----" + selectDate);
					LogHelper.info("sun", "mAccount-------" + currentAccount.getEmail());
					this.pagination.setLastCheckTime(selectDate);
				} else {
					skipSwitchRefresh = false;
				}
				if (this.searchPanel.getVisibility() == View.VISIBLE) {
					this.searchEdit.setText("");
					this.searchPanel.setVisibility(View.GONE);
				}
			}
			refreshFolder();

			getIntent().removeExtra("refresh");
			forceRefresh = false;
		}

		// Puts the load-more footer back if the list lost all of its footers.
		if (listView.getFooterViewsCount() == 0) {
			listView.addFooterView(createFooter(this.listView));
		}

		titleText = getResources().getString(R.string.title);
		bodyText = getResources().getString(R.string.body);
		if (this.messageAdapter != null) {
			// The load-more footer is shown for the inbox and all-messages views while fewer than
			// SyncState.MAX_ITEMS items are loaded and no search is open.
			if ((this.messageAdapter.items.size() < SyncState.MAX_ITEMS)
					&& (("NONE".equals(this.folderName)) || ("INBOX"
							.equals(this.folderName)))
					&& (this.searchPanel.getVisibility() == View.GONE)) {
				this.loadMoreFooter.setVisibility(View.VISIBLE);
			}
			if (!this.messageAdapter.equals(this.listView.getAdapter())) {
				this.messageAdapter.notifyDataSetChanged();
			}
		}

		// Picks the settings preset given by an entry of MailApp.getSpIntArray(). When its
		// isEnable equals the first entry of getSpEmailOIntArray() the account strip is hidden,
		// otherwise it is rebuilt; a null preset changes nothing.
		SettingsHolder setting = SettingsHolder.getInstance().setPresetById(MailApp
				.getSpIntArray()[7]);
		if (setting != null) {
			if( setting.getSettings().isEnable == 
			MailApp.getSpEmailOIntArray()[0]){
				accountsScrollView.setVisibility(View.GONE);
				accountsListButton.setVisibility(View.GONE);
			}else{
				refreshAccountBar();
			}
		}
	}

	/**
	 * Sends what 1 for "INBOX" or "NONE" and what 2 for any other folder or "", with the name in
	 * obj. For example, "Sent" gives 2 and "INBOX" gives 1. The argument must not be null.
	 */
	void postFolderName(String folderName) {
		if ("".equals(folderName)||
			(!folderName.equals("INBOX") && !folderName.equals("NONE"))) {
			android.os.Message message = messageHandler.obtainMessage();
			message.obj = folderName;
			message.what = 2;
			messageHandler.sendMessage(message);
		} else {
			android.os.Message message = messageHandler.obtainMessage();
			message.obj = folderName;
			message.what = 1;
			messageHandler.sendMessage(message);
		}
	}

	/**
	 * Maps each special folder name, taken from the string resources, and the raw "NONE", "INBOX"
	 * and "OUTBOX" keys to their display variants, for example "INBOX" to the
	 * special_mailbox_name_inbox_1 text. null and "" become "", and any other name is returned
	 * unchanged.
	 */
	String localizeFolderName(String folderName) {
		if (folderName == null) {
			folderName = "";
		} else if ("".equals(folderName)) {
			folderName = "";
		} else {
			if (folderName.equals(getString(R.string.special_mailbox_name_archive))) {
				folderName = getString(R.string.special_mailbox_name_archive_1);
			} else if (folderName.equals(getString(R.string.special_mailbox_name_drafts))) {
				folderName = getString(R.string.special_mailbox_name_drafts_1);
			} else if (folderName.equals(getString(R.string.special_mailbox_name_inbox))) {
				folderName = getString(R.string.special_mailbox_name_inbox_1);
			} else if (folderName.equals(getString(R.string.special_mailbox_name_out_box))) {
				folderName = getString(R.string.special_mailbox_name_out_box_1);
			} else if (folderName.equals(getString(R.string.special_mailbox_name_sent))) {
				folderName = getString(R.string.special_mailbox_name_sent_1);
			} else if (folderName.equals(getString(R.string.special_mailbox_name_spam))) {
				folderName = getString(R.string.special_mailbox_name_spam_1);
			} else if (folderName.equals(getString(R.string.special_mailbox_name_trash))) {
				folderName = getString(R.string.special_mailbox_name_trash_1);
			} else if (folderName.equals(getString(R.string.special_mailbox_name_outbox))) {
				folderName = getString(R.string.special_mailbox_name_outbox_1);
			} else if (folderName.equals("NONE")) {
				folderName = getString(R.string.search_all_messages_title_1);
			} else if (folderName.equals("INBOX")) {
				folderName = getString(R.string.special_mailbox_name_inbox_1);
			} else if (folderName.equals("OUTBOX")) {
				folderName = getString(R.string.special_mailbox_name_outbox_1);
			}
		}
		return folderName;
	}

	/**
	 * Advances pagination to the next page and asks the controller for it; the result arrives
	 * through the adapter listener and fetchHandler.
	 */
	final void loadNextPage() {
		if (this.folderName != null) {
			this.pagination.increment();
			LogHelper.info("sun",
				"当前页数-----" + this.pagination.getCount());
			this.messagingController.loadMessagesPage(
					this.currentAccount, this.folderName,
					this.messageAdapter.listener, this.pagination,
					this.fetchHandler);
		}
	}

	/**
	 * Same paging step as loadNextPage, but it asks for earlier messages.
	 */
	final void loadOlderPage() {
		if (this.folderName != null) {
			this.pagination.increment();
			this.messagingController.loadEarlierMessagesPage(
					this.currentAccount, this.folderName,
					this.messageAdapter.listener, this.pagination,
					this.fetchHandler);
		}
	}

	/**
	 * Resets the saved position for the folder to 0, runs the search page load with
	 * searchPagination and searchHandler, and hides the soft keyboard from the search box.
	 */
	final void startSearch() {
		if (this.folderName != null) {
			MessageListPosition.getInstance(
					this.currentAccount)
					.setFolderPosition(this.folderName, 0);
			this.messagingController.loadMessagesPage(
					this.currentAccount, this.folderName,
					this.messageAdapter.listener, this.searchPagination,
					this.searchHandler);
			// "input_method" is the value of Context.INPUT_METHOD_SERVICE.
			InputMethodManager inputMgr = (InputMethodManager) getSystemService("input_method");
			inputMgr.hideSoftInputFromWindow(this.searchEdit
					.getWindowToken(), 0);
		}
	}

	final void refreshSearch() {
		if (this.folderName != null) {
			this.searchPagination.increment();
			this.messagingController.loadMessagesPage(
					this.currentAccount, this.folderName,
					this.messageAdapter.listener, this.searchPagination,
					this.searchHandler);
		}
	}

	/**
	 * Rebuilds the list from local storage. It leaves the trash view if that tag is set, sends
	 * unavailable accounts to the account list, listens to store events, and reloads the sort
	 * settings. It then clears the items and lists either the folder, paged by pagination, or the
	 * search results, and finally refreshes the folder status and the title.
	 */
	final void refreshFolder() {
		if (this.specialMailboxButton.getTag().equals(
				getString(R.string.search_all_messages_title))) {
			this.specialMailboxButton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.btn_trash_box_xml));
			this.titleBox.setText(localizeFolderName(getString(R.string.search_all_messages_title)));
			this.boxName = null;
		}
		if ((this.currentAccount != null)
				&& (!this.currentAccount.isAvailable(this))) {
			redirectToAccounts();
			return;
		}
		LocalStorageManager.getInstance(getApplication())
				.addListener(this.storeListener);

		this.countSearchMessages = MailApp
				.isCountSearchMessages();
		this.hideSpecialAccounts = MailApp
				.isHideSpecialAccounts();
		// The keys pair up with setSortType. The sort type name is under EMAIL_KEY_10042,
		// sortAscending under EMAIL_KEY_10043 and dateAscending under EMAIL_KEY_10041. An empty
		// stored name keeps the controller's current sort type.
		String oldSortName = Preferences.getEncodedString(
				"EMAIL_KEY_10042", "");
		boolean sortAsc = Preferences.getBoolean(
				"EMAIL_KEY_10041", true);
		boolean sortDateAsc = Preferences
				.getBoolean("EMAIL_KEY_10043", true);
		this.sortType = ("".equals(oldSortName)) ? this.messagingController
				.getSortType() : this.messagingController
				.getSortTypeByName(oldSortName);
		this.dateAscending = sortAsc;
		this.sortAscending = sortDateAsc;

		if (this.currentAccount != null) {
			this.messagingController.prepareAccount(
					this, this.currentAccount);
			MessagingController
					.getInstance(getApplication()).prepareAccount(this,
							this.currentAccount);
		}
		// Items are cleared first, so the empty check below passes and the list is always loaded
		// again.
		this.messageAdapter.items
				.clear();
		if (this.messageAdapter.items
				.isEmpty()) {
			if (this.folderName != null) {
				this.messagingController.listLocalMessages(
						this.currentAccount, this.folderName,
						this.messageAdapter.listener, this.pagination);
			} else if (this.queryString != null) {
				this.messagingController.searchLocalMessages(
						this.accountUuids, this.folderNames, null,
						this.queryString, this.integrateAccounts,
						this.requiredFlags, this.forbiddenFlags,
						this.messageAdapter.listener);
			}
		}

		if ((this.currentAccount != null) && (this.folderName != null)) {
			this.messagingController.refreshFolderStatus(
					this.currentAccount, this.folderName,
					this.messageAdapter.listener);
		}
		if (this.folderName != null) {
			this.titleBox.setText(localizeFolderName(this.folderName));

		}
	}

	/**
	 * Back-key fallback. The default view is "NONE" (all messages) when the
	 * "messagelist_show_send" preference is on and "INBOX" otherwise. If the title already shows
	 * that default, in either name variant, the activity finishes and returns true. Otherwise it
	 * switches to the default view on page 1 and returns false. For example, viewing Sent with the
	 * preference on loads NONE and stays open.
	 */
	public boolean resetToDefaultFolder() {
		String titleStr = this.titleBox.getText().toString();

		boolean isSendPrompt = PreferenceManager.getDefaultSharedPreferences(
				this).getBoolean("messagelist_show_send", true);
		String value;
		String INBOX;
		if (isSendPrompt) {
			value = getString(R.string.search_all_messages_title);
			INBOX = getString(R.string.search_all_messages_title_1);
		} else {
			value = getString(R.string.special_mailbox_name_inbox);
			INBOX = getString(R.string.special_mailbox_name_inbox_1);
		}

		if ((titleStr == null)
				|| ((value.equals(titleStr) == false) && (INBOX
						.equals(titleStr) == false))) {
			this.messageAdapter.items
					.clear();
			if (isSendPrompt) {
				this.folderName = "NONE";
			} else {
				this.folderName = "INBOX";
			}
			this.pagination.setCount(1);
			this.messagingController.loadMessagesPage(
					this.currentAccount, this.folderName,
					this.messageAdapter.listener, this.pagination,
					this.fetchHandler);

			this.titleBox.setText(INBOX);
			this.boxName = null;

			return false;
		}
		finish();
		return true;
	}

	/**
	 * Back closes the more panel or batch bar first, then an open search (through a forced
	 * onResume), and only then falls back to resetToDefaultFolder. Letter keys act on the selected
	 * row, and volume keys move the selection when the ECT_MAIL_0001 preference is on.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (this.moreButtonsPanel.getVisibility() != View.VISIBLE
					&& this.batchButtonArea.getVisibility() != View.VISIBLE) {
				if (this.searchPanel.getVisibility() == View.VISIBLE) {
					this.searchPanel.setVisibility(View.GONE);
					this.searchEdit.setText("");
					// forceRefresh makes the direct onResume call reload the full folder instead
					// of the search results.
					forceRefresh = true;
					onResume();
				} else if (resetToDefaultFolder()) {
					return true;
				}
			} else {
				if (this.moreButtonsPanel.getVisibility() == View.VISIBLE) {
					this.moreFunctionButton.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.btn_more_1));
					this.moreButtonsPanel.setVisibility(View.GONE);
					this.moreButtonsPanel.postInvalidate();
				}
				if (this.batchButtonArea.getVisibility() == View.VISIBLE) {
					android.os.Message message = hideBatchHandler.obtainMessage();
					hideBatchHandler.sendMessage(message);
				}
			}
			return false;
		}

		switch (keyCode) {
		// Left and right are consumed unless the batch bar has focus, so focus cannot wander off
		// the list.
		case KeyEvent.KEYCODE_DPAD_LEFT:
			return !this.batchButtonArea.hasFocus();
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			return !this.batchButtonArea.hasFocus();
		case KeyEvent.KEYCODE_VOLUME_UP: {
			// volume keys move the list selection when enabled in the settings
			if (SharedPrefsUtil.getBoolean(this, "ECT_MAIL_0001", false)) {
				int selectedPosition = this.listView.getSelectedItemPosition();
				// With no selection, or in touch mode, the move starts from the first visible row.
				if (selectedPosition == -1 || this.listView.isInTouchMode()) {
					selectedPosition = this.listView.getFirstVisiblePosition();
				}
				if (selectedPosition > 0) {
					this.listView.setSelection(selectedPosition - 1);
				}
				return true;
			}
			return false;
		}
		case KeyEvent.KEYCODE_VOLUME_DOWN: {
			if (SharedPrefsUtil.getBoolean(this, "ECT_MAIL_0001", false)) {
				int selectedPosition = this.listView.getSelectedItemPosition();
				if (selectedPosition == -1 || this.listView.isInTouchMode()) {
					selectedPosition = this.listView.getFirstVisiblePosition();
				}
				if (selectedPosition < this.listView.getCount()) {
					this.listView.setSelection(selectedPosition + 1);
				}
				return true;
			}
			return false;
		}
		case KeyEvent.KEYCODE_C:
			composeMessage();
			return true;
		case KeyEvent.KEYCODE_H:
			return true;
		case KeyEvent.KEYCODE_I:
			toggleSortOrder();
			return true;
		case KeyEvent.KEYCODE_O:
			cycleSortType();
			return true;
		case KeyEvent.KEYCODE_Q:
			openFolderList();
			return true;
		default: {
			int selectedPosition = this.listView.getSelectedItemPosition();
			boolean result;
			try {
				if (selectedPosition >= 0) {
					MessageItem messageItem = (MessageItem) this.messageAdapter
							.getItem(selectedPosition);
					// The single row becomes a one-item list so it can share the batch helpers.
					List<MessageItem> selection = singletonOf(messageItem);
					if (messageItem != null) {
						switch (keyCode) {
						case KeyEvent.KEYCODE_A:
							replyAllToMessage(messageItem);
							return true;
						case KeyEvent.KEYCODE_D:
							confirmDelete(selection);
							return true;
						case KeyEvent.KEYCODE_F:
							forwardMessage(messageItem);
							return true;
						case KeyEvent.KEYCODE_G:
							// FLAGGED is tracked in the item's answered field, so G flips it. Z
							// flips SEEN the same way through read.
							setMessagesFlag(selection, Flag.FLAGGED, !messageItem.answered);
							return true;
						case KeyEvent.KEYCODE_M:
							moveMessages(selection);
							return true;
						case KeyEvent.KEYCODE_R:
							replyToMessage(messageItem);
							return true;
						case KeyEvent.KEYCODE_S:
							setMessagesSelected(selection, !messageItem.checked);
							return true;
						case KeyEvent.KEYCODE_V:
							archiveMessages(selection);
							return true;
						case KeyEvent.KEYCODE_Y:
							copyMessages(selection);
							return true;
						case KeyEvent.KEYCODE_Z:
							setMessagesFlag(selection, Flag.SEEN, !messageItem.read);
							return true;
						case KeyEvent.KEYCODE_DEL:
							confirmDelete(selection);
							return true;
						default:
							break;
						}
					}
				}
			} finally {
				result = super.onKeyDown(keyCode, event);
			}
			// The search key is reported as consumed whatever the superclass returned.
			if (keyCode == KeyEvent.KEYCODE_SEARCH) {
				return true;
			}
			return result;
		}
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Matches onKeyDown. When volume keys move the list, their key-up events are consumed too,
		// so the volume does not change.
		if (SharedPrefsUtil.getBoolean(this, "ECT_MAIL_0001", false)
				&& (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)) {
			if (MailApp.enableDebugLogging) {
				Log.v("ECT_EMAIL", "Swallowed key up.");
			}
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * A message in its account's drafts folder opens in the composer; any other message is marked
	 * read locally and opened in MessageView. wasAnswered is captured before anything changes.
	 */
	private void openMessage(MessageItem messageItem) {
		if (messageItem == null) {
			return;
		}
		boolean wasAnswered = messageItem.answered;
		if (messageItem.thread.name.equals(messageItem.message.getFolder()
				.getAccount().getDraftsFolderName())) {
			ComposeEMail.editDraft(this,
					this.currentAccount, messageItem, MessageList.draftUid,
					this.folderName);
		} else {
			if (!messageItem.read) {
				messageItem.read = true;
			}
			ArrayList<MessageReference> messageArrayList;
			MessageReference ref;
			// A reference to every loaded item is taken under the list lock and given to
			// MessageView for moving between messages.
			synchronized (this.messageAdapter.items) {
				messageArrayList = new ArrayList<MessageReference>();
				Iterator<MessageItem> iterator = this.messageAdapter.items.iterator();
				while (iterator.hasNext()) {
					MessageItem item = (MessageItem) iterator.next();
					MessageReference messageReference = item.message.makeMessageReference();
					messageArrayList.add(messageReference);
				}
			}
			ref = messageItem.message.makeMessageReference();
			if ((messageItem.read) || (messageItem.answered)) {
				MessageView.open(this, ref, messageArrayList,
						getIntent(), wasAnswered, this.folderName,
						new MessageFlagListener(this));
			} else {
				MessageView.open(this, ref, messageArrayList,
						getIntent(), wasAnswered, this.folderName,
						new MessageFlagListener(this));
			}
		}
	}

	private void openAccounts() {
		Accounts.listAccounts(this);
	}

	final void openFolderList() {
		FolderList.open(this, this.currentAccount);
	}

	/**
	 * With shake compose enabled, a shake recorded and no own programmer set, a blank compose
	 * broadcast is sent. The else-if condition is the exact negation of that test, so otherwise
	 * the ComposeEMail screen opens for the current account and folder.
	 */
	final void composeMessage() {
		if (!ShowActivity.useSelfProgrammer
				&& ShakeSettings.getInstance(this).isEnabled()
				&& ShakeSettings.getInstance(this).isComposeEnabled()
				&& (ShowActivity.shaken)) {
			ComposeHelper.setCurrentAccount(this.currentAccount);
			ComposeHelper.setApplication(getApplication());
			Intent broadcastCompose = new Intent("com.ect.email.ui.SEND");
			broadcastCompose.putExtra("send_subject", "");
			broadcastCompose.putExtra("send_address", "");
			broadcastCompose.putExtra("cc_address", "");
			broadcastCompose.putExtra("bcc_address", "");
			broadcastCompose.putExtra("email_text", "");
			sendBroadcast(broadcastCompose);
		} else if (!(!ShowActivity.useSelfProgrammer) ||
				!ShowActivity.shaken||
				!ShakeSettings.getInstance(this).isEnabled()
				||!ShakeSettings.getInstance(this).isComposeEnabled()){
			Intent i = new Intent();
			i.setClass(this, ComposeEMail.class);
			i.putExtra("cur_accountuuid", currentAccount.getUuid());
			i.putExtra("foldername", folderName);
			startActivity(i);
			AnimationHelper.playTransition(this,
					AnimationHelper.sendMailAnimIds);
		}
	}

	final void openPrefs() {
		Prefs.start(this);
	}

	final void openAccountSettings() {
		AccountSettings.start(this, this.currentAccount);
	}

	/**
	 * Picking the active type again only flips its order. A new type is set on the controller,
	 * both ascending flags are read back from it, and all three are saved to preferences before
	 * the list is re-sorted.
	 */
	void setSortType(MessagingController.SORT_TYPE newSortType) {
		if (this.sortType == newSortType) {
			toggleSortOrder();
		} else {
			this.sortType = newSortType;
			this.messagingController
					.setSortType(this.sortType);

			this.sortAscending = this.messagingController
					.isSortAscending(this.sortType);

			this.dateAscending = this.messagingController
					.isSortAscending(MessagingController.SORT_TYPE.SORT_DATE);

			Preferences.putEncodedString("EMAIL_KEY_10042",
					this.sortType.toString());
			Preferences.putBoolean("EMAIL_KEY_10043",
					this.sortAscending);
			Preferences.putBoolean("EMAIL_KEY_10041",
					this.dateAscending);

			showSortToast();
		}
	}

	/**
	 * The toast text depends on the type and its direction; the refresher then re-sorts the loaded
	 * items.
	 */
	private void showSortToast() {
		Toast.makeText(this,
				sortType.getToast(!sortAscending),
				Toast.LENGTH_SHORT).show();
		this.refresher.sortMessages();
	}

	/**
	 * Steps to the next SORT_TYPE value and wraps from the last back to the first. If the current
	 * type is not found, curIndex stays 0, so the second value is chosen.
	 */
	private void cycleSortType() {
		MessagingController.SORT_TYPE[] sorts = MessagingController.SORT_TYPE
				.values();
		int curIndex = 0;
		for (int i = 0; i < sorts.length; i++) {
			if (sorts[i] == this.sortType) {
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
	 * Flips the order, but three types then get a fixed direction: attachment and unread are
	 * forced descending, and date is forced ascending. For SORT_DATE, for example, sortAscending
	 * ends up true whatever it was. The result is saved and the list re-sorted.
	 */
	private void toggleSortOrder() {
		this.messagingController.setSortAscending(this.sortType,
				!this.sortAscending);

		if ((this.sortType == SORT_TYPE.SORT_ATTACHMENT)
				|| (this.sortType == SORT_TYPE.SORT_UNREAD)) {
			this.messagingController.setSortAscending(this.sortType,
					false);
		} else if (this.sortType == SORT_TYPE.SORT_DATE) {
			this.messagingController.setSortAscending(this.sortType, true);

		}

		this.sortAscending = this.messagingController
				.isSortAscending(this.sortType);

		this.dateAscending = this.messagingController
				.isSortAscending(MessagingController.SORT_TYPE.SORT_DATE);

		Preferences.putBoolean("EMAIL_KEY_10043",
				this.sortAscending);
		Preferences.putBoolean("EMAIL_KEY_10041",
				this.dateAscending);

		showSortToast();
	}

	/**
	 * Asks before deleting; ConfirmBatchActionListener gets the list when OK is tapped.
	 */
	private void confirmDelete(List<MessageItem> itemList) {
		AlertDialogBuilder builder = new AlertDialogBuilder(this);

		builder.setMessageRes(R.string.is_delete_action);
		builder.setPositiveButton(R.string.okay_action,
				new ConfirmBatchActionListener(this, itemList));
		builder.setNegativeButton(R.string.cancel_action,
				new DismissDialogListener4(this));
		builder.create().show();
	}

	/**
	 * Request code 1 means move and 2 means copy, matching chooseFolder. pendingItems is taken and
	 * cleared so it cannot be reused. The chosen folder is remembered as the last selection on the
	 * first item's account, so pendingItems must hold at least one item.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_OK)
			return;
		switch (requestCode) {
		case 1:
		case 2:
			if (data == null)
				return;

			String newFolder = data.getStringExtra("ect.emessager.email.ChooseFolder_newfolder");
			if (newFolder != null) {
				List<MessageItem> itemList = this.pendingItems;
				pendingItems = null;

				Message tmpMessage = itemList.get(0).message;
				tmpMessage.getFolder().getAccount()
						.setLastSelectedFolderName(newFolder);

				switch (requestCode) {
				case 1:
					this.moveToFolder(itemList, newFolder);
					break;
				case 2:
					this.copyToFolder(itemList, newFolder);
					break;
				}
			}
		}
	}

	/**
	 * Replies only to messages whose starred field is set; setMessagesFlag ties that field to
	 * Flag.ECT_HAD_DECRYPTED. The message is reloaded from INBOX by its UID, and the first sender
	 * address before ';' plus "," becomes the recipient.
	 */
	private void replyToMessage(MessageItem messageItem) {
		if ((this.currentAccount != null)
				&& (!this.currentAccount.isUsable())) {
			AdvertiseSettingStore
					.getInstance(this).show(
							getString(R.string.unuse_accounts));
			return;
		}
		if (!messageItem.starred) {
			Toast.makeText(this,
					R.string.email_current_enceypt, 2000)
					.show();
		} else {
			LocalMessage mLocalMessage = ComposeHelper.loadMessage(
					currentAccount, "INBOX", messageItem.message.makeMessageReference().uid);
			// An empty sender gives just ",", which the check below rejects with an error toast.
			String tmpTo = String.valueOf(mLocalMessage.summary.getFrom().split(";")[0]) + ",";
			if (!ShowActivity.useSelfProgrammer
					&& ShakeSettings.getInstance(this).isEnabled()
					&& ShakeSettings.getInstance(this).isComposeEnabled()
					&& ShowActivity.shaken) {
				// The shake compose path broadcasts the reply and returns before the composer
				// intent is built.
				ComposeHelper.broadcastCompose(this, currentAccount, getApplication(), tmpTo, null, null,
						mLocalMessage, true, "Re: ");
				return;
			}
			if (!(ShowActivity.useSelfProgrammer)
					&&ShowActivity.shaken && ShakeSettings.getInstance(this).isEnabled()
					&& ShakeSettings.getInstance(this).isComposeEnabled()) {
				return;
			}
			Message message;
			String contents = "";

			try {
				message = mLocalMessage;
				Message lastMessage = message;

				// The quote header is built from the sender and To list. If it fails, the body
				// starts without a header.
				contents = ComposeHelper.buildQuoteHeader(mLocalMessage,
						lastMessage.getFrom(), lastMessage.getRecipients(Message.RecipientType.TO));
			} catch (MessagingException e1) {
				e1.printStackTrace();
			}

			if (",".equals(tmpTo)) {
				Toast.makeText(this,
						getString(R.string.email_message_error), 2000)
						.show();
				return;
			}
			Intent i = new Intent();
			if ((mLocalMessage.summary.getHtmlBody() != null)
					&& (mLocalMessage.summary.getHtmlBody().toUpperCase()
							.replace(" ", "").indexOf("<IMGSRC=") <= -1)) {
				mLocalMessage.summary.getHtmlBody().toUpperCase()
						.replace(" ", "").indexOf("<IMG");
			}

			i.setClass(this, ComposeEMail.class);
			i.putExtra("send_to", tmpTo);
			i.putExtra("reply", "reply");
			i.putExtra("cur_accountuuid", this.currentAccount.getUuid());

			i.putExtra("forward_uid", mLocalMessage.getUid());
			i.putExtra("subject", "Re: " + mLocalMessage.summary.getSubject());
			// The body is the quote header followed by the message text decrypted if encrypted.
			i.putExtra("body", new StringBuilder(String.valueOf(contents))
					.append(TaggedMessageCrypto.decryptIfEncrypted(mLocalMessage)).toString());

			i.putExtra("foldername", this.folderName);
			i.setAction("com.emessager.email.ACTION_REPLY");

			startActivity(i);
		}
	}

	/**
	 * Builds reply-all addresses. The formatted sender comes first, then each To entry that does
	 * not contain the account's own address and either lacks the sender or is added before the
	 * sender is in the buffer. For example, with account me@x, sender a@y and To "me@x,b@z", only
	 * b@z is added after the sender. Cc and Bcc are formatted and joined as they are.
	 */
	private void replyAllToMessage(MessageItem messageItem) {
		if ((this.currentAccount != null)
				&& (!this.currentAccount.isUsable())) {
			AdvertiseSettingStore
					.getInstance(this).show(
							getString(R.string.unuse_accounts));
			return;
		}
		if (messageItem.starred) {

			LocalMessage mLocalMessage = ComposeHelper.loadMessage(
					this.currentAccount, "INBOX", messageItem.message.makeMessageReference().uid);
			String quotedText = "";
			try {
				Message lastMessage = mLocalMessage;
				quotedText = ComposeHelper.buildQuoteHeader(
						mLocalMessage, lastMessage.getFrom(),
						lastMessage.getRecipients(Message.RecipientType.TO));
			} catch (MessagingException e1) {
				e1.printStackTrace();
			}
			StringBuffer recipients_to = new StringBuffer();

			String sendFrom = mLocalMessage.summary.getFrom().split(";")[0];
			String myEmail = this.currentAccount.getEmail();
			String[] tempto = mLocalMessage.summary.getTo().split(",");

			recipients_to.append(MessageView.formatAddress(mLocalMessage.summary.getFrom()));
			for (int j = 0; j < tempto.length; j++) {

				String str = MessageView.formatAddress(tempto[j]);
				if (((recipients_to == null) || (!str.contains(myEmail)))
						&& ((recipients_to == null)
						|| (!str.contains(sendFrom)) || (!recipients_to.toString()
						.contains(sendFrom)))) {
					recipients_to.append(str);
				}
			}
			StringBuffer ccAddresses = new StringBuffer();
			String[] cccc = mLocalMessage.summary.getCc().split(",");
			for (int i = 0; i < cccc.length; i++) {
				ccAddresses.append(MessageView.formatAddress(cccc[i]));
			}
			String cc_address = ccAddresses.toString();

			StringBuffer bbb = new StringBuffer();

			String[] bbccc = mLocalMessage.summary.getBcc().split(",");
			for (int i = 0; i < bbccc.length; i++) {
				bbb.append(MessageView.formatAddress(bbccc[i]));
			}
			String bcc_address = bbb.toString();

			if (!ShowActivity.useSelfProgrammer
					&& ShakeSettings.getInstance(this).isEnabled()
					&& ShakeSettings.getInstance(this).isComposeEnabled()
					&& (ShowActivity.shaken)
					) {
				// The shake path sends the header's To line with spaces removed, plus the built Cc
				// list.
				String mRecipient = mLocalMessage.getHeaderInfo().getTo()
						.replace(" ", "");

				ComposeHelper.broadcastCompose(this, this.currentAccount, getApplication(),
						mRecipient, cc_address, null, mLocalMessage, true, "Re: ");
				return;
			}

			if (!ShowActivity.useSelfProgrammer
					&& (ShowActivity.shaken)
					&& (ShakeSettings.getInstance(this).isEnabled())
					&& (ShakeSettings.getInstance(this).isComposeEnabled())) {
				return;
			}
			// A message with no sender gets an error toast instead of a composer.
			if ("".equals(sendFrom)) {
				Toast.makeText(this,
						getString(R.string.email_message_error), 2000)
						.show();
				return;
			}
			Intent i = new Intent();
			if ((mLocalMessage.summary.getHtmlBody() != null)
					&& (mLocalMessage.summary.getHtmlBody().toUpperCase()
					.replace(" ", "").indexOf("<IMGSRC=") <= -1)) {
				mLocalMessage.summary.getHtmlBody().toUpperCase()
						.replace(" ", "").indexOf("<IMG");
			}

			i.setClass(this, ComposeEMail.class);
			i.putExtra("reply_all", "reply_all");
			i.putExtra("cur_accountuuid", this.currentAccount.getUuid());
			i.putExtra("send_to", recipients_to.toString());
			i.putExtra("send_to_cc", cc_address);
			i.putExtra("send_to_bcc", bcc_address);
			i.putExtra("forward_uid", mLocalMessage.getUid());
			i.putExtra("foldername", this.folderName);
			i.putExtra("subject", "Re: " + mLocalMessage.summary.getSubject());
			i.putExtra("body", new StringBuilder(String.valueOf(quotedText))
					.append(TaggedMessageCrypto.decryptIfEncrypted(mLocalMessage)).toString());

			i.setAction("com.emessager.email.ACTION_REPLY_ALL");
			startActivity(i);
			return;
		}
		Toast.makeText(this,
				R.string.email_current_enceypt, 2000)
				.show();
	}

	/**
	 * Forwards only a starred (decrypted) message. The shake path broadcasts and returns first;
	 * otherwise a message not fully downloaded, or one with no sender, gets a toast instead of a
	 * composer.
	 */
	private void forwardMessage(MessageItem messageItem) {
		if ((this.currentAccount != null)
				&& (!this.currentAccount.isUsable())) {
			AdvertiseSettingStore
					.getInstance(this).show(
							getString(R.string.unuse_accounts));
			return;
		}
		if (!messageItem.starred) {
			Toast.makeText(this,
					R.string.email_current_enceypt, 2000)
					.show();
		} else {
			LocalMessage mLocalMessage = ComposeHelper.loadMessage(
					this.currentAccount, "INBOX", messageItem.message.makeMessageReference().uid);
			if (ShakeSettings.getInstance(this).isEnabled()
					&& ShakeSettings.getInstance(this).isComposeEnabled()
					&& (ShowActivity.shaken)
					&& (!ShowActivity.useSelfProgrammer)) {
				ComposeHelper.broadcastCompose(this,this.currentAccount, getApplication(), null, null, null,
						mLocalMessage, true, "Fw: ");
				return;
			}
			if ((ShowActivity.useSelfProgrammer)
					|| (!(ShowActivity.shaken)
					|| (!(ShakeSettings.getInstance(this).isEnabled()))
					|| (!(ShakeSettings.getInstance(this).isComposeEnabled())))) {
				// X_DOWNLOADED_FULL must be set, because a partial message would forward without
				// its attachments.
				if (!mLocalMessage
						.isSet(Flag.X_DOWNLOADED_FULL)) {
					Toast.makeText(this,
							getString(R.string.message_compose_attachments_skipped_toast), 2000)
							.show();
				} else if ((mLocalMessage.getFrom() == null)
						|| ((mLocalMessage.getFrom() != null) && (mLocalMessage
								.getFrom().length == 0))) {
					Toast.makeText(this,
							getString(R.string.email_message_error), 2000)
							.show();
				} else {
					String quotedText = "";
					try {
						Message current = mLocalMessage;
						quotedText = ComposeHelper.buildQuoteHeader(mLocalMessage,
								current.getFrom(),
								current.getRecipients(Message.RecipientType.TO));
					} catch (MessagingException e) {
						e.printStackTrace();
					}
					Intent intent = new Intent();
					intent.setClass(this, ComposeEMail.class);
					intent.putExtra("cur_accountuuid",
							this.currentAccount.getUuid());
					intent.putExtra("fw", "fw");
					intent.putExtra("subject", "Fw: " + mLocalMessage.summary.getSubject());
					intent.putExtra("body", new StringBuilder(String
							.valueOf(quotedText)).append(
							TaggedMessageCrypto.decryptIfEncrypted(mLocalMessage)).toString());
					intent.putExtra("foldername", this.folderName);
					intent.putExtra("forward_uid", mLocalMessage.getUid());
					intent.setAction("com.emessager.email.ACTION_FORWARD");
					startActivity(intent);
				}
			}
		}
	}

	/**
	 * Shows dialog 1 when MailApp asks to confirm mark-all-read, otherwise marks at once.
	 */
	void confirmMarkAllRead(Account account, String folder) {
		if (MailApp.isConfirmMarkAllAsRead()) {
			showDialog(1);
		} else {
			markAllRead();
		}
	}

	/**
	 * Marks the whole folder read through the controller, then sets read on every loaded item
	 * under the list lock and redraws. If anything throws, such as with no folderInfo, the
	 * exception is caught and the rest of the steps are skipped.
	 */
	final void markAllRead() {
		try {
			this.messagingController.markAllMessagesRead(
					this.currentAccount, this.folderInfo.name);
			synchronized (this.messageAdapter.items) {
				Iterator<MessageItem> iterator = this.messageAdapter.items.iterator();
				while (iterator.hasNext()) {
					MessageItem item = (MessageItem) iterator.next();
					item.read = true;
				}
			}
			this.refresher.refresh();
		} catch (Exception e) {
		}
	}

	/**
	 * Asks the controller to expunge the folder, with no listener.
	 */
	private void syncFolder(Account account, String folder) {
		this.messagingController.expunge(account, folder, null);
	}

	/**
	 * Dialog 1 confirms mark-all-read, 16 is the progress dialog shown while add-all runs, and
	 * dialog_confirm_spam confirms moving pendingItems to spam.
	 */
	@Override
	public Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 1:
			String dialogText;
			if (this.folderInfo.displayName.equals("NONE"))
				dialogText = getString(R.string.mark_all_as_read_dlg_instructions);
			else
				dialogText = getString(
						R.string.mark_all_as_read_dlg_instructions_fmt,
						this.folderInfo.displayName);
			dialog = DialogHelper.createDialog(this, id,
					R.string.action_show, dialogText, R.string.okay_action,
					R.string.cancel_action, new MarkAllReadConfirmListener(this));
			break;
		case 16:
			addingDialog = new ProgressDialog(this);
			addingDialog.setTitle(R.string.action_show);
			addingDialog.setCanceledOnTouchOutside(false);
			addingDialog.setMessage(getString(R.string.adding));
			// Style 1 is ProgressDialog.STYLE_HORIZONTAL, a bar with a count, unlike the spinner
			// style 0 used elsewhere.
			addingDialog.setProgressStyle(1);
			dialog = addingDialog;
			break;
		case R.id.dialog_confirm_spam:
			dialog = DialogHelper.createDialogWithButtons(this, id,
					R.string.action_show, "",
					R.string.dialog_confirm_spam_confirm_button,
					R.string.dialog_confirm_spam_cancel_button,
					new ReleasePendingRunnable(this), new ResetPendingRunnable(this));
			break;
		default:
			dialog = super.onCreateDialog(id);
		}
		return dialog;
	}

	/**
	 * Runs before each show, so the spam text counts the current pendingItems. With 3 items the
	 * plural resource is formatted with 3.
	 */
	@Override
	public void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case 1:
			if (this.folderInfo != null) {
				String dialogText = null;
				dialogText = getString(R.string.mark_all_as_read_dlg_instructions);
				((CustomAlertDialog) dialog).setDialogMessage(dialogText);
			}
			break;
		case R.id.dialog_confirm_spam:
			if (this.pendingItems == null)
				break;
			int itemsAmount = this.pendingItems.size();
			String displayString = this.getResources().getQuantityString(
					R.plurals.dialog_confirm_spam_message, itemsAmount,
					itemsAmount);
			((CustomAlertDialog) dialog).setDialogMessage(displayString);
			break;
		default:
			super.onPrepareDialog(id, dialog);
		}
	}

	/**
	 * Uses the message's own folder and account rather than currentAccount, so it also works for
	 * search results from other accounts. The controller is told first, then the local field is
	 * flipped and the rows redrawn.
	 */
	private void toggleRead(MessageItem item) {
		Message message = item.message;
		String folderName = message.getFolder().getName();
		Account account = message.getFolder().getAccount();

		messagingController
				.setFlag(account, folderName,
						new String[] { item.messageId }, Flag.SEEN, !item.read);
		item.read = !item.read;

		messageAdapter.notifyDataSetChanged();
	}

	/**
	 * The FLAGGED state is kept in the item's answered field.
	 */
	void toggleFlag(MessageItem item) {
		Message message = item.message;
		String folderName = message.getFolder().getName();
		Account account = message.getFolder().getAccount();

		messagingController.setFlag(account, folderName,
				new String[] { item.messageId }, Flag.FLAGGED, !item.answered);
		item.answered = !item.answered;

		messageAdapter.notifyDataSetChanged();
	}

	/**
	 * The all-messages view, shown as "NONE" or by its title, has no folder of its own, so
	 * checking mail there checks INBOX.
	 */
	final void checkNewMail(Account account, String folderName) {
		Toast.makeText(this, this.getString(R.string.check_new_email), Toast.LENGTH_LONG)
				.show();
		if ((folderName.equals(this
				.getString(R.string.search_all_messages_title)))
				|| (folderName.equals("NONE"))) {
			folderName = "INBOX";
		}
		this.messagingController.checkMail(account, folderName,
				this.messageAdapter.listener, null);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.message_list_option, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The batch items act on the selected mails, so they show only while some are selected.
		for (int id : batchOperationIds) {
			menu.findItem(id).setVisible(selectedCount > 0);
		}
		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * The first switch handles actions that work in any view; settings and sort only break out of
	 * it. During a search every remaining item returns false, including settings and sort after
	 * their dialogs are shown. Outside a search the second switch runs the folder-only actions.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean r = true;
		List<MessageItem> checkList = this.getSelectedMessages();
		int itemId = item.getItemId();

		switch (itemId) {
		case R.id.compose:
			composeMessage();
			return r;
		case R.id.accounts:
			openAccounts();
			return r;
		case R.id.settings:
			showSettingsMenu();
			break;
		case R.id.set_sort:
			showSortMenu();
			break;
		case R.id.select_all:
		case R.id.batch_select_all:
			selectAll(true);
			refreshOnUi();
			return r;
		case R.id.batch_delete_op:
			confirmDelete(checkList);
			return r;
		case R.id.batch_mark_read_op:
			setMessagesFlag(checkList, Flag.SEEN, true);
			return r;
		case R.id.batch_flag_op:
			setMessagesFlag(checkList, Flag.FLAGGED, true);
			return r;
		case R.id.batch_mark_unread_op:
			setMessagesFlag(checkList, Flag.SEEN, false);
			return r;
		case R.id.batch_unflag_op:
			setMessagesFlag(checkList, Flag.FLAGGED, false);
			return r;
		case R.id.batch_deselect_all:
			selectAll(false);
			refreshOnUi();
			return r;
		default:
			break;
		}

		if (this.queryString != null) {
			r = false;
		} else {
			switch (itemId) {
			case 0:
			case R.id.list_folders:
				openFolderList();
				break;
			// Check mail does nothing here; the check mail button has its own listener.
			case R.id.check_mail:
				break;
			case R.id.send_messages:
				messagingController.sendPendingMessages(currentAccount, messageAdapter.listener);
				break;
			case R.id.mark_all_as_read:
				if (folderName != null) {
					confirmMarkAllRead(currentAccount, folderName);
				}
				break;
			case R.id.batch_archive_op:
				archiveMessages(checkList);
				break;
			case R.id.batch_spam_op:
				confirmSpamMessages(checkList);
				break;
			case R.id.batch_move_op:
				moveMessages(checkList);
				break;
			case R.id.batch_copy_op:
				copyMessages(checkList);
				break;
			case R.id.expunge:
				if (this.folderInfo != null) {
					syncFolder(this.currentAccount, this.folderInfo.name);
				}
				break;
			default:
				r = super.onOptionsItemSelected(item);
			}
		}
		return r;
	}

	/**
	 * Pre-selected row of the sort dialog, updated from the stored sort name.
	 */
	int sortIndex = 0;

	public void showSettingsMenu() {
		AlertDialogBuilder builder = new AlertDialogBuilder(this);
		builder.setTitle(getString(R.string.preferences_action));
		builder.setItems(
				getResources().getStringArray(
						R.array.set_menu_item),
				new FolderChoiceDialogListener(this));
		builder.create().show();
	}

	/**
	 * Marks the stored sort type as the checked row; SortOrderDialogListener handles the choice.
	 */
	public void showSortMenu() {
		if (this.messagingController != null) {
			String oldSortName = Preferences.getEncodedString(
					"EMAIL_KEY_10042", "");
			if (!"".equals(oldSortName)) {
				this.sortIndex = this.messagingController
						.getSortIndex(oldSortName);
			}
		}
		AlertDialogBuilder builder = new AlertDialogBuilder(this);
		builder.setTitle(getString(R.string.sort_by));
		builder.setCancelable(true);

		builder.setSingleChoiceItems(
				getResources().getStringArray(
						R.array.sort_menu_item),
				this.sortIndex, new SortOrderDialogListener(this));
		builder.create().show();
	}

	/**
	 * Uses the item saved when the menu was built and falls back to the menu position. The saved
	 * item is cleared so a later menu cannot reuse it.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		MessageItem messageItem = this.contextItem;
		if (messageItem == null) {
			messageItem = (MessageItem) this.messageAdapter.getItem(info.position);
		}

		this.contextItem = null;

		if (messageItem == null) {
			return super.onContextItemSelected(item);
		}

		List<MessageItem> selection = singletonOf(messageItem);
		switch (item.getItemId()) {
		case R.id.reply:
			replyToMessage(messageItem);
			break;
		case R.id.forward:
			forwardMessage(messageItem);
			break;
		case R.id.reply_all:
			replyAllToMessage(messageItem);
			break;
		case R.id.open:
			openMessage(messageItem);
			break;
		case R.id.encrypt_dialog:
			// Picks the settings preset given by an entry of MailApp.getSpIntArray(). When its
			// isEnable is 0 only the notice is shown; otherwise a progress dialog opens and the
			// decrypt runnable is posted.
			SettingsHolder holder = SettingsHolder.getInstance().setPresetById(
					MailApp.getSpIntArray()[27]);
			if (holder.getSettings().isEnable == 0) {
				AdvertiseSettingStore.getInstance(this).show((String) null);
			} else {
				showEncryptProgress();
				postBatchAction(selection);
			}
			break;
		case R.id.flag:
			toggleFlag(messageItem);
			break;
		case R.id.share_to_wx:
			if (!messageItem.starred) {
				Toast.makeText(this, R.string.email_current_enceypt, 2000).show();
			} else {
				LocalMessage lMessage = ComposeHelper.loadMessage(this.currentAccount, "INBOX", messageItem.message.makeMessageReference().uid);
				WXEntryActivity.launchWithMessage(this, TaggedMessageCrypto.decryptIfEncrypted(lMessage));
			}
			break;
		case R.id.delete_dialog:
			// Selecting the item outside batch mode opens the delete confirmation through
			// setMessagesSelected.
			if (selection != null && selection.size() > 0) {
				setMessagesSelected(selection, true);
			}
			break;
		case R.id.add_email_contact:
			if (messageItem.message.getFrom().length != 0) {
				String contactName = messageItem.message.getFrom()[0].getPersonal();
				String contactEmail = messageItem.message.getFrom()[0].getAddress();

				String displayName = (!("".equals(contactName)) && contactName != null) ? contactName
						: (contactEmail.indexOf("@") > -1 ? contactEmail
								.split("@")[0] : contactEmail);

				EmailAddressStore.getInstance(this).saveEmailToSystem(contactEmail, displayName, true);
				Toast.makeText(this, this.getString(R.string.success_add_contact), 2000).show();
			}

			break;
		case R.id.mark_as_read:
			toggleRead(messageItem);
			break;
		case R.id.deselect:
			this.setMessagesSelected(selection, false);
			break;
		default:
			break;
		}

		return super.onContextItemSelected(item);
	}

	private void showEncryptProgress() {
		if (encryptDialog != null) {
			encryptDialog.setMessage(getString(R.string.encrypt_message_prodia));
			encryptDialog.setProgressStyle(0);
			encryptDialog.show();
		}
	}

	final void showDeleteProgress() {
		if (deleteDialog != null) {
			deleteDialog.setMessage(getString(R.string.delete_message_prodia));
			deleteDialog.setProgressStyle(0);
			deleteDialog.show();
		}
	}

	/**
	 * The runnable runs later on messageHandler's thread, after the progress dialog is shown.
	 */
	private void postBatchAction(final List<MessageItem> itemList) {
		messageHandler.post(new MarkDecryptedRunnable(this, itemList));
	}

	public void setProgressVisible(boolean visible) {
		setProgressBarIndeterminateVisibility(visible);
		ProgressBar progressBar = (ProgressBar) listView.findViewById(R.id.message_list_progress);
		if (progressBar != null) {
			progressBar.setIndeterminate(true);
			if (visible) {
				progressBar.setVisibility(View.VISIBLE);
			} else {
				progressBar.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Drafts lose reply, forward, flag, select and read items. Encrypt and share appear only for
	 * starred items, and share also needs WXShareHelper.isWeChatInstalled to be true. The read and
	 * flag titles switch to their undo forms for read or flagged items.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		MessageItem messageItem = (MessageItem) messageAdapter
				.getItem(resolvePosition(info.position));
		contextItem = messageItem;

		if (messageItem == null) {
			return;
		}

		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.message_list_context, menu);

		if (messageItem.message.getFolderName().equals(ComposeHelper.DRAFTS_MAILBOX)) {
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
		if (!(messageItem.message.getFolderName().equals("INBOX")) && !(messageItem.message.getFolderName().equals("OUTBOX"))
				&& !(messageItem.message.getFolderName().equals("NONE"))
				&& !(messageItem.message.getFolderName().equals(
						getString(R.string.special_mailbox_name_out_box)))) {
			messageItem.message.getFolderName().equals(
					getString(R.string.special_mailbox_name_sent));
		}
		if (messageItem.starred) {
			menu.findItem(R.id.encrypt_dialog).setVisible(true);
			menu.findItem(R.id.share_to_wx).setVisible(true);
		} else {
			menu.findItem(R.id.encrypt_dialog).setVisible(false);
			menu.findItem(R.id.share_to_wx).setVisible(false);
		}
		if(!WXShareHelper.isWeChatInstalled(this)){
			menu.findItem(R.id.share_to_wx).setVisible(false);
		}
		// An empty subject is shown as the generic "no subject" text.
		menu.setHeaderTitle("".equals(messageItem.message.getSubject()) ? getString(R.string.general_no_subject)
				: messageItem.message.getSubject());

		if (messageItem.read) {
			menu.findItem(R.id.mark_as_read).setTitle(
					R.string.message_list_mark_unread_action);
		}

		if (messageItem.answered) {
			menu.findItem(R.id.flag).setTitle(R.string.unflag_action);
		}
	}

	/**
	 * Builds the load-more footer once; it is hidden for searches. Its holder keeps the progress
	 * bar, found through the activity's view tree, and the title text, so updateFooter can update
	 * them without further lookups.
	 */
	private View createFooter(ViewGroup parent) {
		if (loadMoreFooter == null) {
			loadMoreFooter = layoutInflater.inflate(
					R.layout.message_list_item_footer, parent, false);
			footerContent = (LinearLayout) loadMoreFooter
					.findViewById(R.id.message_list_footer);
			if (queryString != null) {
				loadMoreFooter.setVisibility(View.GONE);
			}
			loadMoreFooter.setId(R.layout.message_list_item_footer);

			ItemViewHolder2 holder = new ItemViewHolder2();
			holder.progressBar = (ProgressBar) findViewById(R.id.message_list_progress);
			holder.progressBar.setIndeterminate(true);
			holder.titleText = (TextView) loadMoreFooter
					.findViewById(R.id.main_text);
			loadMoreFooter.setTag(holder);
		}

		return loadMoreFooter;
	}

	private View createProgressFooter(ViewGroup parent) {
		if (progressFooter == null) {
			progressFooter = layoutInflater.inflate(
					R.layout.message_list_progressbar_footer, parent, false);
		}

		return progressFooter;
	}

	/**
	 * Four states. With no folder or account the spinner is hidden. While loading, the text says
	 * "checking new mail" if checkingMail is set and no item load is pending, otherwise "loading",
	 * which also clears pendingLoad. When idle it offers "load more", using the display count
	 * unless that is 0. After a failed check it shows the failure text.
	 */
	final void updateFooter() {
		ItemViewHolder2 viewHolder2 = (ItemViewHolder2) this.loadMoreFooter
				.getTag();

		viewHolder2.titleText
				.setBackgroundResource(R.drawable.load_more_messages_fmt_xml);
		viewHolder2.titleText.setTextSize(14.0F);

		if ((this.folderInfo == null) || (this.currentAccount == null)) {
			viewHolder2.progressBar.setVisibility(View.INVISIBLE);
		} else if (this.folderInfo.loading) {
			if ((checkingMail) && (!pendingLoad)) {
				viewHolder2.titleText
						.setText(getString(R.string.check_new_email));
			} else {
				pendingLoad = false;
				viewHolder2.titleText
						.setText(getString(R.string.loading_email));
			}

			viewHolder2.progressBar.setVisibility(View.VISIBLE);
		} else {
			if (!(this.folderInfo.lastCheckFailed)) {
				viewHolder2.titleText
						.setBackgroundResource(R.drawable.load_more_messages_fmt_xml);
				viewHolder2.titleText.setTextSize(14.0F);
				int accountExtraStringResId = this.currentAccount.getDisplayCount();
				if (accountExtraStringResId == 0) {
					viewHolder2.titleText
							.setText(getString(R.string.message_list_load_more_messages_action));
				} else {
					viewHolder2.titleText.setText(String.format(
							getString(R.string.load_more_messages_fmt),
							Integer.valueOf(this.currentAccount.getDisplayCount())));
				}
			} else {
				viewHolder2.titleText.setTextSize(14.0F);
				viewHolder2.titleText
						.setBackgroundResource(R.drawable.load_more_messages_fmt_xml);
				viewHolder2.titleText
						.setText(getString(R.string.status_loading_more_failed));
			}
			viewHolder2.progressBar.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Hides the batch bar with an animation, but only outside batch mode; an already hidden bar is
	 * left alone.
	 */
	final void hideBatchBar() {
		if (!(this.batchActive) && (this.batchButtonArea.getVisibility() != View.GONE)) {
			this.batchButtonArea.setVisibility(View.GONE);
			Animation disappear = AnimationUtils.loadAnimation(this,
					R.anim.footer_disappear);

			this.batchButtonArea.startAnimation(disappear);
		}
	}

	/**
	 * Resets the button label to "delete", because onClick decides between delete and add-all by
	 * comparing that label.
	 */
	final void showBatchBar() {
		if (this.batchButtonArea.getVisibility() != View.VISIBLE) {
			this.batchButtonArea.setVisibility(View.VISIBLE);
			this.batchDeleteButton.setText(R.string.delete);
			Animation appear = AnimationUtils.loadAnimation(this,
					R.anim.footer_appear);
			appear.setAnimationListener(this);

			this.batchButtonArea.startAnimation(appear);
		}
	}

	/**
	 * The redraw runnable is posted to the UI thread, so this is safe from handler or worker
	 * callbacks.
	 */
	final void refreshOnUi() {
		runOnUiThread(new RefreshListRunnable(this));
	}

	/**
	 * With answered true, reports whether any checked item is not flagged; with false, whether any
	 * checked item is unread. For example, two checked items, one unread, with false gives true.
	 */
	final boolean hasSelectedWithState(boolean answered) {
		synchronized (this.messageAdapter.items) {
			for (MessageItem item : this.messageAdapter.items) {
				if (!item.checked) {
					continue;
				}

				if (answered) {
					if (!(item.answered)) {
						return true;
					}
				} else {
					if (!(item.read)) {
						return true;
					}
				}
			}
			return false;
		}
	}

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
		this.messageAdapter.notifyDataSetChanged();
	}

	/**
	 * On focus loss the more panel closes and listPosition is stored for the folder.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if ((!hasFocus) && (moreButtonsPanel.getVisibility() == View.VISIBLE)) {
			this.moreFunctionButton.setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.btn_more_1));
			this.moreButtonsPanel.setVisibility(View.GONE);
		}

		if (!hasFocus) {
			MessageListPosition.getInstance(this.currentAccount)
					.setFolderPosition(this.folderName, listPosition);
		}
	}

	/**
	 * The batch delete button runs delete or add-all depending on its current label. Send mailbox
	 * sends only if some loaded item sits in the outbox, under its localized name or "OUTBOX", and
	 * the network is up. The accounts button toggles the strip between visible and gone.
	 */
	@Override
	public void onClick(View v) {
		if (v == this.batchDeleteButton) {
			if (this.batchDeleteButton.getText().toString()
					.equals(getString(R.string.delete))) {
				confirmDeleteMessages(v.getId());
			} else if (this.batchDeleteButton.getText().toString()
					.equals(getString(R.string.add_all))) {
				addAllMessages(v.getId());
			}
		} else if (v == this.batchDoneButton) {
			pendingLoad = false;
			this.batchActive = false;
			selectAll(false);
		} else if (v == this.chooseAllButton) {
			selectAll(true);
		} else if (v == this.sendMailboxButton) {
			if ((this.currentAccount != null)) {
				if (NetworkUtil.isNetworkAvailable(this)) {
					if (this.moreButtonsPanel.getVisibility() == View.VISIBLE) {
						this.moreFunctionButton.setBackgroundDrawable(getResources().getDrawable(
										R.drawable.btn_more_1));
						this.moreButtonsPanel.setVisibility(View.GONE);
					}

					boolean needSend = false;
					Iterator<MessageItem> iterator;
					for (iterator = this.messageAdapter.items.iterator(); iterator
							.hasNext();) {
						MessageItem item = (MessageItem) iterator.next();
						if ((item.message.getFolderName().equals(
								getString(R.string.special_mailbox_name_outbox))) || (item.message.getFolderName().equals("OUTBOX"))) {
							needSend = true;
							break;
						}
					}
					if (needSend) {
						runOnUiThread(new SendPendingMailRunnable(this));
					} else {
						Toast.makeText(this,
								R.string.email_no_message_to_send, 2000)
								.show();
					}
				} else {
					Toast.makeText(this,
							getString(R.string.chaging_net_work),
							2000).show();
				}
			}
		} else if (v == this.accountsListButton) {
			switch (this.accountsScrollView.getVisibility()) {
			case View.VISIBLE:
				this.accountsScrollView.setVisibility(View.GONE);
				this.accountsListButton
						.setBackgroundResource(R.drawable.hide_accounts_list);
				break;
			case View.GONE:
				this.accountsScrollView.setVisibility(View.VISIBLE);
				this.accountsListButton
						.setBackgroundResource(R.drawable.show_accounts_list);
			}
			this.accountsScrollView.postInvalidate();
		}
		return;
	}

	/**
	 * Collects the checked items under the list lock. Only for the batch delete button are they
	 * removed from the adapter and deleted through the controller, with the count reset to 0. With
	 * nothing checked the batch bar is hidden and a toast shown. The list is refreshed in every
	 * case.
	 */
	void deleteSelectedMessages(int batchButtonResId) {
		List<Message> messageList = new ArrayList<Message>();
		List<MessageItem> removedItems = new ArrayList<MessageItem>();
		synchronized (this.messageAdapter.items) {
			for (MessageItem item : this.messageAdapter.items) {
				if (item.checked) {
					if (batchButtonResId == R.id.batch_delete_button) {
						removedItems.add(item);
					}
					messageList.add(item.message);
				}
			}
		}
		this.messageAdapter.refreshItems(removedItems);
		if (!messageList.isEmpty()) {
			if (batchButtonResId == R.id.batch_delete_button) {
				this.messagingController.deleteMessages(
						(Message[]) messageList.toArray(EMPTY_MESSAGES), null);
				this.selectedCount = 0;
				refreshOnUi();
			}
		} else {
			this.batchButtonArea.setVisibility(View.GONE);
			Toast.makeText(this, R.string.no_message_seletected_toast, Toast.LENGTH_SHORT).show();
		}
		this.refresher.refresh();
	}

	/**
	 * Sets every item to the same state and recounts: 12 items checked gives 12, unchecked gives
	 * 0.
	 */
	final void selectAll(boolean checked) {
		this.selectedCount = 0;
		synchronized (this.messageAdapter.items) {
			for (MessageItem item : this.messageAdapter.items) {
				item.checked = checked;
				this.selectedCount += checked ? 1 : 0;
			}
		}
		this.messageAdapter.notifyDataSetChanged();
		refreshOnUi();
	}

	/**
	 * Moves to the first item's account archive folder; "NONE" means no archive folder, so nothing
	 * moves. The list must not be empty.
	 */
	private void archiveMessages(List<MessageItem> itemList) {
		String account = itemList.get(0).message.getFolder()
				.getAccount().getArchiveFolderName();
		if (!("NONE".equalsIgnoreCase(account))) {
			moveToFolder(itemList, account);
		}
	}

	/**
	 * With confirmation on, the items wait in pendingItems for the spam dialog; otherwise they
	 * move at once.
	 */
	private void confirmSpamMessages(List<MessageItem> itemList) {
		if (MailApp.isConfirmSpam()) {
			pendingItems = itemList;
			showDialog(R.id.dialog_confirm_spam);
		} else
			markAsSpam(itemList);
	}

	/**
	 * Same as archiving, but with the account's spam folder.
	 */
	void markAsSpam(List<MessageItem> itemList) {
		String account = itemList.get(0).message.getFolder()
				.getAccount().getSpamFolderName();
		if (!("NONE".equalsIgnoreCase(account))) {
			moveToFolder(itemList, account);
		}
	}

	/**
	 * The chooser starts from the single item's own folder, or from the current folder for several
	 * items. Request code 1 marks the result as a move.
	 */
	private void moveMessages(List<MessageItem> itemList) {
		if (canTransfer(itemList, OperationType.MOVE)) {
			chooseFolder(1,
					itemList.size() == 1 ? itemList.get(0).message.getFolder()
							: folderInfo.folder, itemList);
		}
	}

	private void copyMessages(List<MessageItem> itemList) {
		if (canTransfer(itemList, OperationType.COPY)) {
			chooseFolder(2,
					itemList.size() == 1 ? itemList.get(0).message.getFolder()
							: folderInfo.folder, itemList);
		}
	}

	/**
	 * The items are kept in pendingItems until onActivityResult receives the chosen folder.
	 */
	private void chooseFolder(int activityFlag, Folder folder,
			List<MessageItem> itemList) {
		Intent intent = new Intent(this, ChooseFolder.class);
		intent.putExtra("ect.emessager.email.ChooseFolder_account", folder.getAccount().getUuid());
		intent.putExtra("ect.emessager.email.ChooseFolder_curfolder", folder.getName());
		intent.putExtra("ect.emessager.email.ChooseFolder_selfolder", folder.getAccount().getLastSelectedFolderName());
		pendingItems = itemList;
		startActivityForResult(intent, activityFlag);
	}

	protected void redirectToAccounts() {
		Accounts.listAccounts(this);
	}

	// list positions are used without any header offset
	int resolvePosition(int pos) {
		if (listView != null) {
			return (pos);
		} else
			return (pos);
	}

	/**
	 * Shows progress dialog 16, then sends what 1 with the button id in arg1 to addHandler. With
	 * no selection it only shows a toast.
	 */
	private void addAllMessages(int batchButtonResId) {
		if (selectedCount > 0) {
			showDialog(16);
			android.os.Message msg = addHandler.obtainMessage();
			msg.what = 1;
			msg.arg1 = batchButtonResId;
			addHandler.sendMessage(msg);
		} else
			Toast.makeText(this, this.getString(R.string.no_choice_no_add),
					2000).show();

	}

	/**
	 * Only changed items adjust the count, so re-selecting a checked item leaves it alone. For
	 * example, with one of two items checked, selecting both adds 1. Outside batch mode, selecting
	 * opens the delete confirmation straight away.
	 */
	void setMessagesSelected(List<MessageItem> messagelist,
			boolean newState) {
		for (MessageItem item : messagelist) {
			if (item.checked != newState) {
				item.checked = newState;
				this.selectedCount += newState ? 1 : -1;
			}
		}

		this.messageAdapter.notifyDataSetChanged();
		if (!this.batchActive && newState) {
			confirmDeleteMessages(R.id.batch_delete_button);
		}
	}

	/**
	 * Shows the delete confirmation for the selected items. The "complete delete" neutral button
	 * is offered only outside the drafts and trash folders, compared by their localized names.
	 * With nothing selected a short toast is shown instead (duration 0 is Toast.LENGTH_SHORT).
	 */
	private void confirmDeleteMessages(int batchButtonResId) {
		pendingLoad = false;

		if (this.selectedCount > 0) {
			AlertDialogBuilder builder = new AlertDialogBuilder(this);
			builder.setTitle(this.getString(R.string.action_show));
			builder.setMessage(String.format(this
					.getString(R.string.is_delete_current_action)));
			builder.setPositiveButton(R.string.okay_action,
					new BatchDeleteDialogListener(this,
							batchButtonResId));
			builder.setNegativeButton(R.string.cancel_action,
					new ClearDialogListener(this));
			if ((this.folderName != null)
					&& (!this.folderName.equals(this
							.getString(R.string.special_mailbox_name_drafts)))
					&& (!this.folderName
							.equals(this
									.getString(R.string.special_mailbox_name_trash)))) {
				builder.setNeutralButton(
						this.getString(R.string.complete_delete),
						new BatchDeleteConfirmListener(this,
								batchButtonResId));
			}
			builder.create().show();
		} else {
			Toast.makeText(this,
					this.getString(R.string.no_message_seletected_toast), 0)
					.show();
		}
	}

	/**
	 * An empty list does nothing. SEEN updates read, FLAGGED answered and ECT_HAD_DECRYPTED
	 * starred on each item; other flags only reach the controller. The rows are redrawn
	 * afterwards.
	 */
	void setMessagesFlag(List<MessageItem> itemList, Flag flag,
			boolean newState) {
		if (itemList.isEmpty())
			return;

		Message[] messages = new Message[itemList.size()];

		int i = 0;
		for (MessageItem item : itemList) {
			messages[(i++)] = item.message;

			if (flag == Flag.SEEN)
				item.read = newState;
			else if (flag == Flag.FLAGGED)
				item.answered = newState;
			else if (flag == Flag.ECT_HAD_DECRYPTED) {
				item.starred = newState;
			}
		}

		messagingController.setFlagForMessages(messages, flag, newState);
		messageAdapter.notifyDataSetChanged();
	}

	/**
	 * The first item's account must allow moving or copying from it, and each message must pass
	 * the controller's check. The first message that fails shows a toast and stops the check. An
	 * empty list returns false.
	 */
	private boolean canTransfer(List<MessageItem> itemList,
			OperationType operation) {

		if (itemList.isEmpty()) {
			return false;
		}

		boolean first = true;
		for (MessageItem item : itemList) {
			Message msg = item.message;
			if (first) {
				first = false;
				Account account = msg.getFolder().getAccount();
				if (operation == OperationType.MOVE) {
					if (!(messagingController.canMoveFrom(account)))
						return false;
				} else {
					if (!(messagingController.canCopyFrom(account)))
						return false;
				}
			}

			if (operation == OperationType.MOVE) {
				if (!(messagingController.canMove(msg))) {
					Toast.makeText(
							this,
							R.string.move_copy_cannot_copy_unsynced_message,
							1).show();
					return false;
				}
			} else if (!(messagingController.canCopy(msg))) {
				Toast.makeText(this,
						R.string.move_copy_cannot_copy_unsynced_message, 1)
						.show();
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns an immutable one-element list.
	 */
	private List<MessageItem> singletonOf(MessageItem item) {
		return Collections.singletonList(item);
	}

	/**
	 * Copies the checked items under the list lock, so callers can use the result while the list
	 * changes.
	 */
	private List<MessageItem> getSelectedMessages() {
		List<MessageItem> itemlist = new ArrayList<MessageItem>();
		synchronized (this.messageAdapter.items) {
			for (MessageItem item : this.messageAdapter.items) {
				if (!item.checked)
					continue;

				itemlist.add(item);
			}

			return itemlist;
		}
	}

	private void copyToFolder(List<MessageItem> itemList, String folder) {
		transferMessages(itemList, folder, OperationType.COPY);
	}

	private void moveToFolder(List<MessageItem> itemList, String folder) {
		transferMessages(itemList, folder, OperationType.MOVE);
	}

	/**
	 * A "NONE" destination is ignored. All items must share the first item's account and folder; a
	 * mismatch, or any message that cannot move or copy, returns without transferring anything. A
	 * move also drops the items from the list, while a copy leaves them.
	 */
	private void transferMessages(List<MessageItem> itemList, String folder,
			OperationType operation) {

		if ("NONE".equalsIgnoreCase(folder))
			return;

		List<Message> messageList = new ArrayList<Message>(itemList.size());
		boolean flag = true;
		String folderIn = null;
		Account account = null;
		for (MessageItem messageItem : itemList) {
			Message message = messageItem.message;
			if (flag) {
				flag = false;
				folderIn = message.getFolder().getName();
				account = message.getFolder().getAccount();

				if (operation == OperationType.MOVE) {
					if (!(messagingController.canMoveFrom(account))) {
						return;
					}
				} else if (!(messagingController.canCopyFrom(account))) {
					return;
				}
			} else if ((!(account.equals(message.getFolder().getAccount()))) || (!(folderIn.equals(message.getFolder().getName())))) {
				return;
			}

			if (operation == OperationType.MOVE) {
				if (!(messagingController.canMove(message))) {
					Toast.makeText(
							this,
							R.string.move_copy_cannot_copy_unsynced_message,
							1).show();
					return;
				}
			} else if (!(messagingController.canCopy(message))) {
				Toast.makeText(this,
						R.string.move_copy_cannot_copy_unsynced_message, 1)
						.show();
				return;
			}

			messageList.add(message);
		}

		if (operation == OperationType.MOVE) {
			messagingController
					.moveMessages(
							account,
							folderIn,
							(Message[]) messageList.toArray(new Message[messageList
									.size()]), folder, null);
			
			this.refresher.removeMessages(itemList);
		} else {
			messagingController.copyMessages(account, folderIn, (Message[])messageList.toArray(new Message[messageList
                  .size()]), folder, null);
		}
	}

	/**
	 * Empties the adapter, points folderName at the localized drafts folder and lists it again,
	 * then refreshes its status.
	 */
	final void clearDrafts() {
		this.messageAdapter.items.clear();
		this.folderName = getResources().getString(
				R.string.special_mailbox_name_drafts);
		this.messagingController.listMessages(
				this.currentAccount, this.folderName,
				this.messageAdapter.listener);
		if ((this.currentAccount != null) && (this.folderName != null)) {
			this.messagingController.refreshFolderStatus(
					this.currentAccount, this.folderName,
					this.messageAdapter.listener);
		}
	}

	/**
	 * Completable callback. It opens the drafts folder chosen by the title and deletes the draft
	 * in draftUid, or the draftUids array when draftUid is empty. On success it reloads the drafts
	 * view, clears draftUid and unregisters this activity from ComposeEMail and the receiver. The
	 * folder is closed in finally.
	 */
	@Override
	public void complete() {
		Folder mDraftsFolder = null;
		try {
			RemoteStore remoteStore = this.currentAccount.getRemoteStore();
			if (this.titleBox
					.getText()
					.toString()
					.equals(getString(R.string.special_mailbox_name_drafts))) {
				mDraftsFolder = remoteStore
						.getFolder(getString(R.string.special_mailbox_name_drafts));
			} else {
				mDraftsFolder = remoteStore.getFolder(ComposeHelper.DRAFTS_MAILBOX);
			}
			mDraftsFolder.open(this, Folder.OpenMode.READ_WRITE);
			if ((draftUid.length() != 0) && (!"".equals(draftUid))) {
				this.draftUids = new String[] { MessageList.draftUid };
			}
			if (mDraftsFolder.deleteDraftMessages(this.draftUids)) {
				clearDrafts();
				MessageList.draftUid = "";
				ComposeEMail.setMailEventListener((Completable) null);
				TackovereMessagerEmailReceiver.setMainScreen((Completable) null);
			}
		} catch (MessagingException e) {
			e.printStackTrace();
		} finally {
			if (mDraftsFolder != null) {
				mDraftsFolder.close();
			}
		}
	}

	/**
	 * Saved position date that a switch refresh restores as the page counter's last check time.
	 */
	long selectDate;
	/**
	 * UIDs passed to deleteDraftMessages; complete() replaces them with draftUid when that is set.
	 */
	String[] draftUids = null;
}
