/*
 * Application subclass that acts as the app-wide settings holder and runs the startup sequence.
 * onCreate stores the instance in the static app field, sets up logging, crash reporting, contact
 * caching and services, then loads every preference into static fields that the rest of the app
 * reads through the static getters. saveSettings writes the same fields back under the same keys,
 * so the two lists must change together. It also enables or disables the compose, boot and mail
 * service components depending on whether any account exists, registers storage-unmount and
 * shutdown receivers, and initializes registered Observer objects once at startup.
 */
package ect.emessager.email;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.format.Time;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;

import ect.emessager.email.activity.MessageCompose;
import ect.emessager.email.controller.MessagingController;
import ect.emessager.email.receiver.NotifictionUpdate;
import ect.emessager.email.service.BootReceiver;
import ect.emessager.email.service.BootStrapStartUpService;
import ect.emessager.email.service.MailService;
import ect.emessager.email.service.ShutdownReceiver;
import ect.emessager.email.service.StorageGoneReceiver;
import ect.emessager.email.service.SystemContactContentObserver;
import ect.emessager.email.sqlate.BroadcastDataOperate;
import ect.emessager.email.statistic.ConfigManager;
import ect.emessager.email.statistic.DeviceInfo;
import ect.emessager.email.statistic.ErrorReporter;
import ect.emessager.email.util.NetworkUtil;
import ect.emessager.email.util.ScreenMonitor;
import ect.emessager.email.util.ScreenObserver;
import ect.emessager.email.view.ContactCache2;
import ect.emessager.main.VipInitializer;
import ect.emessager.main.user.vip.VipPresets;
import ect.emessager.serve.verify.SignStore;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.SynchronousQueue;

/**
 * 功能说明：邮件应用全局类
 */
public class MailApp extends Application {

    /**
     * Modes for background work. The chosen mode is stored by its enum name under
     * backgroundOperations, so renaming a constant makes stored values fall back to WHEN_CHECKED
     * in onCreate.
     */
    public enum BACKGROUND_OPS {
        WHEN_CHECKED ,
        ALWAYS,
        NEVER,
        WHEN_CHECKED_AUTO_SYNC
    }

    /**
     * Set to the running instance early in onCreate; getApp returns null before that, so static
     * helpers such as getSpIntArray need onCreate to have started.
     */
    static Application app = null;

    /**
     * Set by detectDeviceType when Build.MODEL exactly equals an entry of the phone_type string
     * array resource.
     */
    public static boolean isSpecialPhone = false;
    
    /**
     * True only when Build.MANUFACTURER equals samsung exactly; the comparison is case-sensitive.
     */
    public static boolean isSamsung = false;
    
    public static boolean sendEnabled = false;

    /**
     * Observers added through addObserver before onCreate reaches initObservers are initialized
     * once there; onCreate does not initialize observers added later.
     */
    private static List<Observer> observers = new ArrayList<Observer>();
    /**
     * The MIME type(s) of attachments we're willing to send.
     */
    public static final String[] ATTACHMENT_MIMETYPES = {
        "*/*"
    };

    private static String language = "";

    private static int theme = android.R.style.Theme_Light;

    /**
     * Holds further settings that saveSettings and onCreate pass to writeSettings and
     * readSettings, using the same editor and preferences as the fields here.
     */
    private static final AppState settingsStore = new AppState();

    private static BACKGROUND_OPS backgroundOps = BACKGROUND_OPS.WHEN_CHECKED;

    public static final String defaultValue = null;

    public static boolean enableNotifications = true;

    /**
     * Debug flag to turn on debug logging
     */
    public static boolean enableDebugLogging = false;
    public static boolean enableSearchFolders = true;
    public static boolean enableHistory = true;
    public static boolean enableSync = true;
    public static boolean enableSearch = true;
    /**
     * Debug flag to turn on or off sensitive logging
     */
    public static boolean enableSensitiveLogging = false;
    public static boolean enableLocalCache = true;
    public static String errorLogFileName = "ECTmail-errors";
    
    private static boolean animations = true;
    private static boolean confirmDelete = false;
    private static boolean confirmSpam = false;
    private static boolean confirmMarkAllAsRead = true;
    private static boolean keyguardPrivacy = false;
    private static boolean messageListStars = true;
    private static boolean showSenderName = false;
    private static boolean messageListCheckboxes = false;
    private static boolean messageListTouchable = false;
    private static int messageListPreviewLines = 2;
    private static boolean showCorrespondentNames = true;
    private static boolean showContactName = false;
    private static boolean changeRegisteredNameColor = false;
    /**
     * Packed ARGB int; onCreate uses the same value as the preference default.
     */
    private static int registeredNameColor = 0xFF00008F; // A nice blue.
    private static boolean messageViewFixedWidthFont = false;
    private static boolean messageViewReturnToList = false;
    private static boolean messageViewShowNext = false;
    private static boolean gesturesEnabled = true;
    private static boolean useVolumeKeysForNavigation = false;
    private static boolean useVolumeKeysForListNavigation = false;
    private static boolean manageBack = false;
    private static boolean startIntegratedInbox = false;
    private static boolean measureAccounts = true;
    private static boolean countSearchMessages = true;
    private static boolean hideSpecialAccounts = false;
    private static boolean zoomControlsEnabled = true;
    private static boolean mobileOptimizedLayout = false;
    private static boolean quietTimeEnabled = false;
    /**
     * Null until onCreate loads them with defaults 21:00 and 7:00. isQuietTime splits each on the
     * colon, so they must be in H:MM or HH:MM form.
     */
    private static String quietTimeStarts = null;
    private static String quietTimeEnds = null;

    private static boolean compactLayouts = false;
    /**
     * Replaced in onCreate by the stored path or, by default, the eMessager/emailAttachment folder
     * on external storage.
     */
    private static String attachmentDefaultPath = "";
    private static boolean useGalleryBugWorkaround = false;
    /**
     * Computed once in onCreate by checkCoolirisInstalled and then used as the default for
     * useGalleryBugWorkaround.
     */
    private static boolean coolirisInstalled;

    private static boolean flag = false;

    /**
     * Builds a span whose size is given in density-independent pixels where the platform allows
     * it. Below SDK level 5 the one-argument pixel constructor is used. Otherwise the (int,
     * boolean) constructor is looked up by reflection once, cached in absoluteSizeSpanCtor and
     * called with true. Any reflection failure is logged and falls back to the pixel-size span, so
     * callers get a span in every case.
     */
    public static AbsoluteSizeSpan createAbsoluteSizeSpan(int size) {
        // Build.VERSION.SDK is a string, so it is parsed first; a value of 4, for example, takes
        // the one-argument path.
        if (Integer.parseInt(Build.VERSION.SDK) < 5) {
            return new AbsoluteSizeSpan(size);
        }
        if (absoluteSizeSpanCtor == null) {
            try {
                absoluteSizeSpanCtor = AbsoluteSizeSpan.class.getConstructor(int.class, boolean.class);
            } catch (Exception e) {
                Log.e("ECT_EMAIL", "Couldn't get the AbsoluteSizeSpan(int, boolean) constructor", e);
                return new AbsoluteSizeSpan(size);
            }
        }
        try {
            return absoluteSizeSpanCtor.newInstance(size, true);
        } catch (Exception e) {
            Log.e("ECT_EMAIL", "Couldn't call the AbsoluteSizeSpan(int, boolean) constructor", e);
            return new AbsoluteSizeSpan(size);
        }
    }
    /**
     * Lazily filled cache for the reflected constructor; it stays null until the first call on SDK
     * level 5 or later.
     */
    private static Constructor<AbsoluteSizeSpan> absoluteSizeSpanCtor;

    public static final String[] NO_ATTACHMENT_MIMETYPES = new String[] {
    };

    public static final String[] ALLOWED_ATTACHMENT_MIMETYPES = {
        "*/*"
    };

    public static final String[] DISALLOWED_ATTACHMENT_MIMETYPES = new String[] {
    };

    public static int defaultVisibleLimit = 25;

    public static int visibleLimitIncrement = 5;

    /**
     * Components are enabled when at least one account exists; null is passed as the account id to
     * MailService.reset.
     */
    public static void updateComponentEnabled(Context context) {
        setComponentsEnabled(context, 
                AccountManager.getInstance(context).getAccounts().length > 0, null);
    }
    
    /**
     * Order matters here. When disabling, MailService.reset runs first, while the service is still
     * enabled; when enabling, it runs last, after the service has been switched on. Each
     * component's setting is written only when it differs from the current state, and
     * DONT_KILL_APP keeps the running process alive. A component in the default state does not
     * count as enabled, so passing true sets it to enabled explicitly.
     */
    private static void setComponentsEnabled(Context context, boolean enabled, Integer accountId) {
        PackageManager pm = context.getPackageManager();
        if (!enabled &&
                pm.getComponentEnabledSetting(new ComponentName(context, MailService.class))
                == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
            MailService.reset(context, accountId);
        }

        for (Class<?> clazz : new Class<?>[] { MessageCompose.class,  BootReceiver.class, MailService.class } ) {
            boolean on = enabled;
            boolean old = (pm.getComponentEnabledSetting(new ComponentName(context, clazz)) ==
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
            if (on != old) {
                int state = on ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
                pm.setComponentEnabledSetting(new ComponentName(context, clazz), state,
                    PackageManager.DONT_KILL_APP);
            }
        }

        if (enabled &&
            pm.getComponentEnabledSetting(new ComponentName(context, MailService.class))
            == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                MailService.reset(context, accountId);
        }
    }

    /**
     * Registers the media-unmount receiver with a handler on its own thread, so its broadcasts are
     * delivered there rather than on the main thread. The shutdown receiver is then registered
     * with no handler.
     */
    protected void registerSystemReceivers(){
    	StorageGoneReceiver receiver = new StorageGoneReceiver();
        IntentFilter filter = new IntentFilter();

        filter.addAction(Intent.ACTION_MEDIA_EJECT);
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        // Media eject and unmount intents carry a file: data URI, and without a data scheme this
        // filter would not match them.
        filter.addDataScheme("file");

        // The unmount receiver runs on a dedicated thread whose handler is handed over through the queue.
        final BlockingQueue<Handler> queue = new SynchronousQueue<Handler>();
        // The new thread is given the queue, and take below blocks until a Handler is put into it,
        // because a SynchronousQueue holds no elements of its own.
        new Thread(new LooperRunnable(this, queue), "Unmount-thread").start();
        try {
            registerReceiver(receiver, filter, null, queue.take());
            Log.i("ECT_EMAIL", "Registered: unmount receiver");
        } catch (InterruptedException intE) {
            Log.e("ECT_EMAIL", "Unable to register unmount receiver", intE);
        }

        ShutdownReceiver shutdownReceiver = new ShutdownReceiver();
        IntentFilter shutdownFilter = new IntentFilter(Intent.ACTION_SHUTDOWN);
        registerReceiver(shutdownReceiver, shutdownFilter);
        Log.i("ECT_EMAIL", "Registered: shutdown receiver");
    }

    /**
     * Writes every static setting to the editor under the keys onCreate reads; nothing here
     * commits, so the caller must commit or apply the editor. Keys such as attachmentdefaultpath
     * and showsendername are lowercase and must match the reads exactly.
     */
    public static void saveSettings(SharedPreferences.Editor editor) {
        editor.putBoolean("enableDebugLogging", enableDebugLogging);
        editor.putBoolean("enableSensitiveLogging", enableSensitiveLogging);
        // Stored by enum name so that onCreate can restore it with valueOf.
        editor.putString("backgroundOperations", backgroundOps.toString());
        editor.putBoolean("animations", animations);
        editor.putBoolean("gesturesEnabled", gesturesEnabled);
        editor.putBoolean("useVolumeKeysForNavigation", useVolumeKeysForNavigation);
        editor.putBoolean("useVolumeKeysForListNavigation", useVolumeKeysForListNavigation);
        editor.putBoolean("manageBack", manageBack);
        editor.putBoolean("zoomControlsEnabled", zoomControlsEnabled);
        editor.putBoolean("mobileOptimizedLayout", mobileOptimizedLayout);
        editor.putBoolean("quietTimeEnabled",quietTimeEnabled);
        editor.putString("quietTimeStarts",quietTimeStarts);
        editor.putString("quietTimeEnds",quietTimeEnds);
        editor.putBoolean("startIntegratedInbox", startIntegratedInbox);
        editor.putBoolean("measureAccounts", measureAccounts);
        editor.putBoolean("countSearchMessages", countSearchMessages);
        editor.putBoolean("hideSpecialAccounts", hideSpecialAccounts);

        editor.putBoolean("messageListStars", messageListStars);
        editor.putBoolean("messageListCheckboxes", messageListCheckboxes);
        editor.putBoolean("messageListTouchable", messageListTouchable);
        editor.putInt("messageListPreviewLines", messageListPreviewLines);

        editor.putBoolean("showCorrespondentNames", showCorrespondentNames);
        editor.putBoolean("showContactName", showContactName);
        editor.putBoolean("changeRegisteredNameColor", changeRegisteredNameColor);
        editor.putInt("registeredNameColor", registeredNameColor);
        editor.putBoolean("messageViewFixedWidthFont", messageViewFixedWidthFont);
        editor.putBoolean("messageViewReturnToList", messageViewReturnToList);
        editor.putBoolean("messageViewShowNext", messageViewShowNext);
        editor.putString("language", language);
        editor.putInt("theme", theme);
        editor.putBoolean("useGalleryBugWorkaround", useGalleryBugWorkaround);

        editor.putBoolean("confirmDelete", confirmDelete);
        editor.putBoolean("confirmSpam", confirmSpam);
        editor.putBoolean("confirmMarkAllAsRead", confirmMarkAllAsRead);
        editor.putBoolean("keyguardPrivacy", keyguardPrivacy);
        editor.putBoolean("compactLayouts", compactLayouts);

        editor.putString("attachmentdefaultpath", attachmentDefaultPath);

        editor.putBoolean("showsendername", showSenderName);
        // The AppState settings go into the same editor, so a single commit saves both sets.
        settingsStore.writeSettings(editor);
    }

    /**
     * Startup order matters. app is assigned before anything that calls getApp, and preferences
     * are loaded into the static fields before component switching, receiver registration, the
     * controller listener, observer setup and the MailService start. Those later steps therefore
     * see the loaded settings rather than the field initializers.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        ect.emessager.serve.utils.LogHelper.disableLogging(true);
        VipPresets.getInstance().setProductId(2301);
        SignStore.setSkipVerify(false);
        // Both int arrays are read eagerly here; their getters also load them lazily if they are
        // still null.
        spIntArray = getResources().getIntArray(R.array.sp);
        spEmailOIntArray = getResources().getIntArray(R.array.sp_emailO);
        // Everything below that calls getApp(), including ContactCache2, MailService intents and
        // readChannelMark, depends on this assignment.
        app = this;
        ect.emessager.serve.utils.ServerAddresses.apply(this);
        ect.emessager.email.mail.store.TrustedCertStore.init(this);
        new ConfigManager().fetchSingleConfig(app);
        
        com.mobclick.android.a.a(false);
        com.mobclick.android.a.e(app);
        startService(new Intent(MailApp.getApp(), SystemContactContentObserver.class));
        ErrorReporter.getInstance().install(app,
				String.valueOf(DeviceInfo.getSdkVersion()),
				DeviceInfo.getDeviceModel());
        // Must run before the preferences are read, because the result is the default for
        // useGalleryBugWorkaround further down.
        coolirisInstalled = checkCoolirisInstalled();
        /*the env is mounted to make sure the
        * externalStorageDirectory is OK*/
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // The result of mkdirs is ignored. Nothing is created when external storage is not
            // mounted.
            File downloadAttachmentPath = new File(
                    Environment.getExternalStorageDirectory()
                            + "/eMessager/emailAttachment");
            downloadAttachmentPath.mkdirs();
        }
        ContactCache2.loadAllContacts(MailApp.getApp());
        ContactCache2.uploadSystemContacts(MailApp.getApp());
        // Each default below should match the field initializer above, so that a fresh install
        // behaves the same as the state before onCreate runs.
        SharedPreferences prefs = AccountManager.getInstance(this).getPreferences();
        enableDebugLogging = prefs.getBoolean("enableDebugLogging", false);
        enableSensitiveLogging = prefs.getBoolean("enableSensitiveLogging", false);

        animations = prefs.getBoolean("animations", true);
        gesturesEnabled = prefs.getBoolean("gesturesEnabled", true);
        useVolumeKeysForNavigation = prefs.getBoolean("useVolumeKeysForNavigation", false);
        useVolumeKeysForListNavigation = prefs.getBoolean("useVolumeKeysForListNavigation", false);
        manageBack = prefs.getBoolean("manageBack", false);
        startIntegratedInbox = prefs.getBoolean("startIntegratedInbox", false);
        measureAccounts = prefs.getBoolean("measureAccounts", true);
        countSearchMessages = prefs.getBoolean("countSearchMessages", true);
        hideSpecialAccounts = prefs.getBoolean("hideSpecialAccounts", false);
        messageListStars = prefs.getBoolean("messageListStars", true);
        messageListCheckboxes = prefs.getBoolean("messageListCheckboxes", false);
        messageListTouchable = prefs.getBoolean("messageListTouchable", false);
        messageListPreviewLines = prefs.getInt("messageListPreviewLines", 2);

        mobileOptimizedLayout = prefs.getBoolean("mobileOptimizedLayout", false);
        zoomControlsEnabled = prefs.getBoolean("zoomControlsEnabled", true);
        quietTimeEnabled = prefs.getBoolean("quietTimeEnabled",false);
        // With the defaults the window wraps midnight: 21:00 is 1260 minutes and 7:00 is 420, so
        // isQuietTime takes its start-after-end branch.
        quietTimeStarts = prefs.getString("quietTimeStarts","21:00");
        quietTimeEnds = prefs.getString("quietTimeEnds","7:00");
        showCorrespondentNames = prefs.getBoolean("showCorrespondentNames", true);
        showContactName = prefs.getBoolean("showContactName", false);
        changeRegisteredNameColor = prefs.getBoolean("changeRegisteredNameColor", false);
        registeredNameColor = prefs.getInt("registeredNameColor", 0xFF00008F); // A nice blue.
        messageViewFixedWidthFont = prefs.getBoolean("messageViewFixedWidthFont", false);
        messageViewReturnToList = prefs.getBoolean("messageViewReturnToList", false);
        messageViewShowNext = prefs.getBoolean("messageViewShowNext", false);
        useGalleryBugWorkaround = prefs.getBoolean("useGalleryBugWorkaround", isCoolirisInstalled());

        confirmDelete = prefs.getBoolean("confirmDelete", false);
        confirmSpam = prefs.getBoolean("confirmSpam", false);
        confirmMarkAllAsRead = prefs.getBoolean("confirmMarkAllAsRead", true);
        keyguardPrivacy = prefs.getBoolean("keyguardPrivacy", false);
        compactLayouts = prefs.getBoolean("compactLayouts", false);
        showSenderName = prefs.getBoolean("showsendername", false);
        // This default is built from getExternalStorageDirectory even when storage is not mounted
        // and the folder was not created above.
        attachmentDefaultPath = prefs.getString("attachmentdefaultpath", Environment.getExternalStorageDirectory()
                .toString() + "/eMessager/emailAttachment");

        // AppState reads its own keys from the same preferences after the fields here are loaded.
        settingsStore.readSettings(prefs);

        // valueOf throws for an unknown name and getString can return a stored null; either
        // failure resets the mode to WHEN_CHECKED instead of stopping startup.
        try {
            setBackgroundOps(BACKGROUND_OPS.valueOf(prefs.getString("backgroundOperations", "WHEN_CHECKED")));
        } catch (Exception e) {
            setBackgroundOps(BACKGROUND_OPS.WHEN_CHECKED);
        }

        setLanguage(prefs.getString("language", ""));

        setAppTheme(prefs.getInt("theme", android.R.style.Theme_Light));

        ect.emessager.email.mail.internet.TempFileBody.setTempDirectory(getCacheDir());

        ComposeHelper.setCachedValue(getApplicationContext().
                getString(R.string.search_all_messages_title));
        // Runs after the settings are loaded and switches the components according to whether any
        // account exists.
        updateComponentEnabled(this);
        
        registerSystemReceivers();

        MessagingController.getInstance(this).addListener(new MessagingListener(this));

        // Observers registered so far are initialized here, after the settings and the controller
        // listener are in place.
        initObservers();

        // Explicit intent: the class selects MailService, and the action string tells the service
        // which request this is.
        Intent intent = new Intent();
        intent.setClass(getApp(), MailService.class);
        intent.setAction("ect.emessager.email.intent.action.T_EMAIL");
        startService(intent);
       
        // Besides setting the device flags, on Samsung devices this writes
        // auto_start_s_pen_funcation as true into the default preferences.
        detectDeviceType();
        //监听屏幕状态
        new ScreenObserver(app,new ScreenMonitor(this));
        NetworkUtil.setLastUpdateTime(System.currentTimeMillis());

        NotifictionUpdate.scheduleUpdates(app);
        
        BootStrapStartUpService.launch(app);
        
        // Copies the CHANNEL_MARK manifest meta-data into channelMark; if the package lookup
        // fails, channelMark stays empty.
        readChannelMark();
        
        //往数据库中添加一条事先设定的广播
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        boolean is_add_broad = preferences.getBoolean("is_add_broad", true);
        if(is_add_broad ) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("is_add_broad", false);
            editor.commit();
            ContentValues content = new ContentValues();
            content.put("body",app.getResources().getString(R.string.beforehand_set_broad));
            content.put("fetch_time",String.valueOf(System.currentTimeMillis()));
            content.put("data1","11");
            BroadcastDataOperate.getInstance(this).insert(content);
        }
        
    }
    
    /**
     * Empty until readChannelMark fills it during onCreate.
     */
    private static String channelMark = "";
    
    public static String getChannelMark() {
        return channelMark;
    }
    
    public static void setChannelMark(String channelMark) {
        MailApp.channelMark = channelMark;
    }
    
    /**
     * GET_META_DATA is needed for metaData to be filled in; a NameNotFoundException only prints
     * its stack trace and leaves appInfo null.
     */
    private void readChannelMark() {
        ApplicationInfo appInfo=null;
        try {
            appInfo = MailApp.getApp().getPackageManager().getApplicationInfo(MailApp.getApp().getPackageName(),PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if(null!=appInfo){
            MailApp.setChannelMark(appInfo.metaData.get("CHANNEL_MARK").toString());
        }
    }

    /**
     * Both flags are recomputed on every start. The model match is exact string equality against
     * the phone_type array.
     */
    private void detectDeviceType() {
        String mode = Build.MODEL;
        String[] specialPhones =getResources().getStringArray(R.array.phone_type);
        if(Arrays.asList(specialPhones).contains(mode)) {
            isSpecialPhone = true;
        }else{
            isSpecialPhone = false;
        }
        if("samsung".equals(Build.MANUFACTURER)){
        	isSamsung=true;
        }else{
        	isSamsung=false;
        }
        // This preference is only ever set to true here; it is not cleared on other devices.
        if(isSamsung){
    		SharedPreferences sharePref= PreferenceManager.getDefaultSharedPreferences(getApp());
    		SharedPreferences.Editor edit=sharePref.edit();
    		edit.putBoolean("auto_start_s_pen_funcation", true);
    		edit.commit();
        }
    }


    /**
     * A failing init is logged and skipped, so one bad observer stops neither the others nor
     * startup. Verbose logging uses enableDebugLogging, which onCreate has already loaded by the
     * time it calls this.
     */
    protected void initObservers() {
        for (Observer observer : observers) {
            if (MailApp.enableDebugLogging) {
                Log.v("ECT_EMAIL", "Initializing observer: " + observer);
            }
            try {
                observer.init(this);
            } catch (Exception e) {
                Log.w("ECT_EMAIL", "Failure when notifying " + observer, e);
            }
        }
    }

    private static int[] spIntArray = null;

    /**
     * Lazy fallback in case the array is not loaded yet; it requires that onCreate has assigned
     * app.
     */
    public static int[] getSpIntArray() {
        if (spIntArray == null) {
            spIntArray = getApp().getResources().getIntArray(R.array.sp);
        }

        return spIntArray;
    }

    /**
     * Skips an observer that is already present, as judged by equals. An observer must be added
     * before onCreate reaches initObservers to be initialized there.
     */
    public static void addObserver(Observer observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public static String getLanguage() {
        return language;
    }

    /**
     * The code is only stored; nothing in this class applies it.
     */
    public static void setLanguage(String nlanguage) {
        language = nlanguage;

    }

    public static int getAppTheme() {
        return theme;
    }

    public static void setAppTheme(int ntheme) {
        theme = ntheme;
    }
    
    
    /**
     * Returns null until onCreate has assigned the instance.
     */
    public static Application getApp() {
		return app;
	}
    public static BACKGROUND_OPS getBackgroundOps() {
        return backgroundOps;
    }

    /**
     * Returns true only when the mode actually changed. For example, going from WHEN_CHECKED to
     * ALWAYS returns true, and setting ALWAYS again returns false.
     */
    public static boolean setBackgroundOps(BACKGROUND_OPS backgroundOps) {
        BACKGROUND_OPS oldBackgroundOps = MailApp.backgroundOps;
        MailApp.backgroundOps = backgroundOps;
        return backgroundOps != oldBackgroundOps;
    }

  
    /**
     * Throws IllegalArgumentException for a name that matches no constant, unlike the guarded read
     * in onCreate.
     */
    public static boolean setBackgroundOpsByName(String backgroundOps) {
        return setBackgroundOps(BACKGROUND_OPS.valueOf(backgroundOps));
    }
    
    

    public static boolean isGesturesEnabled() {
        return gesturesEnabled;
    }

    public static boolean isUseVolumeKeysForListNavigation() {
        return useVolumeKeysForListNavigation;
    }

    /**
     * Hard-wired to false, whatever the settings are.
     */
    public static boolean isTabletLayout() {
    	return false;
    }

    public static boolean isMobileOptimizedLayout() {
        return mobileOptimizedLayout;
    }


    /**
     * Converts the current time, the start and the end to minutes since midnight and compares
     * them; both bounds are inclusive. Equal start and end means there is no quiet window. Each
     * time string needs a number on both sides of the colon, or parseInt throws.
     */
    public static boolean isQuietTime() {
        if (!quietTimeEnabled) {
            return false;
        }
        Time now = new Time();
        now.setToNow();
        Integer nowHour = now.hour;
        Integer nowMinute = now.minute;
        Integer startTimeHours = Integer.parseInt(quietTimeStarts.split(":")[0]);
        Integer startTimeMins = Integer.parseInt(quietTimeStarts.split(":")[1]);
        Integer endTimeHours = Integer.parseInt(quietTimeEnds.split(":")[0]);
        Integer endTimeMins = Integer.parseInt(quietTimeEnds.split(":")[1]);
        Integer nowTime = nowHour * 60 + nowMinute;
        Integer startTime = startTimeHours * 60 + startTimeMins;
        Integer endTime = endTimeHours * 60 + endTimeMins;
        // These are boxed Integers, so equals compares their values where == would compare
        // references.
        if (startTime.equals(endTime)) {
            return false;
        }

        // Wrapping case, for example 21:00 to 7:00 (1260 to 420): 23:30 (1410) and 6:00 (360) are
        // quiet, 12:00 (720) is not. In the other branch, for example 9:00 to 17:00 (540 to 1020),
        // 12:00 (720) is quiet.
        if (startTime > endTime) {
            /*
             * Start time is before midnight. Check if current time is between start time and
             * midnight OR current time is between midnight and end time.
             */
            if (nowTime >= startTime || nowTime <= endTime) {
                return true;
            } else {
                return false;
            }
        } else {
            /*
             * Start time is after midnight. Check if current time is between start time and
             * end time.
             */
            if (nowTime >= startTime && nowTime <= endTime) {
                return true;
            } else {
                return false;
            }
        }
    }

    public static boolean isAnimations() {
        return animations;
    }

    public static void setAnimations(boolean animations) {
        MailApp.animations = animations;
    }

    public static boolean isMessageListTouchable() {
        return messageListTouchable;
    }


    public static int getMessageListPreviewLines() {
        return messageListPreviewLines;
    }


    public static boolean isMessageListStars() {
        return messageListStars;
    }

    public static void setMessageListStars(boolean messageListStars) {
        MailApp.messageListStars = messageListStars;
    }

    public static boolean isMessageListCheckboxes() {
        return messageListCheckboxes;
    }

    public static boolean isShowCorrespondentNames() {
        return showCorrespondentNames;
    }

    public static boolean isShowContactName() {
        return showContactName;
    }

    public static void setShowContactName(boolean showContactName) {
        MailApp.showContactName = showContactName;
    }

    public static boolean isChangeRegisteredNameColor() {
        return changeRegisteredNameColor;
    }


    public static int getRegisteredNameColor() {
        return registeredNameColor;
    }


    public static boolean isMessageViewFixedWidthFont() {
        return messageViewFixedWidthFont;
    }

    public static boolean isMessageViewShowNext() {
        return messageViewShowNext;
    }


    /**
     * Looks up a public method, inherited ones included, that takes a single boolean, and returns
     * null when it cannot. A missing method is logged at info level; any other reflection error is
     * logged at error level.
     */
    public static Method findBooleanMethod(Class<?> clazz, String name) {
        try {
            return clazz.getMethod(name, boolean.class);
        } catch (NoSuchMethodException e) {
            Log.i("ECT_EMAIL", "Can't get method " + clazz.toString() + "." + name);
        } catch (Exception e) {
            Log.e("ECT_EMAIL", "Error while using reflection to get method " +
                          clazz.toString() + "." + name, e);
        }
        return null;
    }

    public static AppState getSettingsStore() {
        return settingsStore;
    }

    public static boolean isMeasureAccounts() {
        return measureAccounts;
    }

    public static boolean isCountSearchMessages() {
        return countSearchMessages;
    }

    public static boolean isHideSpecialAccounts() {
        return hideSpecialAccounts;
    }


    public static boolean isUseGalleryBugWorkaround() {
        return useGalleryBugWorkaround;
    }

    public static boolean isCoolirisInstalled() {
        return coolirisInstalled;
    }

    /**
     * True only when the package is installed with exactly the version code checked here; any
     * other version, or no such package, gives false.
     */
    private boolean checkCoolirisInstalled() {
        boolean result = false;
        try {
            PackageInfo temp = getPackageManager().getPackageInfo("com.cooliris.media", 0);
            if (temp.versionCode == 30682) {
                result = true;
            }
        } catch (PackageManager.NameNotFoundException e) {

        }
        return result;
    }
    
    
    private static int[] spEmailOIntArray = null;

    /**
     * Same lazy fallback as getSpIntArray; it also requires that onCreate has assigned app.
     */
    public static int[] getSpEmailOIntArray() {
        if (spEmailOIntArray == null) {
            spEmailOIntArray = getApp().getResources().getIntArray(R.array.sp_emailO);
        }
        return spEmailOIntArray;
    }

    public static boolean isConfirmDelete() {
        return confirmDelete;
    }

    public static boolean isConfirmSpam() {
        return confirmSpam;
    }


    public static boolean isConfirmMarkAllAsRead() {
        return confirmMarkAllAsRead;
    }

    public static boolean isKeyguardPrivacy() {
        return keyguardPrivacy;
    }

    public static void setKeyguardPrivacy(boolean keyguardPrivacy) {
        MailApp.keyguardPrivacy = keyguardPrivacy;
    }

    public static boolean isCompactLayouts() {
        return compactLayouts;
    }

    public static String getAttachmentDefaultPath() {
        return attachmentDefaultPath;
    }


    public static void setAttachmentDefaultPath(String attachmentDefaultPath) {
        MailApp.attachmentDefaultPath = attachmentDefaultPath;
    }

    public static void setShowSenderName(boolean showSenderName) {
        MailApp.showSenderName = showSenderName;
    }

    public static boolean isShowSenderName() {
        return showSenderName;
    }

	/**
	 * Releases VIP resources through a new VipInitializer. Android calls onTerminate only in
	 * emulated processes, so this cleanup does not run on real devices.
	 */
	@Override
	public void onTerminate() {
		super.onTerminate();
		VipInitializer vip = new VipInitializer();
		vip.release();
	}
}
