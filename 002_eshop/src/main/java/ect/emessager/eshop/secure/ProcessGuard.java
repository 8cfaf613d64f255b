/*
 * Asks the system to kill background processes of other apps as part of the secure-shopping check.
 * getInstance lazily fills static context, activity-manager and package-manager fields and returns
 * one shared instance. init then snapshots the running app processes and services. checkProcesses
 * needs that snapshot: it builds the list of home-launcher packages once, then runs the
 * permission-group scan for each snapshotted process outside the whitelist, and that scan may call
 * killBackgroundProcesses with the process name. Whitelist and dangerous-permission checks are
 * both exact string matches against fixed arrays.
 */
package ect.emessager.eshop.secure;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.content.pm.ResolveInfo;

import ect.emessager.eshop.util.LogHelper;

import java.util.ArrayList;
import java.util.List;

public final class ProcessGuard {

	private ProcessGuard() {
	}

	/**
	 * Only the first non-null context is kept, and each manager is fetched from it once; init
	 * later replaces the context and the activity manager.
	 */
	public static ProcessGuard getInstance(Context context) {
		if (appContext == null) {
			appContext = context;
		}
		if (instance == null) {
			instance = new ProcessGuard();
		}

		if (activityManager == null) {
			activityManager = (ActivityManager) appContext
					.getSystemService(Context.ACTIVITY_SERVICE);
		}

		if (packageManager == null) {
			packageManager = appContext.getPackageManager();
		}
		return instance;
	}

	/**
	 * 根据敏感权限来结束进程
	 */
	private void killProcessesByPermissionGroup(int pid, final String pname) {
		// The pid is passed as the flags argument of getAllPermissionGroups and 100 as the flags
		// of queryPermissionsByGroup. For each permission group returned, every permission that
		// matches dangerousPermissions triggers its own killBackgroundProcesses(pname) call, so
		// one name can be sent several times.
		try {
			List<PermissionGroupInfo> groups = packageManager
					.getAllPermissionGroups(pid);

			for (PermissionGroupInfo group : groups) {

				List<PermissionInfo> permissions = packageManager
						.queryPermissionsByGroup(group.name, 100);
				String log = "权限--" + permissions.size();
				LogHelper.logEmpty();

				for (PermissionInfo permission : permissions) {
					if (isDangerousPermission(permission.name)) {
						String log2 = ("安全隐患权限--杀掉含有此权限的进程" + pname);
						LogHelper.logEmpty();
						activityManager.killBackgroundProcesses(pname);
					}
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			// A lookup failure ends the scan for this process only; the loop in checkProcesses
			// goes on to the next one.
			e.printStackTrace();
		}

	}

	/** 检查是否是白名单 */
	private boolean isWhitelisted(String pname) {
		// A null name is never whitelisted, so such a process still goes on to the permission
		// scan.
		if (pname == null) {
			return false;
		}

		// Launcher packages are checked first; this list stays null until checkProcesses has built
		// it.
		if (desktopPackages != null && desktopPackages.size() > 0) {
			int size = desktopPackages.size();
			for (int i = 0; i < size; ++i) {
				if (desktopPackages.get(i).equals(pname)) {
					return true;
				}
			}
		}

		// Matching is exact, so a process named like "com.android.phone:sub" does not match the
		// entry "com.android.phone".
		for (int i = 0; i < ignoredPackages.length; i++) {
			if (ignoredPackages[i].equals(pname)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * 获取正在运行的进程
	 * 
	 * @return List
	 */
	private static List getRunningProcesses() {
		List runningAppProcesses = activityManager
				.getRunningAppProcesses();
		String log = "进程-----" + runningAppProcesses.size();
		LogHelper.logEmpty();

		for (Object process : runningAppProcesses) {
		}
		return runningAppProcesses;
	}

	/**
	 * 初始化应用
	 * 
	 * @param context
	 *            (应用程序或Activity)
	 */
	public final void init(Context context) {
		// Each call rebuilds the snapshot from fresh system queries, so checkProcesses acts on the
		// processes running at the last init, not at check time.
		appContext = context;

		activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		runningProcesses = null;
		runningServices = null;

		runningProcesses = new ArrayList();
		runningServices = new ArrayList();

		// The empty lists created just above are replaced here by the system results.
		runningProcesses = getRunningProcesses();
		runningServices = getRunningServices();
	}

	/**
	 * 是否是敏感权限
	 */
	private boolean isDangerousPermission(String pname) {
		if (pname == null) {
			return false;
		}

		// Permission names must match an entry exactly, including case.
		for (int i = 0; i < dangerousPermissions.length; i++) {
			if (dangerousPermissions[i].equals(pname)) {
				return true;
			}
		}

		return false;
	}

	private static List getRunningServices() {
		// At most 100 running services are requested.
		List runningServices2 = activityManager.getRunningServices(100);
		String log = "service-----" + runningServices2.size();
		LogHelper.logEmpty();

		for (Object service : runningServices2) {
		}
		return runningServices2;
	}

	/**
	 * 检查程序进程
	 */
	public final void checkProcesses() {
		// If init has not run, the snapshot is null and the whole check is skipped.
		if (runningProcesses != null) {
			synchronized (runningProcesses) {
				// The launcher list is built once per instance and reused on later checks, even if
				// the installed launchers change.
				if (desktopPackages == null) {
					List list = new ArrayList();
					PackageManager packageManager = appContext
							.getPackageManager();
					// Activities that answer MAIN with the HOME category are launchers; their
					// package names join the whitelist so no launcher process is scanned.
					Intent intent = new Intent(Intent.ACTION_MAIN);
					intent.addCategory(Intent.CATEGORY_HOME);

					List<ResolveInfo> resolveinfoList = packageManager
							.queryIntentActivities(intent,
									PackageManager.MATCH_DEFAULT_ONLY);

					int size = resolveinfoList.size();
					for (int i = 0; i < size; i++) {
						String log = "桌面进程---"
								+ resolveinfoList.get(i).activityInfo.packageName;
						LogHelper.logEmpty();

						list.add(resolveinfoList.get(i).activityInfo.packageName);
					}
					desktopPackages = list;

				}
				int size2 = runningProcesses.size();
				String log = "后台的进程数：" + size2;
				LogHelper.logEmpty();
				// The size is read once; if the list shrinks during the loop, the
				// IndexOutOfBoundsException ends the loop early instead of failing.
				for (int i = 0; i < size2; i++) {
					try {
						if (!isWhitelisted(((ActivityManager.RunningAppProcessInfo) runningProcesses
								.get(i)).processName)) {
							killProcessesByPermissionGroup(
									((ActivityManager.RunningAppProcessInfo) runningProcesses
											.get(i)).pid,
									((ActivityManager.RunningAppProcessInfo) runningProcesses
											.get(i)).processName);
						}
					} catch (IndexOutOfBoundsException e) {
						break;
					}
				}
			}
		}
	}

	/** 应用程序实例 */
	private static Context appContext = null;
	/** 正在运行的本地服务 */
	private static List runningServices;
	/** 活动管理器 */
	private static ActivityManager activityManager = null;
	/** 正在运行的本地进程 */
	private List runningProcesses;

	/**
	 * Null until the first checkProcesses call fills it with launcher package names.
	 */
	List desktopPackages = null;
	/**
	 * 单例
	 */
	private static ProcessGuard instance = null;

	private static PackageManager packageManager = null;

	/** The ignored packages. */
	String[] ignoredPackages = { "com.android.browser",
			"com.android.phone", "com.android.settings", "ect.emessager.main",
			"ect.emessager.esms", "ect.emessager.email",
			"ect.emessager.eshop", "ect.emessager.esecure",
			"com.sec.android.app.twlauncher", "com.motorola.china.home",
			"com.htc.launcher", "com.miui.home", "com.tencent.mm",
			"com.qihoo360.mobilesafe", "ect.emessager.emailpad",
			"ect.emessager.esecurepad"

	};

	/** The danger permission list. */
	String[] dangerousPermissions = { "android.permission.SEND_SMS",
			"android.permission.ACCESS_NETWORK_STATE",
			"android.permission.INTERNET",
			"android.permission.ACCESS_FINE_LOCATION",
			"                   "

	};

}
