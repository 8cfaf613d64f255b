/*
 * Main shop web view. setupAndLoad turns on scripting and storage, picks an initial zoom from the
 * screen width, attaches the client, chrome client, download and long-click listeners, and then
 * loads the URL. The listener classes read its context, package manager and target package fields,
 * so setupAndLoad must run before isPackageInstalled is used.
 */
package ect.emessager.eshop.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import ect.emessager.eshop.R;

public class MyWebView extends WebView {

	private int screenWidth;
	private int screenHeight;
	/**
	 * Stays null until setupAndLoad assigns it.
	 */
	PackageManager packageManager;
	String targetPackage = "com.ECTPhone";
	Context context  = null;
	/**
	 * MyWebViewClient reads this flag to decide whether finished pages are counted and reported.
	 */
	boolean trackingEnabled = false;

	public MyWebView(Context context) {
		super(context);
		this.context = context;
	}

	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public MyWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	/**
	 * Asks the package manager for the target package; any exception, including a missing package,
	 * gives false.
	 */
	final boolean isPackageInstalled() {
		boolean installed = false;
		try {
			packageManager.getPackageInfo(targetPackage, 0);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return installed;
	}
	

	public final void enableTracking() {
		trackingEnabled = true;
	}


	public final void setupAndLoad(String url) {
		packageManager = context.getPackageManager();
		WebSettings webSettings = getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDefaultTextEncodingName("GBK");
		this.setBackgroundColor(0);
		this.setBackgroundResource(R.drawable.busness_backgroud);
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);
		this.setOnLongClickListener(new WebViewLongClickListener(this));

		// The cast needs an Activity context; any other context throws ClassCastException here.
		Activity ac = (Activity) context;

		screenWidth = ac.getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = ac.getWindowManager().getDefaultDisplay().getHeight();
		// Zoom applies only in portrait and only for the three listed widths. For example, a
		// 480-wide portrait screen gets 130, and any other width keeps the default.
		if (screenWidth < screenHeight) {
			if (screenWidth == 320) {
				setInitialScale(80);
			} else if (screenWidth == 480) {
				setInitialScale(130);
			} else if (screenWidth == 540) {
				setInitialScale(150);
			}
		}

		String databasePath =  context.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
		webSettings.setDatabasePath(databasePath);
		webSettings.setAppCacheEnabled(true);
		String cacheDirPath = context.getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
		webSettings.setAppCachePath(cacheDirPath);
		// 8*1024*1024 bytes is 8 MiB.
		webSettings.setAppCacheMaxSize(8*1024*1024);
		webSettings.setAllowFileAccess(true);
		setWebViewClient(new MyWebViewClient(this));
		setWebChromeClient(new MyWebChromeClient(this));
		setDownloadListener(new DownloadListenerImpl(this));
		loadUrl(url);
	}

}
