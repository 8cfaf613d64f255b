/*
 * Shows the e-money web page in a full-screen WebView, passing the user's eid, app identity and a
 * one-year query window to it as URL query parameters. onCreate sets context, builds currentUrl
 * from four JSON fragments and then loads it. While loaded is false, each onResume rebuilds the
 * URL and hands it to a UrlValidityChecker on a new thread. The back key steps back through
 * WebView history and closes the page when offline or on the starting URL.
 */
package ect.emessager.main.emoney;

import android.content.Context;
import android.net.Uri;
import android.net.http.AndroidHttpClient;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

import ect.emessager.email.MActivity;
import ect.emessager.email.MailApp;
import ect.emessager.email.R;
import ect.emessager.email.util.DateUtil;
import ect.emessager.email.util.LogHelper;
import ect.emessager.email.util.NetworkUtil;
import ect.emessager.main.user.EidStore;
import ect.emessager.serve.utils.ServerSetting;

import java.util.Date;

import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * 显示e币信息网页的Activity.
 */
public class EMoneyWebViewActivity extends MActivity{
	static String emoneyUrl = "http://203.0.113.10:8080/WebJifen/jsp/EmoneyShow.jsp";
    WebView webView = null;
    /**
     * Socket read timeout for createHttpClient: 60 * 1000 = 60000 ms.
     */
    private static int timeoutMillis = 60 * 1000;
    boolean loaded;
    /**
     * goBackOrFinish compares the page shown with this value to decide when to close.
     */
    String currentUrl = "";
    Context context;
    Handler handler = new WebLoadHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.user_emoney_web_view);
        context = this;
        // Must run after context is set, since it reads the eid through context, and before
        // setupWebView, which loads whatever currentUrl holds.
        buildUrl();

        setupWebView();
    }

    /**
     * Stores its result in currentUrl as well, so a later call from onResume overwrites it with a
     * URL carrying a newer end time.
     */
    private String buildUrl(){
        String myJifen =
            EMoneyJson.getInstance().buildEidJson(
                    EidStore.readEid(context));
        String useJifen = EMoneyJson.getInstance().buildMoneyTypeJson(
                EMoneyConfig.getAppPackage(),
                EMoneyConfig.getPlatform(),
                EMoneyConfig.getCurrency());
        String laiyJifen =
            EMoneyJson.getInstance().buildSoftwareInfoJson(
                    EMoneyConfig.getAppPackage(),
                    EMoneyConfig.getPlatform(),
                    EMoneyConfig.getChannelMark());
        // The query window runs from one year before now up to now, both formatted by DateUtil.
        String startDate = DateUtil.formatDateTime(DateUtil.getDateOneYearAgo());
        String nowDate = DateUtil.formatDateTime(new Date());

        String xqJifen =
            EMoneyJson.getInstance().buildEmoneyQueryJson(
                        EidStore.readEid(context), startDate, nowDate);
        // The values are URL-encoded but for their quotes, which the next line turns into '.
        currentUrl = ServerSetting.url(context, emoneyUrl)
                    + "?myjifen=" + Uri.encode(myJifen, "\"")
                    + "&usejifen=" + Uri.encode(useJifen, "\"")
                    + "&laiyjifen=" + Uri.encode(laiyJifen, "\"")
                    + "&xqjifen=" + Uri.encode(xqJifen, "\"");
        currentUrl = currentUrl.replaceAll("\"", "'");
        LogHelper.info("devlog", "urlLoad------------" + currentUrl);
        return currentUrl;
    }

    private void setupWebView(){
        webView = (WebView)findViewById(R.id.user_emoney_view);
        WebSettings settings = webView.getSettings();
        // JavaScript, DOM storage and the database are on; the app cache lives in the private
        // cache dir, capped at 8 * 1024 * 1024 = 8388608 bytes.
        settings.setJavaScriptEnabled(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath());
        settings.setDatabasePath("/data/data/" + MailApp.getApp().getPackageName() + "/cache");
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAppCacheMaxSize(8 * 1024 * 1024);
        settings.setAllowFileAccess(true);
        
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // 0x0 is a fully transparent color, so the layout background shows through the page.
        webView.setBackgroundColor(0x0);

        webView.setWebViewClient(new EMoneyWebViewClient(this));
        webView.setWebChromeClient(new EMoneyWebChromeClient(this));
        webView.setDownloadListener(new DownloadListenerImpl(this));

        webView.loadUrl(currentUrl);
    }

    /**
     * Keeps the URL check off the UI thread.
     */
    private void runInBackground(String url){
        UrlValidityChecker task = new UrlValidityChecker(this, url);
        new Thread(task).start();
    }

    /**
     * Sets UTF-8 as the content charset and only the socket read timeout; an AndroidHttpClient
     * must be closed by whoever uses it.
     */
    public static AndroidHttpClient createHttpClient(Context context){
        AndroidHttpClient client = AndroidHttpClient.newInstance("Android-Mms/2.0", context);
        final HttpParams params = client.getParams();
        HttpProtocolParams.setContentCharset(params, "UTF-8");
        HttpConnectionParams.setSoTimeout(params, timeoutMillis);
        return client;
    }

    private void goBackOrFinish(){
        //没有网络则关闭页面.
        if(!NetworkUtil.isNetworkAvailable(context)){
            finish();
        }

        //当前页为起始页，则关闭页面
        if(webView != null){
            // Being back on the starting URL closes the activity.
            if(webView.getUrl() != null && webView.getUrl().equals(currentUrl)){
                finish();
            }

            // Otherwise steps back one page in the WebView history.
            if(webView.canGoBack()){
                webView.goBack();
            }
        }

    }

    /**
     * 页面未加载时，在后台线程中处理当前URL.
     */
    @Override
    protected void onResume(){
        if(!loaded){
            // buildUrl also overwrites currentUrl here, so the back-key comparison then uses this
            // newer URL.
            runInBackground(buildUrl());
        }
        super.onResume();
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        if(keyCode == KeyEvent.KEYCODE_BACK){
            WebView mWebView = (WebView)findViewById(R.id.user_emoney_view);
            // Back goes to goBackOrFinish only when the WebView has history; otherwise the default
            // handling runs, which normally finishes the activity.
            if(mWebView.canGoBack()){
                goBackOrFinish();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
