/*
 * Displays one remote image, given as a relative path in the "url" extra, inside a WebView.
 * initViews builds an img tag from the server prefix plus that path, then calls setWebSetting.
 * setWebSetting configures the WebView, installs its clients and, as its last step, loads the tag
 * as inline HTML. When the page finishes, the client hides the loading dialog and calls imgReset,
 * which runs JavaScript to scale every image to the screen width. onDestroy detaches and destroys
 * the WebView.
 */
package com.bravalor.xtbx.ycxny.ywypart.activitys;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.base.BaseActivity;

public class ShowWebviewImageActvity extends BaseActivity implements View.OnClickListener{
    private WebView news_web;
    /**
     * Must be filled before setWebSetting runs, because setWebSetting loads it at its end; if
     * content is empty, nothing is loaded.
     */
    private String content="";
    private String url="";
    @Override
    protected int setLayoutId() {
        return R.layout.activity_showwebviewimg;
    }
    @Override
    protected void initViews() {
        url=getIntent().getStringExtra("url");
        // htmlEncode escapes quotes and angle brackets, so the path cannot close the single-quoted
        // src attribute. A missing extra leaves url null, and the src becomes the prefix followed
        // by "null".
        content="<img src='"+TextUtils.htmlEncode("https://app-server.example"+url)+"'></img>";
        titlebarview= (RelativeLayout) findViewById(R.id.titlebarview);
        reback_btn= (RelativeLayout) findViewById(R.id.reback_btn);
        titleTv= (TextView) findViewById(R.id.titlebar_title_tv);
        titleTv.setText("设计图片");
        ImmersionBar.with(this).keyboardEnable(true).titleBar(titlebarview).statusBarDarkFont(true,0.1f).init();
        news_web= (WebView) findViewById(R.id.news_web);
        setWebSetting();
    }

    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
    }
    @Override
    protected void initDatas() {

    }
    @Override
    public void onClick(View view) {
        if (R.id.reback_btn
                == view.getId()) {
            finish();
        }
    }
    public void setWebSetting(){
        WebSettings webSettings = news_web.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        //设置可以支持缩放
        webSettings.setSupportZoom(true);
        //设置是否开启JavaScript脚本支持
        webSettings.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSettings.setPluginState(WebSettings.PluginState.ON);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }
        //设置网页根据浏览器的大小自动适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        //设置缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // LOAD_NO_CACHE above makes the image come from the network on every open.
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);//设置可以访问文件
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowUniversalAccessFromFileURLs(true);//是否允许通过file url加载的Javascript读取本地文件
        }
        webSettings.setAppCacheEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        //设置WebViewClient类
        news_web.setWebViewClient(new WebViewClient(){
            // The loading dialog shown here is hidden only in onPageFinished, so the two callbacks
            // must stay paired.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showLoadingDialog();
            }
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate problem cancels the request instead of proceeding, so an image
                // from a host whose certificate does not validate is not shown.
                handler.cancel();
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideLoadingDialog();
                // imgReset must run after the page finishes, because its script only affects img
                // elements that already exist in the document.
                imgReset();
            }
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return super.shouldInterceptRequest(view, url);
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation, including links, is loaded in this same WebView. Returning
                // true tells the WebView that the app has handled the URL.
                try{
                    view.loadUrl(url);
                } catch (Exception e){
                    e.printStackTrace();
                }

                return true;
            }
        });
        //设置WebChromeClient类
        news_web.setWebChromeClient(new WebChromeClient() {
            //获取网站标题
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
            //获取加载进度
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
            //拦截 JS alert，不显示弹框
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // confirm() releases the script that is waiting on the alert; returning true stops
                // the WebView from showing its own dialog.
                result.confirm();
                return true;
            }
        });
        if(!TextUtils.isEmpty(content)){
            // initViews already runs on the UI thread, and runOnUiThread runs the task at once in
            // that case. The null base URL is enough because the img src is absolute.
            runOnUiThread(new Runnable() {
                public void run() {
                    news_web.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                }
            });
        }
    }
    /**
     * Injects the script through a javascript: URL, so it only works while JavaScript is enabled
     * in setWebSetting.
     */
    private void imgReset() {
        //让图片适应界面
        news_web.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img');" +
                "for(var i=0;i<objs.length;i++) " +
                "  {" +
                "var img = objs[i]; " +
                "img.style.maxWidth = '100%'; img.style.height = 'auto'; }" +
                "})()");
    }

    //webview 占用内存很大，使用完应该置空
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops loading, detaches and destroys the WebView, then drops the field reference.
        if (news_web != null){
            news_web.stopLoading();
            // The parent check lets onDestroy proceed when the WebView has already been removed
            // from its layout, and removal happens before destroy().
            if (news_web.getParent() instanceof ViewGroup) {
                ((ViewGroup) news_web.getParent()).removeView(news_web);
            }
            news_web.destroy();
            news_web = null;
        }
    }

    /**
     * 网页内容的头部处理
     * @return 处理好的html正文
     */
    public String getHtml(String content) {
        return "<html><header><meta > <style type=\"text/css\"> img {width:100%;height:auto;}body {margin-right:15px;margin-left:15px;" +
                "margin-top:15px;font-size:16px;}</style></header>" + content + "</html>";
    }
}
