package ect.emessager.email.activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import ect.emessager.email.Account;
import ect.emessager.email.AccountInfo;
import ect.emessager.email.AccountManager;
import ect.emessager.email.AccountStats;
import ect.emessager.email.R;
import ect.emessager.email.SearchAccount;
import ect.emessager.email.mail.store.LocalStorageManager;
import ect.emessager.email.util.AlertDialogBuilder;
import ect.emessager.email.util.AppHelper;
import ect.emessager.email.util.CustomAlertDialog;
import ect.emessager.email.util.DateUtil;

/**
 * The account list: one row per account with its unread state, the starred pseudo-account, the
 * announcements row, and the account-limit choice when more accounts exist than the preset allows.
 * A row opens the account's inbox in MessageList. A due sign-in is offered when the list opens.
 */
public class Accounts extends EmailActivity {

	Context context = this;

	/** The accounts shown, in the order of the manager. */
	Account[] accountArray = new Account[0];

	AccountsAdapter accountsAdapter;

	/** The list of the account-limit choice dialog. */
	ListView accountListView;

	/** Account uuid to its last computed stats. */
	Map<String, AccountStats> accountStats = new ConcurrentHashMap<String, AccountStats>();

	/** Mail domain ("@domain") to the icon of its rows. */
	Map<String, Integer> accountIcons = new HashMap<String, Integer>();

	CustomAlertDialog choiceDialog;

	Dialog dialog;

	Dialog signInDialog;

	/** Sign-in results (codes 1-3) go to AccountsSignInHandler, any other message to RedirectHandler. */
	Handler handler = new Handler() {
		final Handler signIn = new AccountsSignInHandler(Accounts.this);
		final Handler redirect = new RedirectHandler(Accounts.this);

		@Override
		public void handleMessage(Message msg) {
			(msg.what >= 1 && msg.what <= 3 ? signIn : redirect).handleMessage(msg);
		}
	};

	int retryCount;

	private ListView listView;

	private AccountsHandler accountsHandler = new AccountsHandler(this);

	private AccountsStoreListener storeListener = new AccountsStoreListener(this);

	/** Opens the account list. */
	public static void listAccounts(Context context) {
		context.startActivity(new Intent(context, Accounts.class));
	}

	/** Opens the inbox of the account. */
	public static void openAccount(Activity activity, AccountInfo account) {
		Account opened = (Account) account;
		AccountManager.getInstance(activity).setCurrentAccount(opened.getUuid());
		MessageList.openAccount(activity, opened, opened.getInboxFolderName());
	}

	/** Opens the starred list of the star pseudo-account, over the default account. */
	public static void openDefaultAccount(Activity activity, Account starAccount) {
		Account account = AccountManager.getInstance(activity).getDefaultAccount();
		if (account != null) {
			MessageStarList.openStarredRefresh(activity, account, null);
		}
	}

	/** Switches the list to another account's inbox and leaves the old list. */
	public static void switchAccount(MessageList list, Account account) {
		AccountManager.getInstance(list).setCurrentAccount(account.getUuid());
		MessageList.openSwitchedFolder(list, account, account.getInboxFolderName());
		list.finish();
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.accounts);
		accountIcons.put("@any", R.drawable.email_conversation_icon);
		accountIcons.put("@any_other", R.drawable.email_other_icon);
		listView = (ListView) findViewById(R.id.accounts_list);
		listView.setOnItemClickListener(new AccountItemClickListener2(this));
		findViewById(R.id.accounts_back).setOnClickListener(new AccountsBackClickListener(this));
		findViewById(R.id.accounts_refresh).setOnClickListener(new AccountsRefreshClickListener(this));
		findViewById(R.id.accounts_settings).setOnClickListener(new AccountSettingsClickListener(this));
		findViewById(R.id.accounts_to_main).setOnClickListener(new AccountsToMainClickListener(this));
		findViewById(R.id.accounts_eshop).setOnClickListener(new EShopInstallClickListener(this));
		if (DateUtil.isSendMailExpired()) {
			showSignIn();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		LocalStorageManager.getInstance(getApplication()).addListener(storeListener);
		refreshAccounts();
		if (countChosen() > AppHelper.getAccountLimitCount()) {
			showAccountChoice();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		LocalStorageManager.getInstance(getApplication()).removeListener(storeListener);
	}

	/** Reloads the rows on the UI thread; callable from any thread. */
	void refresh() {
		runOnUiThread(new Runnable() {
			public void run() {
				refreshAccounts();
			}
		});
	}

	/** Rebuilds the rows from the manager and recomputes every account's stats. */
	void refreshAccounts() {
		accountArray = AccountManager.getInstance(this).getAccounts();
		List<AccountInfo> rows = new ArrayList<AccountInfo>();
		for (Account account : accountArray) {
			rows.add(account);
		}
		if (accountArray.length > 0) {
			Account star = AccountManager.getInstance(this).getStarAccount();
			star.setCheckFlag("false");
			star.setDescription(getString(R.string.star_message_list));
			star.setEmail(getString(R.string.star_message_list));
			rows.add(star);
		}
		Account secretary = new Account(this, "secretary");
		secretary.setCheckFlag("false");
		secretary.setDescription(getString(R.string.screens_announcements));
		rows.add(secretary);
		accountsAdapter = new AccountsAdapter(this, rows.toArray(new AccountInfo[rows.size()]));
		listView.setAdapter(accountsAdapter);
		new Thread(new Runnable() {
			public void run() {
				for (Account account : accountArray) {
					try {
						accountStats.put(account.getUuid(), account.getLocalStore().getAccountStats());
					} catch (Exception e) {
						// an account whose store can't be read keeps no stats
					}
				}
				accountsHandler.notifyDataChanged();
			}
		}).start();
	}

	/** Redraws the rows after the default account changed. */
	void updateAccountList() {
		if (accountsAdapter != null) {
			accountsAdapter.notifyDataSetChanged();
		}
	}

	void updateStats(SearchAccount account, AccountStats stats) {
		accountStats.put(account.getUuid(), stats);
		accountsHandler.notifyDataChanged();
	}

	/** Makes the account the current one. */
	void applyAccount(AccountInfo account) {
		AccountManager.getInstance(this).setCurrentAccount(account.getUuid());
	}

	/** Keeps the chosen accounts usable and the others not, then redraws the list. */
	void applyAccountChoice() {
		AccountManager manager = AccountManager.getInstance(this);
		for (Account account : accountArray) {
			account.save(manager);
		}
		refreshAccounts();
	}

	private int countChosen() {
		int count = 0;
		for (Account account : accountArray) {
			if (!"false".equals(account.getAvailableFlag())) {
				count++;
			}
		}
		return count;
	}

	/** Offers the sign-in that is due; its button asks the vendor's server for the points. */
	private void showSignIn() {
		Button signIn = new Button(this);
		signIn.setText(R.string.screens_sign_in);
		signIn.setOnClickListener(new SignInClickListener(this));
		signInDialog = new AlertDialogBuilder(this).setView(signIn).create();
		signInDialog.show();
	}

	/** Asks which accounts to keep using when more exist than the preset allows. */
	private void showAccountChoice() {
		ArrayList<AccountFilterState> items = new ArrayList<AccountFilterState>();
		for (Account account : accountArray) {
			AccountFilterState item = new AccountFilterState(this);
			item.setFilterText(account.getEmail());
			items.add(item);
		}
		accountListView = new ListView(this);
		accountListView.setAdapter(new AccountListAdapter3(this, items));
		choiceDialog = new AlertDialogBuilder(this)
				.setTitle(getString(R.string.choice_accounts, AppHelper.getAccountLimitCount()))
				.setView(accountListView)
				.setCancelable(false)
				.setPositiveButton(R.string.okay_action, new AccountsConfirmListener(this))
				.setNegativeButton(R.string.cancel_action, new DismissDialogListener6(this))
				.create();
		choiceDialog.show();
	}
}
