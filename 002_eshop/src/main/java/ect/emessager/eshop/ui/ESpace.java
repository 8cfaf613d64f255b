/*
 * Hosts a stack of web views in one frame layout and shows only the top one. onCreate needs a
 * "Url" extra and finishes if it is absent. It pushes the main view. For the shop URL, while the
 * stored point counter is at most maxSecondPoints, the main view shows a local asset page and a
 * posted task loads the real URL into shopWebView, which ESpaceHandler can swap in on message 1.
 * Links from loaded pages push new views through openNewPage, and back or the return button pops
 * them through goBack2 until the activity finishes.
 */
package ect.emessager.eshop.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import ect.emessager.eshop.R;
import ect.emessager.eshop.util.ReturnIconHelper;
import ect.emessager.eshop.util.ServerSetting;
import ect.emessager.eshop.app.ECTActivity;
import ect.emessager.eshop.view.MyWebViewInEspace;

import java.util.Stack;

public class ESpace extends ECTActivity implements View.OnClickListener {

	private Button returnButton;
	private Button homeButton;
	private ProgressBar progressBar;
	private Context context = this;

	public Handler handler = new ESpaceHandler(this);
	FrameLayout webviewGroup;
	/**
	 * The top element is the visible view; every view below it has been set to GONE.
	 */
	Stack history = new Stack();

	ESpaceWebView mainWebView;
	MyWebViewInEspace shopWebView;
	/**
	 * Compared with <=, so counter values 0 through 5 take the asset-page path.
	 */
	private static int maxSecondPoints = 5;

	public final void showProgress() {
		progressBar.setVisibility(View.VISIBLE);
	}

	public final void openNewPage(String url) {
		// Building an ESpaceWebView also shows the progress bar; the new view's clients hide it
		// again.
		final ESpaceWebView newWebView = new ESpaceWebView(this, this);
		newWebView.loadUrl(url);
		webviewGroup.addView(newWebView);

		// The previous top is hidden before the push, so only one view is visible at a time.
		if (!history.empty()) {
			((WebView) history.peek()).setVisibility(View.GONE);
		}

		history.push(newWebView);
	}

	/**
	 * Returns true only when it actually hid a visible bar; onKeyDown relies on this, so a back
	 * press while loading only dismisses the bar.
	 */
	public final boolean hideProgress() {
		if (progressBar != null && progressBar.isShown()) {
			progressBar.setVisibility(View.GONE);
			return true;
		}
		return false;
	}

	/**
	 * Example: with the stack [main, page2], the first call removes page2 and shows main, and the
	 * next call removes main, finds the stack empty and finishes.
	 */
	public final void goBack2() {
		if (!history.empty()) {

			String url = ((WebView) history.peek()).getUrl();
			// Pages on that site step back inside their own view's history first; the view is
			// popped only when that history is exhausted.
			if (url != null && url.startsWith("http://m.ctrip.com")) {
				if (((WebView) history.peek()).canGoBack()) {
					((WebView) history.peek()).goBack();
					return;
				}
			}

			// 在堆栈中移除当前webview
			webviewGroup.removeView((View) history.pop());
			// Returning here keeps the activity open while any view remains.
			if (!history.empty()) {
				((WebView) history.peek()).setVisibility(View.VISIBLE);
				return;
			}
		}

		finish();
	}

	/**
	 * 点击按钮启动设置界面
	 */
	public void clickSettingNet(View v) {
		// Any failure to start the settings screen is swallowed; fillInStackTrace only refreshes
		// the exception's trace.
		try {
			context.startActivity(new Intent(
					Settings.ACTION_SETTINGS));
		} catch (Exception e) {
			e.fillInStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btn_return:
			goBack2();
			break;
		case R.id.back_home:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features have to be requested before setContentView, so this order must stay.
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		setContentView(R.layout.espace);

		webviewGroup = (FrameLayout) findViewById(R.id.webview_group);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);

		returnButton = (Button) findViewById(R.id.btn_return);
		returnButton
				.setBackgroundResource(ReturnIconHelper.getReturnIconResId());
		returnButton.setOnClickListener(this);
		homeButton = (Button) findViewById(R.id.back_home);
		homeButton.setOnClickListener(this);

		mainWebView = new ESpaceWebView(this, context);
		Intent intent = getIntent();
		String url = intent.getStringExtra("Url");

		// The activity closes at once without a URL; the main view built above is never added to
		// the layout.
		if (url == null) {
			finish();
			return;
		}

		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		// Defaults to 0 when the counter has never been stored.
		int secondPoints = preferences.getInt("secondWebviewPointNum", 0);

		// The URL is compared with the address ServerSetting.url produces for the shop path, so
		// only that exact string takes the two-view route.
		if (url.equals(ServerSetting.url(this, "http://shop.example:8080/bill/espace/eshopAction!toShop"))
				&& secondPoints <= maxSecondPoints) {
			shopWebView = new MyWebViewInEspace(this);
			// Posting delays the real load until onCreate has returned and the main thread
			// processes the queue.
			handler.post(new ESpaceUrlLoader(this, url));
			mainWebView.loadUrl("file:///android_asset/espace/shop.html");
		} else {
			mainWebView.loadUrl(url);
		}

		webviewGroup.addView(mainWebView);
		// The main view is pushed first, so it sits at the bottom of the stack.
		history.push(mainWebView);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back is always consumed: it closes a visible progress bar first, and otherwise it
			// navigates back.
			if (!hideProgress()) {
				goBack2();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		// The return icon is applied again on every resume, not only in onCreate.
		returnButton
				.setBackgroundResource(ReturnIconHelper.getReturnIconResId());
		super.onResume();
	}

}
