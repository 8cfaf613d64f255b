/*
 * Entry activity for secure shopping. It shows a web page, runs a start-up progress animation on a
 * worker thread that also triggers the process check, and on back runs an exit progress before
 * finishing. Worker threads write the progress fields, and SecureShopHandler reads them on the
 * main thread to update bars and texts for codes 0 to 10. The progressRunning flag blocks back
 * until the start phase ends and stops a second exit task from starting.
 */
package ect.emessager.eshop.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import ect.emessager.eshop.R;
import ect.emessager.eshop.util.ServerSetting;
import ect.emessager.eshop.util.ShortcutHelper;
import ect.emessager.eshop.app.ECTActivity;
import ect.emessager.eshop.view.MyWebView;

/**
 * 安全购物第一个界面
 */
public class EctSecureShopActivity extends ECTActivity {

	private MyWebView webView;
	/**
	 * Mode values passed to sendProgressMessage to choose between the start-text and exit-text
	 * codes.
	 */
	static int modePrimary = 0;
	static int modeSecondary = 1;
	private String url = null;

	// 清理垃圾进度以及等级,初始为0
	int startProgressValue = 0;
	int endProgressValue = 0;
	// 清理垃圾进度条
	ProgressBar startProgress;
	ProgressBar endProgress;

	TextView startText;// 显示进度信息
	TextView endText;

	Context context;

	// 根据进度和模式发送对应的提示文字消息
	void sendProgressMessage(int progress, int mode) {
		// Only the milestone values map to a code; for any other value, code -1 is still sent and
		// the handler ignores it. Example: primary mode at 400 gives code 3, the "清理可疑进程..." text,
		// while 401 gives -1.
		int what = -1;
		if (mode == modePrimary) {
			if (progress == 200) {
				what = 2;
			} else if (progress == 400) {
				what = 3;
			} else if (progress == 600) {
				what = 4;
			}
		} else if (mode == modeSecondary) {
			if (progress == 200) {
				what = 7;
			} else if (progress == 400) {
				what = 8;
			}
		}
		Message message = progressHandler.obtainMessage(what);
		progressHandler.sendMessage(message);
	}

	/**
	 * 获得商店的url
	 * 
	 * @return url
	 */
	public final String getShopUrl() {
		// Built once on first use and cached in the field for later calls.
		if (url == null) {
			url = ServerSetting.url(this, new StringBuilder("http://shop.example:8080/bill/espace/").append("appAction!index")
					.toString());
		}
		return url;
	}

	/**
	 * 创建应用商店安全购物界面
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, as with any window feature request.
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		context = this;
		setContentView(R.layout.secure_shop);

		secondViewContainer = (FrameLayout) findViewById(R.id.secondView);
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		// Defaults to 0, so a fresh install takes the local index page path.
		int firstPoints = preferences.getInt("firstWebviewPointNum", 0);

		webView = new MyWebView(this);
		// For counter values 0 through 5, the local page shows first and a second, tracked view is
		// prepared; otherwise the shop URL loads directly in the first view.
		if (firstPoints <= maxFirstPoints) {
			webView.setupAndLoad("file:///android_asset/espace/index.html");
			shopWebView = new MyWebView(context);
			shopWebView.enableTracking();
			viewHandler.post(new ActionRunnable(this));
		} else {
			webView.setupAndLoad(getShopUrl());
		}
		secondViewContainer.addView(webView);

		startProgressFrame = (FrameLayout) findViewById(R.id.fram_progressbar_start);
		endProgressFrame = (FrameLayout) findViewById(R.id.fram_progressbar_end);

		startText = (TextView) findViewById(R.id.text_start);
		endText = (TextView) findViewById(R.id.text_end);

		startText.setText("开启安全购物");
		endText.setText("退出安全购物");

		startProgress = (ProgressBar) findViewById(R.id.pb_start);
		endProgress = (ProgressBar) findViewById(R.id.pb_end);

		// Set before the worker starts, so back presses are ignored until the handler clears the
		// flag on code 1.
		progressRunning = true;
		// 显示进度条
		(new Thread(new SecureShopProgressTask(this))).start();

		// 创建快捷方式
		ShortcutHelper.createShortcutOnce(context);

	}

	FrameLayout startProgressFrame;
	private FrameLayout endProgressFrame;

	/**
	 * Created while the activity is constructed on the main thread, so messages from the worker
	 * threads are handled on the main thread.
	 */
	Handler progressHandler = new SecureShopHandler(
			this);

	boolean progressRunning;

	/**
	 * 拦截返回键和搜索键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		default:
			return super.onKeyDown(keyCode, event);

		// The search key is consumed and does nothing.
		case KeyEvent.KEYCODE_SEARCH:// 监视Search按键
			return true;

		case KeyEvent.KEYCODE_BACK:// 监视back按键
			// The flag is set again at once, so repeated back presses start only one exit task,
			// and it is never cleared afterwards.
			if (!progressRunning) {
				progressRunning = true;
				endProgressFrame.setVisibility(View.VISIBLE);
				(new Thread(new ProgressTask(this))).start();
			}
			return true;
		}
	}

	FrameLayout secondViewContainer;
	/**
	 * Same <= threshold rule as in ESpace: values 0 through 5 take the local-page path.
	 */
	private static int maxFirstPoints = 5;
	MyWebView shopWebView;
	/**
	 * Handles code 1 by putting shopWebView into the container in place of the first view.
	 */
	public Handler viewHandler = new SecureShopViewHandler(
			this);

}
