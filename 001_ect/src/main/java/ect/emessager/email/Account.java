package ect.emessager.email;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;

import ect.emessager.email.mail.MessagingException;
import ect.emessager.email.mail.RemoteStore;
import ect.emessager.email.mail.store.LocalStore;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A mail account: servers, folders, identities and the settings of its screens. Settings are kept
 * in AccountManager's preferences under "<uuid>.<name>" and written by save().
 */
public class Account implements AccountInfo {

	/** Which folders a list shows, syncs or pushes. */
	public enum FolderMode {
		NONE, ALL, FIRST_CLASS, FIRST_AND_SECOND_CLASS, NOT_SECOND_CLASS
	}

	/** When the message view shows its scroll buttons. */
	public enum ScrollButtons {
		NEVER, ALWAYS, KEYBOARD_AVAILABLE
	}

	/** When the message view loads remote pictures. */
	public enum ShowPictures {
		NEVER, ALWAYS, ONLY_FROM_CONTACTS
	}

	public static final String STORAGE_INTERNAL = "InternalStorage";

	public static final String STORAGE_EXTERNAL = "ExternalStorage";

	public static final int DELETE_POLICY_NEVER = 0;

	public static final int DELETE_POLICY_ON_DELETE = 2;

	public static final String INBOX = "INBOX";

	public static final String OUTBOX = "OUTBOX";

	private final Context mContext;

	private final String mUuid;

	private String mDescription;
	private String mStoreUri;
	private String mTransportUri;
	private String mLocalStorageProviderId = STORAGE_INTERNAL;
	private String mDomainName;
	private String mAlwaysBcc;
	private String mQuotePrefix = ">";
	private boolean mReplyAfterQuote = false;
	private boolean mSignatureSuppressed = false;

	private String mInboxFolderName = INBOX;
	private String mOutboxFolderName = OUTBOX;
	private String mDraftsFolderName;
	private String mSentFolderName;
	private String mTrashFolderName;
	private String mArchiveFolderName;
	private String mSpamFolderName;
	private String mAutoExpandFolderName = INBOX;
	private String mLastSelectedFolderName = INBOX;

	private int mCheckFrequency = -1;
	private int mDeletePolicy = DELETE_POLICY_NEVER;
	private int mDisplayCount = 25;
	private int mMessageAge = -1;
	private int mAutoDownloadSize = 32768;
	private int mIdleRefreshMinutes = 24;
	private int mMaxPushFolders = 10;

	private FolderMode mFolderDisplayMode = FolderMode.NOT_SECOND_CLASS;
	private FolderMode mFolderSyncMode = FolderMode.FIRST_CLASS;
	private FolderMode mFolderPushMode = FolderMode.FIRST_CLASS;
	private ScrollButtons mScrollButtons = ScrollButtons.NEVER;
	private ShowPictures mShowPictures = ShowPictures.NEVER;

	private boolean mEnabled = true;
	private boolean mNotifyNewMail = true;
	private boolean mNotifySelfNewMail = true;
	private boolean mNotifySync = true;
	private boolean mNotificationOpensUnread = true;
	private boolean mPushPollOnConnect = true;
	private boolean mPushEnabled = true;
	private boolean mSyncRemoteDeletions = true;
	private boolean mOutboxTrimEnabled = true;
	private boolean mNeedGuide = true;

	private String mCheckFlag;
	private String mAvailableFlag;
	private String mExchangeInfo;

	private final NotificationSetting mNotificationSetting = new NotificationSetting();

	private List<Identity> mIdentities;

	/**
	 * A new account with default settings (AccountManager.newAccount).
	 */
	Account(Context context) {
		this(context, UUID.randomUUID().toString());
		Identity identity = new Identity();
		identity.setSignatureUse(true);
		identity.setDescription("initial identity");
		mIdentities = new ArrayList<Identity>();
		mIdentities.add(identity);
	}

	/**
	 * An account of this uuid; load() reads its saved settings.
	 */
	public Account(Context context, String uuid) {
		mContext = context;
		mUuid = uuid;
		mIdentities = new ArrayList<Identity>();
	}

	private static String key(String uuid, String name) {
		return uuid + "." + name;
	}

	/**
	 * Reads the settings saved for this uuid; missing ones keep their defaults.
	 */
	synchronized void load(SharedPreferences prefs) {
		mDescription = prefs.getString(key(mUuid, "description"), mDescription);
		mStoreUri = prefs.getString(key(mUuid, "storeUri"), mStoreUri);
		mTransportUri = prefs.getString(key(mUuid, "transportUri"), mTransportUri);
		mLocalStorageProviderId = prefs.getString(key(mUuid, "localStorageProvider"), mLocalStorageProviderId);
		mDomainName = prefs.getString(key(mUuid, "domainName"), mDomainName);
		mAlwaysBcc = prefs.getString(key(mUuid, "alwaysBcc"), mAlwaysBcc);
		mQuotePrefix = prefs.getString(key(mUuid, "quotePrefix"), mQuotePrefix);
		mReplyAfterQuote = prefs.getBoolean(key(mUuid, "replyAfterQuote"), mReplyAfterQuote);
		mSignatureSuppressed = prefs.getBoolean(key(mUuid, "signatureSuppressed"), mSignatureSuppressed);
		mInboxFolderName = prefs.getString(key(mUuid, "inboxFolderName"), mInboxFolderName);
		mOutboxFolderName = prefs.getString(key(mUuid, "outboxFolderName"), mOutboxFolderName);
		mDraftsFolderName = prefs.getString(key(mUuid, "draftsFolderName"), mDraftsFolderName);
		mSentFolderName = prefs.getString(key(mUuid, "sentFolderName"), mSentFolderName);
		mTrashFolderName = prefs.getString(key(mUuid, "trashFolderName"), mTrashFolderName);
		mArchiveFolderName = prefs.getString(key(mUuid, "archiveFolderName"), mArchiveFolderName);
		mSpamFolderName = prefs.getString(key(mUuid, "spamFolderName"), mSpamFolderName);
		mAutoExpandFolderName = prefs.getString(key(mUuid, "autoExpandFolderName"), mAutoExpandFolderName);
		mLastSelectedFolderName = prefs.getString(key(mUuid, "lastSelectedFolderName"), mLastSelectedFolderName);
		mCheckFrequency = prefs.getInt(key(mUuid, "automaticCheckIntervalMinutes"), mCheckFrequency);
		mDeletePolicy = prefs.getInt(key(mUuid, "deletePolicy"), mDeletePolicy);
		mDisplayCount = prefs.getInt(key(mUuid, "displayCount"), mDisplayCount);
		mMessageAge = prefs.getInt(key(mUuid, "messageAge"), mMessageAge);
		mAutoDownloadSize = prefs.getInt(key(mUuid, "autoDownloadSize"), mAutoDownloadSize);
		mIdleRefreshMinutes = prefs.getInt(key(mUuid, "idleRefreshMinutes"), mIdleRefreshMinutes);
		mMaxPushFolders = prefs.getInt(key(mUuid, "maxPushFolders"), mMaxPushFolders);
		mFolderDisplayMode = readEnum(prefs, "folderDisplayMode", FolderMode.class, mFolderDisplayMode);
		mFolderSyncMode = readEnum(prefs, "folderSyncMode", FolderMode.class, mFolderSyncMode);
		mFolderPushMode = readEnum(prefs, "folderPushMode", FolderMode.class, mFolderPushMode);
		mScrollButtons = readEnum(prefs, "hideButtonsEnum", ScrollButtons.class, mScrollButtons);
		mShowPictures = readEnum(prefs, "showPicturesEnum", ShowPictures.class, mShowPictures);
		mEnabled = prefs.getBoolean(key(mUuid, "enabled"), mEnabled);
		mNotifyNewMail = prefs.getBoolean(key(mUuid, "notifyNewMail"), mNotifyNewMail);
		mNotifySelfNewMail = prefs.getBoolean(key(mUuid, "notifySelfNewMail"), mNotifySelfNewMail);
		mNotifySync = prefs.getBoolean(key(mUuid, "notifyMailCheck"), mNotifySync);
		mNotificationOpensUnread = prefs.getBoolean(key(mUuid, "notificationUnreadCount"), mNotificationOpensUnread);
		mPushPollOnConnect = prefs.getBoolean(key(mUuid, "pushPollOnConnect"), mPushPollOnConnect);
		mPushEnabled = prefs.getBoolean(key(mUuid, "pushEnabled"), mPushEnabled);
		mSyncRemoteDeletions = prefs.getBoolean(key(mUuid, "syncRemoteDeletions"), mSyncRemoteDeletions);
		mOutboxTrimEnabled = prefs.getBoolean(key(mUuid, "outboxTrimEnabled"), mOutboxTrimEnabled);
		mNeedGuide = prefs.getBoolean(key(mUuid, "needGuide"), mNeedGuide);
		mCheckFlag = prefs.getString(key(mUuid, "checkFlag"), mCheckFlag);
		mAvailableFlag = prefs.getString(key(mUuid, "availableFlag"), mAvailableFlag);
		mExchangeInfo = prefs.getString(key(mUuid, "exchangeInfo"), mExchangeInfo);

		NotificationSetting n = mNotificationSetting;
		n.setRing(prefs.getBoolean(key(mUuid, "ring"), n.shouldRing()));
		n.setRingtone(prefs.getString(key(mUuid, "ringtone"), n.getRingtone()));
		n.setVibrate(prefs.getBoolean(key(mUuid, "vibrate"), n.shouldVibrate()));
		n.setVibratePattern(prefs.getInt(key(mUuid, "vibratePattern"), n.getVibratePattern()));
		n.setVibrateTimes(prefs.getInt(key(mUuid, "vibrateTimes"), n.getVibrateTimes()));
		n.setLed(prefs.getBoolean(key(mUuid, "led"), n.isLed()));
		n.setLedColor(prefs.getInt(key(mUuid, "ledColor"), n.getLedColor()));

		List<Identity> identities = new ArrayList<Identity>();
		for (int i = 0; prefs.contains(key(mUuid, "signatureUse." + i)); i++) {
			Identity identity = new Identity();
			identity.setName(prefs.getString(key(mUuid, "name." + i), null));
			identity.setEmail(prefs.getString(key(mUuid, "email." + i), null));
			identity.setSignatureUse(prefs.getBoolean(key(mUuid, "signatureUse." + i), true));
			identity.setSignature(prefs.getString(key(mUuid, "signature." + i), null));
			identity.setDescription(prefs.getString(key(mUuid, "description." + i), null));
			identity.setReplyTo(prefs.getString(key(mUuid, "replyTo." + i), null));
			identities.add(identity);
		}
		if (!identities.isEmpty()) {
			mIdentities = identities;
		}
	}

	private <T extends Enum<T>> T readEnum(SharedPreferences prefs, String name, Class<T> type, T defaultValue) {
		try {
			return Enum.valueOf(type, prefs.getString(key(mUuid, name), defaultValue.name()));
		} catch (IllegalArgumentException e) {
			return defaultValue;
		}
	}

	/**
	 * Writes every setting and registers the account with the manager.
	 */
	public synchronized void save(AccountManager manager) {
		SharedPreferences prefs = manager.getPreferences();
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key(mUuid, "description"), mDescription);
		editor.putString(key(mUuid, "storeUri"), mStoreUri);
		editor.putString(key(mUuid, "transportUri"), mTransportUri);
		editor.putString(key(mUuid, "localStorageProvider"), mLocalStorageProviderId);
		editor.putString(key(mUuid, "domainName"), mDomainName);
		editor.putString(key(mUuid, "alwaysBcc"), mAlwaysBcc);
		editor.putString(key(mUuid, "quotePrefix"), mQuotePrefix);
		editor.putBoolean(key(mUuid, "replyAfterQuote"), mReplyAfterQuote);
		editor.putBoolean(key(mUuid, "signatureSuppressed"), mSignatureSuppressed);
		editor.putString(key(mUuid, "inboxFolderName"), mInboxFolderName);
		editor.putString(key(mUuid, "outboxFolderName"), mOutboxFolderName);
		editor.putString(key(mUuid, "draftsFolderName"), mDraftsFolderName);
		editor.putString(key(mUuid, "sentFolderName"), mSentFolderName);
		editor.putString(key(mUuid, "trashFolderName"), mTrashFolderName);
		editor.putString(key(mUuid, "archiveFolderName"), mArchiveFolderName);
		editor.putString(key(mUuid, "spamFolderName"), mSpamFolderName);
		editor.putString(key(mUuid, "autoExpandFolderName"), mAutoExpandFolderName);
		editor.putString(key(mUuid, "lastSelectedFolderName"), mLastSelectedFolderName);
		editor.putInt(key(mUuid, "automaticCheckIntervalMinutes"), mCheckFrequency);
		editor.putInt(key(mUuid, "deletePolicy"), mDeletePolicy);
		editor.putInt(key(mUuid, "displayCount"), mDisplayCount);
		editor.putInt(key(mUuid, "messageAge"), mMessageAge);
		editor.putInt(key(mUuid, "autoDownloadSize"), mAutoDownloadSize);
		editor.putInt(key(mUuid, "idleRefreshMinutes"), mIdleRefreshMinutes);
		editor.putInt(key(mUuid, "maxPushFolders"), mMaxPushFolders);
		editor.putString(key(mUuid, "folderDisplayMode"), mFolderDisplayMode.name());
		editor.putString(key(mUuid, "folderSyncMode"), mFolderSyncMode.name());
		editor.putString(key(mUuid, "folderPushMode"), mFolderPushMode.name());
		editor.putString(key(mUuid, "hideButtonsEnum"), mScrollButtons.name());
		editor.putString(key(mUuid, "showPicturesEnum"), mShowPictures.name());
		editor.putBoolean(key(mUuid, "enabled"), mEnabled);
		editor.putBoolean(key(mUuid, "notifyNewMail"), mNotifyNewMail);
		editor.putBoolean(key(mUuid, "notifySelfNewMail"), mNotifySelfNewMail);
		editor.putBoolean(key(mUuid, "notifyMailCheck"), mNotifySync);
		editor.putBoolean(key(mUuid, "notificationUnreadCount"), mNotificationOpensUnread);
		editor.putBoolean(key(mUuid, "pushPollOnConnect"), mPushPollOnConnect);
		editor.putBoolean(key(mUuid, "pushEnabled"), mPushEnabled);
		editor.putBoolean(key(mUuid, "syncRemoteDeletions"), mSyncRemoteDeletions);
		editor.putBoolean(key(mUuid, "outboxTrimEnabled"), mOutboxTrimEnabled);
		editor.putBoolean(key(mUuid, "needGuide"), mNeedGuide);
		editor.putString(key(mUuid, "checkFlag"), mCheckFlag);
		editor.putString(key(mUuid, "availableFlag"), mAvailableFlag);
		editor.putString(key(mUuid, "exchangeInfo"), mExchangeInfo);

		NotificationSetting n = mNotificationSetting;
		editor.putBoolean(key(mUuid, "ring"), n.shouldRing());
		editor.putString(key(mUuid, "ringtone"), n.getRingtone());
		editor.putBoolean(key(mUuid, "vibrate"), n.shouldVibrate());
		editor.putInt(key(mUuid, "vibratePattern"), n.getVibratePattern());
		editor.putInt(key(mUuid, "vibrateTimes"), n.getVibrateTimes());
		editor.putBoolean(key(mUuid, "led"), n.isLed());
		editor.putInt(key(mUuid, "ledColor"), n.getLedColor());

		removeIdentities(prefs, editor, mUuid);
		for (int i = 0; i < mIdentities.size(); i++) {
			Identity identity = mIdentities.get(i);
			editor.putString(key(mUuid, "name." + i), identity.getName());
			editor.putString(key(mUuid, "email." + i), identity.getEmail());
			editor.putBoolean(key(mUuid, "signatureUse." + i), identity.getSignatureUse());
			editor.putString(key(mUuid, "signature." + i), identity.getSignature());
			editor.putString(key(mUuid, "description." + i), identity.getDescription());
			editor.putString(key(mUuid, "replyTo." + i), identity.getReplyTo());
		}
		editor.commit();
		manager.accountSaved(this);
	}

	private static void removeIdentities(SharedPreferences prefs, SharedPreferences.Editor editor, String uuid) {
		for (int i = 0; prefs.contains(key(uuid, "signatureUse." + i)); i++) {
			for (String name : new String[] { "name.", "email.", "signatureUse.", "signature.", "description.",
					"replyTo." }) {
				editor.remove(key(uuid, name + i));
			}
		}
	}

	/**
	 * Removes every saved setting of this account (AccountManager.deleteAccount).
	 */
	static void deleteSettings(SharedPreferences prefs, SharedPreferences.Editor editor, String uuid) {
		String prefix = uuid + ".";
		for (String k : prefs.getAll().keySet()) {
			if (k.startsWith(prefix)) {
				editor.remove(k);
			}
		}
	}

	/**
	 * Re-reads the saved settings, dropping unsaved changes.
	 */
	public void initialize() {
		load(AccountManager.getInstance(mContext).getPreferences());
	}

	@Override
	public String getUuid() {
		return mUuid;
	}

	@Override
	public synchronized String getDescription() {
		return mDescription;
	}

	public synchronized void setDescription(String description) {
		mDescription = description;
	}

	// identity 0 is the account's own name, address and signature

	private Identity primary() {
		if (mIdentities.isEmpty()) {
			mIdentities.add(new Identity());
		}
		return mIdentities.get(0);
	}

	public synchronized String getName() {
		return primary().getName();
	}

	public synchronized void setName(String name) {
		primary().setName(name);
	}

	public String getSenderName() {
		return getName();
	}

	@Override
	public synchronized String getEmail() {
		return primary().getEmail();
	}

	public synchronized void setEmail(String email) {
		primary().setEmail(email);
	}

	public synchronized String getSignature() {
		return primary().getSignature();
	}

	public synchronized void setSignature(String signature) {
		primary().setSignature(signature);
	}

	public synchronized boolean getSignatureUse() {
		return primary().getSignatureUse();
	}

	public synchronized boolean isSignatureSuppressed() {
		return mSignatureSuppressed;
	}

	public synchronized void setSignatureSuppressed(boolean signatureSuppressed) {
		mSignatureSuppressed = signatureSuppressed;
	}

	public synchronized List<Identity> getIdentities() {
		return mIdentities;
	}

	public synchronized void setIdentities(List<Identity> identities) {
		mIdentities = new ArrayList<Identity>(identities);
	}

	/**
	 * @throws IllegalArgumentException when there is no identity at this index
	 */
	public synchronized Identity getIdentity(int index) {
		if (index == 0) {
			return primary();
		}
		if (index < 0 || index >= mIdentities.size()) {
			throw new IllegalArgumentException("Identity with index " + index + " not found");
		}
		return mIdentities.get(index);
	}

	public synchronized String getAlwaysBcc() {
		return mAlwaysBcc;
	}

	public synchronized String getQuotePrefix() {
		return mQuotePrefix;
	}

	public synchronized void setQuotePrefix(String quotePrefix) {
		mQuotePrefix = quotePrefix;
	}

	public synchronized boolean isReplyAfterQuote() {
		return mReplyAfterQuote;
	}

	public synchronized void setReplyAfterQuote(boolean replyAfterQuote) {
		mReplyAfterQuote = replyAfterQuote;
	}

	// servers

	public synchronized String getStoreUri() {
		return mStoreUri;
	}

	public synchronized void setStoreUri(String storeUri) {
		mStoreUri = storeUri;
	}

	public synchronized String getTransportUri() {
		return mTransportUri;
	}

	public synchronized void setTransportUri(String transportUri) {
		mTransportUri = transportUri;
	}

	/** The outgoing server URI (same setting as setTransportUri). */
	public void setUri(String transportUri) {
		setTransportUri(transportUri);
	}

	/** WebDAV (Exchange) accounts; their store also sends. */
	public synchronized boolean isExchangeAccount() {
		return mStoreUri != null && mStoreUri.startsWith("webdav");
	}

	/** What the Exchange server reported at the last check; null when never checked. */
	public synchronized String getExchangeInfo() {
		return mExchangeInfo;
	}

	public synchronized void setExchangeInfo(String exchangeInfo) {
		mExchangeInfo = exchangeInfo;
	}

	/** "false" when the last server check failed; null when never checked. */
	public synchronized String getCheckFlag() {
		return mCheckFlag;
	}

	public synchronized void setCheckFlag(String checkFlag) {
		mCheckFlag = checkFlag;
	}

	/** "false" when the account was found unusable; null when never set. */
	public synchronized String getAvailableFlag() {
		return mAvailableFlag;
	}

	public synchronized void setAvailableFlag(String availableFlag) {
		mAvailableFlag = availableFlag;
	}

	/** Kept in use (or not) by the account-limit choice of the account list. */
	public synchronized void setChosen(boolean chosen) {
		mAvailableFlag = chosen ? "true" : "false";
	}

	public LocalStore getLocalStore() throws MessagingException {
		return LocalStore.getLocalInstance(this, (Application) mContext.getApplicationContext());
	}

	public LocalStore getStore() throws MessagingException {
		return getLocalStore();
	}

	public RemoteStore getRemoteStore() throws MessagingException {
		return RemoteStore.getInstance(this);
	}

	// storage

	public synchronized String getLocalStorageProviderId() {
		return mLocalStorageProviderId;
	}

	public synchronized void setLocalStorageProviderId(String id) {
		mLocalStorageProviderId = id;
	}

	/** STORAGE_INTERNAL or STORAGE_EXTERNAL: the storage provider the local store is on. */
	public String getStorageType() {
		return getLocalStorageProviderId();
	}

	public String getStorageId() {
		return getLocalStorageProviderId();
	}

	/**
	 * Whether the storage of the local store can be used now (external storage is mounted).
	 */
	public boolean isAvailable(Context context) {
		if (STORAGE_EXTERNAL.equals(getLocalStorageProviderId())) {
			return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
		}
		return true;
	}

	public synchronized boolean isEnabled() {
		return mEnabled;
	}

	/** Enabled, with its storage available. */
	public boolean isUsable() {
		return isEnabled() && isAvailable(mContext);
	}

	/** Whether it may be the default account. */
	public boolean isDefaultEligible() {
		return isEnabled() && getEmail() != null;
	}

	/** The key of the account's provider icon ("@domain"); null or "" = take it from the address. */
	public synchronized String getDomainName() {
		return mDomainName;
	}

	public String getAccountType() {
		return getDomainName();
	}

	public String getIconKey() {
		return getDomainName();
	}

	public synchronized void setNeedGuide(boolean needGuide) {
		mNeedGuide = needGuide;
	}

	public synchronized boolean isNeedGuide() {
		return mNeedGuide;
	}

	// folders

	public synchronized String getInboxFolderName() {
		return mInboxFolderName;
	}

	public synchronized String getOutboxFolderName() {
		return mOutboxFolderName;
	}

	public synchronized String getDraftsFolderName() {
		return mDraftsFolderName;
	}

	public synchronized void setDraftsFolderName(String name) {
		mDraftsFolderName = name;
	}

	public synchronized String getSentFolderName() {
		return mSentFolderName;
	}

	public synchronized void setSentFolderName(String name) {
		mSentFolderName = name;
	}

	public synchronized String getTrashFolderName() {
		return mTrashFolderName;
	}

	public synchronized void setTrashFolderName(String name) {
		mTrashFolderName = name;
	}

	public synchronized String getArchiveFolderName() {
		return mArchiveFolderName;
	}

	public String getArchiveFolder() {
		return getArchiveFolderName();
	}

	public synchronized void setArchiveFolderName(String name) {
		mArchiveFolderName = name;
	}

	public synchronized String getSpamFolderName() {
		return mSpamFolderName;
	}

	public String getSpamFolder() {
		return getSpamFolderName();
	}

	public synchronized void setSpamFolderName(String name) {
		mSpamFolderName = name;
	}

	/** The folder opened on start. */
	public synchronized String getAutoExpandFolder() {
		return mAutoExpandFolderName;
	}

	/** The folder a list opens when none is asked for: the auto-expand folder. */
	public String getDefaultFolderName(Context context) {
		return getAutoExpandFolder();
	}

	public String getDefaultFolder(Context context) {
		return getDefaultFolderName(context);
	}

	public synchronized String getLastSelectedFolderName() {
		return mLastSelectedFolderName;
	}

	public String getSelectedFolderName() {
		return getLastSelectedFolderName();
	}

	public String getSelectedFolder() {
		return getLastSelectedFolderName();
	}

	public synchronized void setLastSelectedFolderName(String name) {
		mLastSelectedFolderName = name;
	}

	public void setChosenFolder(String name) {
		setLastSelectedFolderName(name);
	}

	public synchronized FolderMode getFolderDisplayMode() {
		return mFolderDisplayMode;
	}

	public synchronized FolderMode getFolderMode() {
		return mFolderSyncMode;
	}

	/** @return true when the mode changed */
	public synchronized boolean setFolderMode(FolderMode mode) {
		FolderMode old = mFolderSyncMode;
		mFolderSyncMode = mode;
		return old != mode;
	}

	public synchronized FolderMode getPushFolderMode() {
		return mFolderPushMode;
	}

	/** @return true when the mode changed */
	public synchronized boolean setPushFolderMode(FolderMode mode) {
		FolderMode old = mFolderPushMode;
		mFolderPushMode = mode;
		return old != mode;
	}

	// sync

	/** Minutes between checks; -1 = never. */
	public synchronized int getCheckFrequency() {
		return mCheckFrequency;
	}

	/** @return true when the value changed */
	public synchronized boolean setCheckFrequency(int minutes) {
		int old = mCheckFrequency;
		mCheckFrequency = minutes;
		return old != minutes;
	}

	public synchronized int getDeletePolicy() {
		return mDeletePolicy;
	}

	public synchronized void setDeletePolicy(int policy) {
		mDeletePolicy = policy;
	}

	/** How many messages a list shows and loads at a time. */
	public synchronized int getDisplayCount() {
		return mDisplayCount;
	}

	public int getAccountDisplayCount() {
		return getDisplayCount();
	}

	/** A changed count is also every folder's new visible limit. */
	public synchronized void setDisplayCount(int count) {
		if (count != mDisplayCount) {
			try {
				getLocalStore().resetVisibleLimits(count);
			} catch (MessagingException e) {
				Log.e("ECT_EMAIL", "Unable to reset the visible limits", e);
			}
		}
		mDisplayCount = count;
	}

	/** Days of mail to sync; -1 = all. */
	public synchronized int getMessageAge() {
		return mMessageAge;
	}

	public synchronized void setMessageAge(int days) {
		mMessageAge = days;
	}

	public synchronized int getAutoDownloadSize() {
		return mAutoDownloadSize;
	}

	public synchronized void setAutoDownloadSize(int size) {
		mAutoDownloadSize = size;
	}

	public synchronized int getIdleRefreshMinutes() {
		return mIdleRefreshMinutes;
	}

	public synchronized void setIdleRefreshMinutes(int minutes) {
		mIdleRefreshMinutes = minutes;
	}

	public synchronized int getMaxPushFolders() {
		return mMaxPushFolders;
	}

	public synchronized void setMaxPushFolders(int count) {
		mMaxPushFolders = count;
	}

	public synchronized boolean isPushPollOnConnect() {
		return mPushPollOnConnect;
	}

	public synchronized void setPushPollOnConnect(boolean poll) {
		mPushPollOnConnect = poll;
	}

	public synchronized boolean isPushEnabled() {
		return mPushEnabled;
	}

	public synchronized void setPushEnabled(boolean enabled) {
		mPushEnabled = enabled;
	}

	public synchronized boolean isSyncRemoteDeletions() {
		return mSyncRemoteDeletions;
	}

	public synchronized void setSyncRemoteDeletions(boolean sync) {
		mSyncRemoteDeletions = sync;
	}

	/** Whether sent messages are removed from the outbox. */
	public synchronized boolean isOutboxTrimEnabled() {
		return mOutboxTrimEnabled;
	}

	// display

	public synchronized ScrollButtons getScrollButtons() {
		return mScrollButtons;
	}

	public synchronized void setScrollButtons(ScrollButtons scrollButtons) {
		mScrollButtons = scrollButtons;
	}

	public synchronized ShowPictures getShowPictures() {
		return mShowPictures;
	}

	public synchronized void setShowPictures(ShowPictures showPictures) {
		mShowPictures = showPictures;
	}

	// notification

	public NotificationSetting getNotificationSetting() {
		return mNotificationSetting;
	}

	public synchronized boolean isNotifyNewMail() {
		return mNotifyNewMail;
	}

	public synchronized void setNotifyNewMail(boolean notify) {
		mNotifyNewMail = notify;
	}

	public synchronized boolean isNotifySelfNewMail() {
		return mNotifySelfNewMail;
	}

	public synchronized void setNotifySelfNewMail(boolean notify) {
		mNotifySelfNewMail = notify;
	}

	public synchronized boolean isNotifySync() {
		return mNotifySync;
	}

	public synchronized void setNotifySync(boolean notify) {
		mNotifySync = notify;
	}

	public synchronized boolean isNotificationOpensUnread() {
		return mNotificationOpensUnread;
	}

	public synchronized void setNotificationOpensUnread(boolean opensUnread) {
		mNotificationOpensUnread = opensUnread;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Account && ((Account) o).mUuid.equals(mUuid);
	}

	@Override
	public int hashCode() {
		return mUuid.hashCode();
	}

	@Override
	public String toString() {
		return getDescription() != null ? getDescription() : String.valueOf(getEmail());
	}
}
