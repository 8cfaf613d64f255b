/*
 * Web view for ESpace pages with JavaScript and DOM storage enabled, GBK as the default text
 * encoding, and a full-size layout. Building one shows the activity's progress bar; its web and
 * chrome clients later hide the bar and set pageLoaded, and downloads go to DownloadListenerImpl.
 */
package ect.emessager.eshop.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import ect.emessager.eshop.view.DownloadListenerImpl;

public final class ESpaceWebView extends WebView {

	final ESpace espace;
	/**
	 * Stays false until the chrome client gets a title or icon; until then, links load in this
	 * same view.
	 */
	boolean pageLoaded;
	Context context;

	public ESpaceWebView(ESpace espace, Context context) {
		super(context);
		this.espace = espace;
		this.context = context;
		WebSettings settings = this.getSettings();
		settings.setJavaScriptEnabled(true);
		// -1 is WebSettings.LOAD_DEFAULT.
		settings.setCacheMode(-1);
		settings.setDefaultTextEncodingName("GBK");
		this.pageLoaded = false;
		this.espace.showProgress();
		// 支持HTML5本地存储
		settings.setDomStorageEnabled(true);
		// -1 for both width and height is MATCH_PARENT.
		this.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
		this.setWebViewClient(new ESpaceWebViewClient(this));
		this.setWebChromeClient(new ESpaceChromeClient(this));
		this.setDownloadListener(new DownloadListenerImpl(this));
	}
}
