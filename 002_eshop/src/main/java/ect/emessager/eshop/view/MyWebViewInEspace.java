/*
 * Web view for the ESpace screen. loadEspaceUrl binds it to the hosting ESpace, turns on scripting
 * and storage in its own database2 and cache2 directories, attaches the espace clients and
 * download listener, and loads the URL. The clients read the espace field, so loadEspaceUrl must
 * run before any page events arrive.
 */
package ect.emessager.eshop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import ect.emessager.eshop.ui.ESpace;

public class MyWebViewInEspace extends WebView {
	/**
	 * Stays null until loadEspaceUrl casts the context, so the view must be hosted by an ESpace
	 * activity.
	 */
	ESpace espace;
	
	Context context = null;

	public MyWebViewInEspace(Context context) {
		super(context);
		this.context = context;
	}

	public MyWebViewInEspace(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public MyWebViewInEspace(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public final void loadEspaceUrl(String url) {
		
		espace = (ESpace) context;
		
		WebSettings webSettings = getSettings(); 
		webSettings.setJavaScriptEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings.setDefaultTextEncodingName("GBK");
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);
		// These directories differ from MyWebView's database and cache, so the two views keep
		// separate stored data.
		String databasePath =  context.getApplicationContext().getDir("database2", Context.MODE_PRIVATE).getPath();
		webSettings.setDatabasePath(databasePath);
		webSettings.setAppCacheEnabled(true);
		String cacheDirPath = context.getApplicationContext().getDir("cache2", Context.MODE_PRIVATE).getPath();
		webSettings.setAppCachePath(cacheDirPath);
		webSettings.setAppCacheMaxSize(8*1024*1024);
		webSettings.setAllowFileAccess(true);
		setWebViewClient(new EspaceWebViewClient(this)); 
		setWebChromeClient(new EspaceWebChromeClient(this));
		setDownloadListener(new DownloadListenerImpl(this));		
		loadUrl(url);	
	}
}
