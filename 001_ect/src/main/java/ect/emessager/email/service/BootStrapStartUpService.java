/*
 * Runs as a started service that prepares two things: a one-time cleanup of account signatures and
 * a single background poll task. The first start command with a non-null intent rewrites any
 * signature that mentions one of the company strings, and records that in default preferences so
 * it never repeats. The same start command creates a StartUpPollTask, but only while the static
 * updateTask field is empty. isHomeForeground answers true only when the top running task belongs
 * to a home-screen package and a vendor name is configured. The home-screen packages are resolved
 * lazily, falling back to a built-in list. Static fields (a zero-permit semaphore and its flag,
 * plus the main-activity flag) can be shared with other code through the static accessors.
 */
package ect.emessager.email.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;

import ect.emessager.email.Account;
import ect.emessager.email.AccountManager;
import ect.emessager.email.MailApp;
import ect.emessager.email.R;
import ect.emessager.email.util.LogHelper;
import ect.emessager.email.util.SettingsHelper;
import ect.emessager.main.control.YYStatusTags;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Semaphore;

/**
 *@ClassName		BootStrapStartUpService.java 
 *
 *@Description		后台服务，检查当前前台任务是否为启动器
 */
public class BootStrapStartUpService extends Service {
	/**
	 * Static, so onStartCommand creates a poll task only while this is still null within the
	 * process.
	 */
	private static AsyncTask updateTask;
	/**
	 * Built on the first launch call and reused for every later start request.
	 */
	private static Intent startIntent;

	/**
	 * 厂商专有标识
	 */
	private static String companyName = "";

	public static void setCompanyName(String companyName) {
		BootStrapStartUpService.companyName = companyName;
	}

	/** Whether the main activity of this package is active */
	private static boolean mainActivityActive = false;

	/**
	 * Fair semaphore with zero initial permits: any acquire blocks until releaseWaiter(false) adds
	 * a permit, and blocked threads are released in arrival order.
	 */
	static Semaphore updateSemaphore = new Semaphore(0, true);
	/**
	 * Holds the reset argument of the most recent releaseWaiter call.
	 */
	static boolean semaphoreReleased = false;
	/**
	 * Fallback list that getHomePackages returns when querying the package manager throws.
	 */
	private static List<String> launcherPackages = Arrays.asList(
			"com.android.launcher",// 默认的原生launcher 安卓系统
			"com.android.senselauncherg11",// HTC
			"com.sec.android.app.twlauncher", // SAMSUNG
			"com.motorola.china.home", // MOTO
			"com.moly.launcher", // moly
			"com.htc.launcher", // HTC
			"com.qihoo360.launcher", // qHOO 360 手机卫士
			"com.miui.home", // 小米
			"com.gau.go.launcherex", // GO
			"com.tencent.launcher" // 腾讯
	);

	/**
	 * Lazily filled cache of home-screen packages; null means not yet resolved or the last query
	 * failed.
	 */
	private List<String> homePackages = null;

	Handler handler = new CheckActivityHandler(this);

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * With the empty default, companyName stays blank, so isHomeForeground keeps returning false
	 * until the setting has a value.
	 */
	public void onCreate() {

		super.onCreate();
		String companyName = SettingsHelper.getStringSetting(
				"ESEC10030", "");
		setCompanyName(companyName);

	}

	/**
	 * Repeated calls deliver another start command to the running service; that reaches
	 * onStartCommand again, but no second poll task is created while updateTask is set.
	 */
	public static void launch(Context context) {
		if (startIntent == null) {
			startIntent = new Intent(context, BootStrapStartUpService.class);
		}
		if (startIntent != null) {
			context.startService(startIntent);
		}
	}

	//清理默认签名
	private void clearDefaultSignatures() 
     {
         // Any exception ends the loop and is ignored, so the accounts after the failing one keep
         // their current signatures.
         try
         {
             Account accounts[] = ect.emessager.email.AccountManager.getInstance(MailApp.getApp()).getAccounts();
             if(accounts != null)
             {
                 for(int i = 0; i < accounts.length; i++)
                 {
                     String accountSign = accounts[i].getSignature();
                     // The whole signature is replaced, not just the matching part: a signature
                     // that contains the company name anywhere becomes exactly the default
                     // signature text.
                     if(accountSign.contains(getString(R.string.default_signature_company)) || accountSign.contains(getString(R.string.email_company_name)) || accountSign.contains(getString(R.string.email_company_name_en)))
                         accounts[i].setSignature(getString(R.string.default_signature));
                 }

             }
         }
         catch(Exception e) { }
     }

    /**
     * 服务开始命令
     */
  @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent skips both the cleanup and the task creation and only returns the default
        // start mode.
        if (intent != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MailApp.getApp());
            // Despite its name, the flag is true once cleanup has happened, so signatures are
            // rewritten only while it is false.
            boolean firstRequest = prefs.getBoolean("has_clear_signature", false);
            if(!firstRequest)
            {
                clearDefaultSignatures();
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("has_clear_signature", true);
                // commit writes synchronously, so the flag is persisted before the poll task
                // starts and later starts skip the cleanup.
                editor.commit();
            }
            // 没有运行
            if (updateTask == null) {
                // The task gets this service instance.
                updateTask = new StartUpPollTask(this);
                updateTask.execute((Void[]) null);
            }
            return super.onStartCommand(intent, flags, startId);
        } else {
            return super.onStartCommand(intent, flags, startId);

        }
    }
	/**
	 * Checks whether a launcher is the foreground task
	 * 
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public boolean isHomeForeground() {
		boolean result = false;
		// getRunningTasks(1) returns at most the most recent task, and newer platform versions may
		// limit the result to the caller's own tasks.
		ActivityManager mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> mRunningTasks = mActivityManager
				.getRunningTasks(1);
		List<String> homePackages = getHomePackages();
		// setCompanyName accepts null, so the value is reloaded here before trim is called on it
		// below.
		if (companyName == null) {
			companyName = SettingsHelper.getStringSetting(
					"ESEC10030", "");
		}
		if (mRunningTasks == null || mRunningTasks.size() == 0) {
		} else {
			if (BootStrapStartUpService.getMainActivityActive()) {
				String pkg = mRunningTasks.get(0).topActivity.getPackageName();
				if (pkg.equals(YYStatusTags.MAIN_PACKAGE)) {
				}
			}
			// 启动器在前台并且有厂商配置信息时返回true
			if (homePackages
					.contains(mRunningTasks.get(0).topActivity.getPackageName())
					&& !companyName.trim().equals("")) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Gets the home packages.
	 * 
	 * @return the home packages
	 */
	public List<String> getHomePackages() {
		// Resolved once per service instance, so launchers installed later are not seen by this
		// instance.
		if (homePackages == null) {
			try {
				homePackages = new ArrayList<String>();
				PackageManager packageManager = this.getPackageManager();
				// 属性
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				List<ResolveInfo> resolveInfo = packageManager
						.queryIntentActivities(intent,
								PackageManager.MATCH_DEFAULT_ONLY);
				for (ResolveInfo info : resolveInfo) {
					homePackages.add(info.activityInfo.packageName);
				}
			} catch (Exception e) {
				// if it is unable to get all the home packages, can use the
				// default ones
				LogHelper.logStackTrace("EMAIL", e.getStackTrace());
				// Cleared so the next call retries the query instead of keeping a partly filled
				// list.
				homePackages = null;
				return launcherPackages;
			}
		}
		return homePackages;
	}

	/**
	 * Gets the main activity active.
	 * 
	 * @return the main activity active
	 */
	public static boolean getMainActivityActive() {
		return mainActivityActive;
	}

	/**
	 * Sets the main activity active.
	 * 
	 * @param mainActivityActive
	 *            the new main activity active
	 */
	public static void setMainActivityActive(boolean mainActivityActive) {
		BootStrapStartUpService.mainActivityActive = mainActivityActive;
	}

	/**
	 * Release waiter.
	 * 
	 * @param reset
	 *            the reset
	 */
	public static void releaseWaiter(boolean reset) {
		// reset=false adds one permit, waking one waiter, and stores false; reset=true only stores
		// true without adding a permit.
		if (!reset) {
			updateSemaphore.release();
		}
		semaphoreReleased = reset;
	}
}
