/*
 * Displays a web page of recommended apps in a WebView, with a return button and a placeholder
 * layout for when there is no network. onCreate binds the views and starts loading the app list.
 * If the network is available, it then shows the WebView and loads a second page with caching
 * turned off; otherwise it hides the WebView behind the placeholder. Back steps through the
 * WebView's history before leaving the activity.
 */
package ect.emessager.email.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import ect.emessager.email.MActivity;
import ect.emessager.email.R;
import ect.emessager.email.util.LogHelper;
import ect.emessager.email.util.NetworkUtil;
import ect.emessager.email.util.TitleBarManager;
import ect.emessager.serve.utils.ServerSetting;

public class LoveRecommend  extends MActivity{

    WebView webView;
    RelativeLayout noNetLayout;
    private Button returnButton; 
    
    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate and setContentView, since window features cannot be
        // added once content exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        LogHelper.info("statistic", "MobclickAgent appRecommend_Create");
        com.mobclick.android.a.a(context,
        		"appRecommend_Create");
        setContentView(R.layout.love_recommend);
        bindViews();
        loadAppList();
        
        // When online, this loadUrl replaces the app-list load started in loadAppList. When
        // offline, only that earlier load has been started, and it stays hidden behind
        // noNetLayout.
        if(NetworkUtil.isNetworkAvailable(context)) {
        	noNetLayout.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.loadUrl(ServerSetting.url(context, "http://apps.example/eSpace/jsp/appAction?type=2"));
        }
        else {
        	noNetLayout.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);     	
        }      
    }
    
    /**
     * Assigned at construction, so it is already set when onCreate runs, even though it is
     * declared below onCreate.
     */
    Context context = this;
    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     * Also created at construction, so loadAppList can attach it during onCreate.
     */
    View.OnClickListener noNetClickListener = new RecommendClickListener(this);
    private void bindViews() {
        webView = (WebView) findViewById(R.id.wbv_love_recommend);
        noNetLayout = (RelativeLayout) findViewById(R.id.img_no_net_show) ;
        returnButton = (Button)findViewById(R.id.recommond_Return);
        returnButton.setBackgroundResource(TitleBarManager.getBackIconResource());
        returnButton.setOnClickListener(new FinishClickListener(this));
    }
    
    private void loadAppList() {
        noNetLayout.setOnClickListener(noNetClickListener);
        // JavaScript is enabled before the first load, so the page can run scripts from the start.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(ServerSetting.url(this, "http://apps.example/eSpace/appList.jsp"));
    }
    
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back goes to the previous page only while the WebView is shown and has history;
                // otherwise the key falls through to the default handling.
                if (webView != null && webView.getVisibility() == View.VISIBLE
                        && webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
                break;
            // Search is consumed and does nothing.
            case KeyEvent.KEYCODE_SEARCH:
                return true;
            default:
                break;
        }

        return super.onKeyDown(keyCode, event);
    }
}
