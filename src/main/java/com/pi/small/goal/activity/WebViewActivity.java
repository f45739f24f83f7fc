/*
 * Opens a URL from the intent in a WebView that shows load progress. init reads the url, an amount
 * and an activity code, and sets a title for the trade-record page. The url and code are saved and
 * restored when the activity is recreated. setEvent turns on JavaScript and zoom and installs
 * MyWebViewClient, which keeps http and https pages in the WebView and closes the screen when the
 * cashier callback address loads.
 */
package com.pi.small.goal.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hw.common.ui.ProgressWebView;
import com.hw.common.utils.basicUtils.MLogUtil;
import com.pi.small.goal.R;

public class WebViewActivity extends BaseActivity {

    private ProgressWebView webview;
    private String url;
    private String amount;
    
    private int activityCode = 0;
    @Override
    protected void init() {
        url = getIntent().getStringExtra("url");
        amount = getIntent().getStringExtra("amount");
        // activityCode is -1 when the extra is absent.
        activityCode = getIntent().getIntExtra("activityCode", -1);
        if(url.contains("record-trade-app.php")){
    		setTitle("交易记录");
    	}
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only url and activityCode are saved, and restoreSaveInstance reads them back under the
        // same keys.
        outState.putString("url", url);
        outState.putInt("activityCode", activityCode);
    }

    @Override
    protected void restoreSaveInstance(Bundle savedInstanceState) {
        super.restoreSaveInstance(savedInstanceState);
        if (savedInstanceState != null) {
            url = savedInstanceState.getString("url");
            activityCode = savedInstanceState.getInt("activityCode");
        }
    }

    @Override
    protected void initView() {
        addContentView(R.layout.activity_webview);
        webview = (ProgressWebView) findViewById(R.id.webview);
    }

    @Override
    protected void loadData() {
        webview.loadUrl(url);
    }

    @SuppressLint("NewApi")
    @Override
    protected void setEvent() {
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);// 设置支持JS
        // A wide viewport with overview mode lays the page out at its own width and zooms out to
        // fit the screen. Pinch zoom stays on while the on-screen zoom buttons are hidden.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setBuiltInZoomControls(true);
        webview.setWebViewClient(new MyWebViewClient());
    }
    
    final class MyWebViewClient extends WebViewClient {  
        /** 
         * 当加载的网页需要重定向的时候就会回调这个函数告知我们应用程序是否需要接管控制网页加载，如果应用程序接管，则返回true,否则返回false. 
         */  
        @Override  
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            MLogUtil.e("url " + url);
            boolean shouldOverride = false;
            String schemeStr = "http:";
            String schemeStr2 = "https:";
            // Returning false lets the WebView load http and https links itself. Any other scheme
            // returns true, so the WebView does not load it and nothing else here handles it.
            if (url.startsWith(schemeStr) || url.startsWith(schemeStr2)) {
            	// The cashier callback URL with a transNumber parameter is taken as the end of the
            	// payment flow, so the activity finishes; false is still returned for it.
            	if(url.contains("https://mcashier.95516.com/mobile/callback.action?transNumber")){
                	finish();
                }
                shouldOverride = false;
            }else {
                shouldOverride = true;
            }
            return shouldOverride;
        }
        
        // 网页加载开始时调用
        @Override  
        public void onPageStarted(WebView view, String url, Bitmap favicon) {  
            super.onPageStarted(view, url, favicon);  
        }  

        // 网页加载完成时调用
        @Override  
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);  
        }

        @Override  
        public void onReceivedError(WebView view, int errorCode,  
                String description, String failingUrl) {  
            super.onReceivedError(view, errorCode, description, failingUrl);  
        }  
        
                  
    }
}
