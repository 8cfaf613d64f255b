/*
 * Shows the app's main function menu as grid pages inside a MyScrollLayout, with a row of image
 * buttons that open settings, the update check, the eSpace screen, the recommendation screen, or
 * an exit prompt. onCreate reads install flags from AppHelper and uses them, together with the
 * "yycall" online parameter, to choose the labels in one string array. addPages turns each array
 * into one page with a FunctionListAdapter. onNewIntent reacts to the "fromBroad" and "entryPass"
 * extras by calling openEshop, which either launches the installed package or copies a bundled APK
 * to external storage and starts the installer. Back presses are counted with a timer so that a
 * second press exits or asks first, depending on a preference. The static flags are shared by
 * every instance for the life of the process.
 */
package ect.emessager.email.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.method.NumberKeyListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.mobclick.android.MobclickAgent;

import ect.emessager.email.Account;
import ect.emessager.email.AccountManager;
import ect.emessager.email.Emun.VOperation;
import ect.emessager.email.MActivity;
import ect.emessager.email.MailApp;
import ect.emessager.email.Preferences;
import ect.emessager.email.R;
import ect.emessager.email.Scroll.MyScrollLayout;
import ect.emessager.email.Scroll.PageScrollListener;
import ect.emessager.email.service.BootStrapStartUpService;
import ect.emessager.email.service.ExistMomentService;
import ect.emessager.email.service.InitServerStart;
import ect.emessager.email.statistic.ServiceStarter;
import ect.emessager.email.statistic.StatisticReporter;
import ect.emessager.email.util.AlertDialogBuilder;
import ect.emessager.email.util.AppHelper;
import ect.emessager.email.util.AppStateManager;
import ect.emessager.email.util.CustomAlertDialog;
import ect.emessager.email.util.SettingsHelper;
import ect.emessager.email.util.SettingsHolder;
import ect.emessager.email.view.VerifySignActivity;
import ect.emessager.serve.utils.ServerSetting;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 显示功能选单的activity
 * @see FunctionListAdapter
 */
public class EMailFunctionList extends MActivity implements View.OnClickListener,
		PageScrollListener {

	/**
	 * Receives one page per label array in addPages; loadFunctionItems looks it up again if
	 * findViews has not set it.
	 */
	MyScrollLayout scrollLayout;
	private ImageButton imbSettings;
	private ImageButton imbRecommend;
	private ImageButton imbEspace;
	private ImageButton imbLoveRecommend;
	private ImageButton imbExit;
	PackageManager packageManager;

	/**
	 * These statics outlive any single activity instance: accountCheckDone limits
	 * checkAccountsOnStart to one check per process, and entryPass is overwritten by every
	 * onNewIntent.
	 */
	public static boolean firstStartDone = false;
	public static boolean accountCheckDone = false;
	public static boolean entryPass = false;
	Context context = this;
	/**
	 * onKeyDown only ever increments this count: a value of 1 shows a toast, and a value of 2
	 * exits or opens a dialog.
	 */
	int backPressCount = 0;
	/**
	 * Created on the first back press and then reused, so later presses only restart it.
	 */
	private CountDownTimer backPressTimer = null;
	private String serverCode = "";
	CustomAlertDialog pendingDialog = null;
	/**
	 * Filled in onCreate before loadFunctionItems reads them to pick the sixth label.
	 */
	boolean esmsInstalled = false;
	boolean mainInstalled = false;
	boolean ycallInstalled = false;
	boolean eshopInstalled = false;
	private boolean fromBroadcast;

	View.OnClickListener clickListener = new FunctionItemClickListener(this);
	/**
	 * Both flags are reloaded from preferences by loadFlags on every resume and combined in
	 * isPromptEnabled.
	 */
	private boolean checkUpdateEnabled = false;
	boolean exitPromptEnabled = false;

	Handler startupHandler = new InputLengthHandler(this);
	NumberKeyListener keyListener = new AcceptedCharsKeyListener(this);
	/** 退出对话框被取消时使用的handler */
	Handler cancelHandler = new ResetCounterHandler(this);
	/** 退出确认对话框 */
	private CustomAlertDialog exitDialog = null;
	/** 标记back按下状态 */
	private boolean backPressed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window features requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.email_function_list);
		serverCode = SettingsHelper.getStringSetting("ESEC10030", "");
		// 初始化服务
		initServices();
		// 获取安装信息单例
		AppHelper helper = AppHelper.getInstance(context);
		mainInstalled = helper.isEsmsInstalled();
		esmsInstalled = helper.isMainAppInstalled();
		ycallInstalled = helper.isEsecureInstalled();
		eshopInstalled = helper.isEctPhoneInstalled();

		findViews();
		bindListeners();

		loadFunctionItems();
		scrollLayout.setPageListener(this);

		// The badge appears only when the stored server code is higher than the installed one, for
		// example installed 12 and stored 13; the default of 0 never triggers it for a normal
		// install.
		int currentVersion = AppHelper.getVersionCode(context, "ect.emessager.email");
		int latestVersion = AppHelper.getInt2(context,
				"email_version_server_code", 0);
		if (currentVersion < latestVersion) {
			imbRecommend.setBackgroundDrawable(this.getResources()
					.getDrawable(R.drawable.function_right_has_update));
		}
		AppStateManager.getInstance().onScreenOn(this);
		// Assigned before onNewIntent below, because openEshop uses packageManager to launch an
		// installed package.
		packageManager = context.getPackageManager();
		// Passes the launch intent through the same path later intents take, so the extras are
		// handled on first start as well.
		onNewIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		entryPass = intent.getBooleanExtra("entryPass", false);
		fromBroadcast = intent.getBooleanExtra("fromBroad", false);
		// If "fromBroad" is set it takes priority over entryPass: it clears notification 2011,
		// opens eShop and keeps this menu open. entryPass alone opens eShop and then closes the
		// menu.
		if (fromBroadcast) {
			BootStrapStartUpService.setMainActivityActive(false);
			NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	    	notificationManager.cancel(2011);
			openEshop();
		} else if (entryPass) {
			openEshop();
			finish();
		}
	}

	// 初始化服务
	private void initServices() {
		// The Handler is created on the UI thread in onCreate, so ReloadRunnable runs on that
		// thread after onCreate returns.
		Handler handler = new Handler();
		handler.post(new ReloadRunnable(this));
		ServiceStarter.initServices(context);
		new StatisticReporter().startStatistics(context);
	}

	/**
	 * 本类需要用到的控件的初始化和查找方法。
	 */
	private void findViews() {
		scrollLayout = (MyScrollLayout) findViewById(R.id.lin_group);
		// button
		imbSettings = (ImageButton) findViewById(R.id.imb_global_settings);// 全局设置
		imbRecommend = (ImageButton) findViewById(R.id.imb_function_right_recommend);
		imbEspace = (ImageButton) findViewById(R.id.imb_function_right_espace);
		imbLoveRecommend = (ImageButton) findViewById(R.id.imb_function_right_love_recommend);
		imbExit = (ImageButton) findViewById(R.id.imb_function_exit);
		imbEspace.setBackgroundResource(R.drawable.function_right_espaces);
	}

	/**
	 * 绑定按钮事件。
	 */
	private void bindListeners() {

		imbExit.setOnClickListener(this);
		imbRecommend.setOnClickListener(this);
		imbEspace.setOnClickListener(this);
		imbLoveRecommend.setOnClickListener(this);
		imbSettings.setOnClickListener(this);
	}

	/**
	 * 骨架的加载。
	 */
	private void loadFunctionItems() {
		if (scrollLayout == null) {
			scrollLayout = (MyScrollLayout) findViewById(R.id.lin_group);
		}
		String[] functionName = getResources().getStringArray(
				R.array.email_function_0);
		ArrayList<String[]> functions = new ArrayList<String[]>();
		// 根据安装状态设定第6项名称
		if ((esmsInstalled || mainInstalled)) {
			if (esmsInstalled && !mainInstalled) {
				functionName[5] = getString(R.string.email_function_0_6);
			} else if (!esmsInstalled && mainInstalled) {
				functionName[5] = getString(R.string.email_function_0_7);
			} else {
				functionName[5] = getString(R.string.email_function_0_7);
			}
		} else {
			functionName[5] = getString(R.string.email_function_0_7);
		}
		// Indices 1, 2 and 4 are always overwritten, and index 0 keeps its array value, so
		// R.array.email_function_0 must hold at least six entries.
		functionName[4] = getString(R.string.email_function_0_5_2);
		// 根据在线参数yycall设定第4项名称
		String isInstallYYcall = MobclickAgent.getConfigParams(context, "yycall");
		// A null parameter leaves the array's own entry at index 3; "0" or "" selects
		// email_function_0_4, and any other value selects email_function_0_9.
		if (isInstallYYcall != null) {
			if (isInstallYYcall.equals("0")) {
				functionName[3] = getString(R.string.email_function_0_4);
			} else if (isInstallYYcall.equals("")) {
				functionName[3] = getString(R.string.email_function_0_4);
			} else {
				functionName[3] = getString(R.string.email_function_0_9);
			}
		}

		functionName[2] = getString(R.string.email_function_0_2);
		functionName[1] = getString(R.string.email_function_0_8);
		// Only one array is added, so addPages builds exactly one page.
		functions.add(functionName);
		addPages(functions);
	}

	/**
	 * 添加了页面以及相关控件的显示。
	 * @param functions 对应于页面的功能对象集合
	 */
	private void addPages(ArrayList<String[]> functions) {
		LayoutInflater inflater = getLayoutInflater();
		LinearLayout page;
		GridView gridView;
		for (int i = 0; i < functions.size(); i++) {
			// Inflated with no parent, so the page gets its layout parameters when addView
			// attaches it to scrollLayout.
			page = (LinearLayout) inflater.inflate(R.layout.email_function_page,
					null);
			gridView = (GridView) page.findViewById(R.id.gdv_email_function);
			FunctionListAdapter adapter = new FunctionListAdapter(this, functions
					.get(i));
			gridView.setAdapter(adapter);
			scrollLayout.addView(page);
		}
	}

	/**
	 * 打开yccall的下载地址
	 */
	final void downloadYcall() {
		Uri content_url = Uri.parse(ServerSetting.url(this, "http://www.vendor.example/eSpace/down/ycall.apk"));
		Intent it = new Intent(Intent.ACTION_VIEW, content_url);
		startActivity(it);
	}

	/**
	 * 复制assets内文件到指定路径
	 * @return 复制成功时为true
	 */
	public static boolean copyAssetToFile(Context context,
			String assetFileName, String newFileName) {
		// Becomes true only after the whole asset is copied and both streams are closed without an
		// IOException.
		boolean result = false;
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			is = context.getAssets().open(assetFileName);
			File newFile = new File(newFileName);
			// 如果文件已经存在就删除他！！！
			if (newFile.exists()) {
				newFile.delete();
			}
			newFile.createNewFile();

			fos = new FileOutputStream(newFile);
			byte[] buffer = new byte[1024];
			int byteCount = 0;
			// Copies in 1024-byte chunks until read returns -1; a 2500-byte asset is written as
			// 1024, 1024 and then 452 bytes.
			while ((byteCount = is.read(buffer)) > 0) {
				fos.write(buffer, 0, byteCount);
			}
			// A failure while closing here skips result = true; the finally block then closes
			// again, which has no effect on a stream that is already closed.
			fos.close();
			is.close();
			result = true;
		} catch (IOException e) {

			e.printStackTrace();
		} finally {
			closeQuietly(fos);
			closeQuietly(is);
		}
		return result;
	}

	/**
	 * Accepts null and prints close failures instead of rethrowing them, so the finally block in
	 * copyAssetToFile cannot throw.
	 */
	private static void closeQuietly(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/** 安装提示对话框 */
	void showInstallDialog(FunctionTarget target) {
		new AlertDialogBuilder(context).setTitle(R.string.action_show).setMessage(
				(target == FunctionTarget.MAIN ? R.string.no_main_and_download_it
						: R.string.no_esms_and_download_it)).setNegativeButton(
				R.string.installcation_later,
				new DismissListenerFunctionList(this)).setPositiveButton(
				R.string.installcation_right_now, new RecommenderDownloadListener(this, target)).create().show();
	}

	private boolean isPromptEnabled() {
		// Example: firstStartDone false, exitPromptEnabled true and checkUpdateEnabled false gives
		// true; checkUpdateEnabled true gives true whatever the other two are.
		return ((!firstStartDone && exitPromptEnabled) || checkUpdateEnabled);

	}

	public static int[] getOperationLengths() {
		return VOperation.D.getP_length();
	}

	@Override
	public void onClick(View v) {
		// The default account is fetched on every click, although only the settings case passes it
		// on.
		Account account = AccountManager.getInstance(context).getDefaultAccount();
		switch (v.getId()) {
		case R.id.imb_global_settings: // 全局设置
			Settings.actionSettings(context, account, 65680);
			break;
		case R.id.imb_function_right_recommend:
			startActivity(new Intent(this, PreferenceActivity_CheckUpdate.class));
			break;
		case R.id.imb_function_right_espace:
			startActivity(new Intent(context, EspaceActivity.class));
			break;
		case R.id.imb_function_right_love_recommend:
			startActivity(new Intent(context, LoveRecommend.class));
			break;
		case R.id.imb_function_exit: // 退出
			new AlertDialogBuilder(context)
					.setTitle(getString(R.string.action_show))
					.setMessage(R.string.exit_show)
					.setPositiveButton(getString(R.string.okay_action), new ExitAppListener(this))
					.setNegativeButton(getString(R.string.cancel_action), new DismissIfActiveListener(this))
					.create().show();
			break;
		}

	}

	/**
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// SEARCH is consumed so that it never reaches the default handling.
		case KeyEvent.KEYCODE_SEARCH:
			// 截获SEARCH事件
			return true;
		case KeyEvent.KEYCODE_BACK:
			backPressed = true;
			SharedPreferences prefs = null;
			// Incremented before any check, so the first press in a run gives a count of 1.
			backPressCount++;
			// 启动重置back计数的定时器
			if (backPressTimer == null) {
				// 读取系统偏好
				prefs = PreferenceManager.getDefaultSharedPreferences(context);
				// 启动新的计时器
				backPressTimer = new ResetCountTimer(this, 2000, 1000);
				backPressTimer.start();
			} else if (backPressTimer != null && backPressCount == 1) {
				backPressTimer.start();
			}
			// 首次点back事件提供提示
			if (backPressCount < 2) {
				Toast.makeText(context, getString(R.string.mail_logout_system),
						2000).show();
				return true;
			} else {
				if (prefs == null) {
					// 读取系统偏好
					prefs = PreferenceManager.getDefaultSharedPreferences(context);
				}
				// 二次back且提示设置关闭时，强制退出
				if (backPressCount == 2
						&& !prefs.getBoolean("exit_action_notification", false)) {
					AppHelper.startSmtsService(context);
					EMailFunctionList.shutdownServices(context);
					System.exit(0);
					return false;
				} else if (backPressCount <= 2
						&& prefs
								.getBoolean("exit_action_notification", false)) {
					// 二次back且提示设置开启时，提供选择
					exitDialog = new AlertDialogBuilder(context).setTitle(
							this.getResources().getString(R.string.action_show))
							.setMessage(this.getResources().getString(R.string.exit_show))
							.setPositiveButton(
									this.getResources().getString(
											R.string.okay_action),
											new ClearAndExitListener(this))
							.setNegativeButton(this.getResources().getString(R.string.cancel_action), 
									new ResetCounterListener(this))
							.create();
					exitDialog.show();
					// The message belongs to cancelHandler, so cancelling the dialog with back or
					// an outside tap sends it there.
					Message message = cancelHandler.obtainMessage();
					exitDialog.setCancelMessage(message);
					return true;
				}
			}
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	public static void shutdownServices(Context context) {
		// Dispatches the app state first, then starts the moment service with the application
		// context rather than this activity.
		AppStateManager.getInstance().dispatchState();
		ExistMomentService.startMomentService(MailApp.getApp());
	}

	/**
	 * 启动时检查帐户信息。
	 */
	private void checkAccountsOnStart() {
		if (!accountCheckDone) {
			SettingsHolder settingsHolder = SettingsHolder.getInstance().setPresetById(
					MailApp.getSpIntArray()[7]);
			// Opens the account list only when EMAIL_KEY_10039 is 2 (also the default), the
			// preset's isEnable differs from the first element of getSpEmailOIntArray, and at
			// least one account exists.
			if (Preferences.getInt("EMAIL_KEY_10039", 2) == 2
					&& settingsHolder.getSettings().isEnable != MailApp.getSpEmailOIntArray()[0]) {
				final Account[] accounts = AccountManager.getInstance(context).getAccounts();
				if (accounts != null && accounts.length > 0) {
					// 提示用户修改账户设定
					startActivity(new Intent(context, Accounts.class));
				}
			}
			// Set even when nothing was opened, so onStart and onResume both calling this method
			// still check only once.
			accountCheckDone = true;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		checkAccountsOnStart();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {

		// For request 37153, only a result extra of "exit" ends the process; null data, an empty
		// result or any other text is ignored, and super is always called.
		if (requestCode == 37153) {
			if (data != null
					&& !"".equals(data.getStringExtra("result"))) {
				if ("exit".equals(data
						.getStringExtra("result"))) {
					// cancel action
					AppHelper.startSmtsService(context);
					System.exit(0);
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	protected void onResume() {
		super.onResume();
		imbRecommend.setVisibility(View.VISIBLE);
		// Values of "exit", "system_settings" and "exit_home" end the process after acting;
		// "verify_home" only opens the download page and stays. An empty value starts
		// InitServerStart with the VERIFY_SIGN action, and any other value does nothing.
		if (!"".equals(VerifySignActivity.lastAction)) {
			if ("exit".equals(VerifySignActivity.lastAction)) {
				// cancel action
				finish();
				System.exit(0);
			} else if ("system_settings"
					.equals(VerifySignActivity.lastAction)) {
				Settings.openSystemSettings(context);
				finish();
				System.exit(0);
			} else if ("verify_home".equals(VerifySignActivity.lastAction)) {
				Uri uri = Uri.parse(ServerSetting.url(context, context
						.getString(R.string.download_path)));
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				context.startActivity(intent);
			} else if ("exit_home"
					.equals(VerifySignActivity.lastAction)) {
				Uri uri = Uri.parse(ServerSetting.url(context, context
						.getString(R.string.download_path)));
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				context.startActivity(intent);
				finish();
				System.exit(0);
			}
		} else if ("".equals(VerifySignActivity.lastAction)) {
			// 启动验签服务
			Intent i = new Intent();
			i.setClass(context, InitServerStart.class);
			i.setAction("ect.emessager.email.intent.action.VERIFY_SIGN");
			startService(i);
		}
		// loadFlags runs on every resume, so changes made in the settings screens take effect when
		// the user returns.
		checkAccountsOnStart();
		loadFlags();
	}

	/** 取得设定画面的控制值 */
	private void loadFlags() {
		// With nothing stored, the update check defaults to off and the exit prompt to on.
		checkUpdateEnabled = Preferences.getBoolean("EMAIL_KEY_10027", false);
		exitPromptEnabled = Preferences.getBoolean("EMAIL_KEY_10026", true);
	}

	@Override
	public void onPageSelected(int which) {
	}

	@Override
	public void onLastPageSwiped() {
	}

	@Override
	public boolean onFirstPageSwiped() {
		// The scroll layout gets isPromptEnabled as its answer when the first page is swiped.
		return isPromptEnabled();
	}

	/**
	 * 启动eShop，未安装时从assets安装
	 */
	public void openEshop() {
		if (AppHelper.getInstance(context).isEshopInstalled()) {
			startActivity(packageManager.getLaunchIntentForPackage("ect.emessager.eshop"));
		} else {
			// Without mounted external storage, a toast is shown and nothing is installed.
			if (!Environment.getExternalStorageState().equals(
					android.os.Environment.MEDIA_MOUNTED)) {// 若SD卡没有插入
				Toast.makeText(context, R.string.yycall_install_no_sd, 2000)
						.show();
			} else {
				File file = new File("/sdcard/eMessager/temp");
				// The temp directory is created first because the copy creates only the file, not
				// its parent directories.
				if (!file.exists()) {
					file.mkdirs();
				}
				String fileName = "/sdcard/eMessager/temp" + "/eShop_temp.apk";
				// A failed copy returns silently; the stack trace is the only trace of the
				// failure.
				if (!copyAssetToFile(context, "eShop.apk", fileName)) {
					return;
				}
				// Opens the copied APK with the package-archive MIME type so that the system
				// installer handles it.
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setDataAndType(Uri.fromFile(new File(fileName)),
						"application/vnd.android.package-archive");
				startActivity(i);
			}
		}
	}
}
