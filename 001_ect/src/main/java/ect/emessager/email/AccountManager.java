package ect.emessager.email;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The registry of the mail accounts (one per process), kept in the app's account preferences
 * together with the global settings. A new account is found by uuid at once but listed only
 * after its first save.
 */
public class AccountManager {

	public static final String PREFERENCES_NAME = "ect.emessager.email.accounts";

	private static final String KEY_UUIDS = "accountUuids";

	private static final String KEY_DEFAULT = "defaultAccountUuid";

	private static final String KEY_CURRENT = "currentAccountUuid";

	/** uuid of the starred-mail pseudo-account. */
	public static final String STAR_UUID = "star";

	private static AccountManager instance;

	private final Context mContext;

	private final SharedPreferences mPreferences;

	private final Map<String, Account> mAccounts = new LinkedHashMap<String, Account>();

	private final Map<String, Account> mNewAccounts = new LinkedHashMap<String, Account>();

	private Account mStarAccount;

	/**
	 * The registry of the application the context belongs to (a new application, as in tests,
	 * gets a new registry).
	 */
	public static synchronized AccountManager getInstance(Context context) {
		Context app = context.getApplicationContext();
		if (instance == null || instance.mContext != app) {
			instance = new AccountManager(app);
		}
		return instance;
	}

	private AccountManager(Context context) {
		mContext = context;
		mPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		loadAccounts();
	}

	private synchronized void loadAccounts() {
		mAccounts.clear();
		for (String uuid : mPreferences.getString(KEY_UUIDS, "").split(",")) {
			if (uuid.length() > 0) {
				Account account = new Account(mContext, uuid);
				account.load(mPreferences);
				mAccounts.put(uuid, account);
			}
		}
	}

	public SharedPreferences getPreferences() {
		return mPreferences;
	}

	/** The saved accounts, in the order they were first saved. */
	public synchronized Account[] getAccounts() {
		return mAccounts.values().toArray(new Account[mAccounts.size()]);
	}

	/** A new account with default settings; it is listed once saved. */
	public synchronized Account newAccount() {
		Account account = new Account(mContext);
		mNewAccounts.put(account.getUuid(), account);
		return account;
	}

	/** Called by Account.save: lists a new account. */
	synchronized void accountSaved(Account account) {
		mNewAccounts.remove(account.getUuid());
		if (!mAccounts.containsKey(account.getUuid())) {
			mAccounts.put(account.getUuid(), account);
			mPreferences.edit().putString(KEY_UUIDS, join(mAccounts.keySet())).commit();
		}
	}

	private static String join(Iterable<String> uuids) {
		StringBuilder sb = new StringBuilder();
		for (String uuid : uuids) {
			if (sb.length() > 0) {
				sb.append(',');
			}
			sb.append(uuid);
		}
		return sb.toString();
	}

	/** The account of this uuid, saved or new; null when there is none. */
	public synchronized Account getAccount(String uuid) {
		if (uuid == null) {
			return null;
		}
		Account account = mAccounts.get(uuid);
		return account != null ? account : mNewAccounts.get(uuid);
	}

	public Account getAccountByUuid(String uuid) {
		return getAccount(uuid);
	}

	public Account findAccount(String uuid) {
		return getAccount(uuid);
	}

	/**
	 * Removes the account and its saved settings. A default account that goes is replaced by the
	 * first one left.
	 */
	public synchronized void deleteAccount(Account account) {
		mNewAccounts.remove(account.getUuid());
		if (mAccounts.remove(account.getUuid()) == null) {
			return;
		}
		SharedPreferences.Editor editor = mPreferences.edit();
		Account.deleteSettings(mPreferences, editor, account.getUuid());
		editor.putString(KEY_UUIDS, join(mAccounts.keySet()));
		if (account.getUuid().equals(mPreferences.getString(KEY_DEFAULT, null))) {
			editor.remove(KEY_DEFAULT);
		}
		if (account.getUuid().equals(mPreferences.getString(KEY_CURRENT, null))) {
			editor.remove(KEY_CURRENT);
		}
		editor.commit();
	}

	public void removeAccount(Account account) {
		deleteAccount(account);
	}

	/**
	 * The account chosen as default, or the first saved one when none (or a deleted one) was
	 * chosen; null without accounts.
	 */
	public synchronized Account getDefaultAccount() {
		Account account = mAccounts.get(mPreferences.getString(KEY_DEFAULT, ""));
		if (account == null && !mAccounts.isEmpty()) {
			account = mAccounts.values().iterator().next();
			setDefaultAccount(account);
		}
		return account;
	}

	public String getDefaultAccountUuid() {
		Account account = getDefaultAccount();
		return account == null ? null : account.getUuid();
	}

	public void setDefaultAccount(Account account) {
		setDefaultAccount(account.getUuid());
	}

	public synchronized void setDefaultAccount(String uuid) {
		mPreferences.edit().putString(KEY_DEFAULT, uuid).commit();
	}

	/** Remembers the account the user is working in. */
	public synchronized void setCurrentAccount(String uuid) {
		mPreferences.edit().putString(KEY_CURRENT, uuid).commit();
	}

	public void setCurrentAccountUuid(String uuid) {
		setCurrentAccount(uuid);
	}

	/**
	 * The account the user is working in (set with setCurrentAccount); null when none is set or
	 * it is gone.
	 */
	public synchronized Account getIncognitoAccount() {
		return mAccounts.get(mPreferences.getString(KEY_CURRENT, ""));
	}

	/** The pseudo-account (uuid "star") that lists the starred mail of all accounts. */
	public synchronized Account getStarAccount() {
		if (mStarAccount == null) {
			mStarAccount = new Account(mContext, STAR_UUID);
		}
		return mStarAccount;
	}
}
