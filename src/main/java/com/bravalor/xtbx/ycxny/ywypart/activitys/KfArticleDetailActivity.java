/*
 * Shows one article passed in through the launching Intent: the title, time and source extras go
 * into text views, and the "content" extra is wrapped by getHtml in a page head with viewport and
 * CSS, then rendered in a WebView through loadDataWithBaseURL. initViews reads the extras and
 * binds the views, then calls setWebSetting, which configures the WebView, attaches its clients
 * and starts the load, so content must be read before that call. The WebViewClient shows a loading
 * dialog from page start to page finish and keeps every link click from loading, while the
 * WebChromeClient drives a progress bar. onDestroy detaches and destroys the WebView and clears
 * the field.
 */
package com.bravalor.xtbx.ycxny.ywypart.activitys;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.base.BaseActivity;

public class KfArticleDetailActivity extends BaseActivity implements View.OnClickListener{
    private RelativeLayout titlebarview,reback_btn;

    private TextView titlebar_title_tv;
    private TextView artcle_title_tv,artclexq_time,artclexq_type;
    private WebView mWebView;

    private String aid="",title="",content="",time="", source="";

    private Handler myhandler;

    private String t = null;
    private ProgressBar progressBar_kh;


    @Override
    protected void initViews() {
        progressBar_kh = (ProgressBar) findViewById(R.id.progressBar_kh);
        // getStringExtra returns null for any key the Intent lacks, so these assignments can
        // replace the empty-string defaults with null.
        aid = getIntent().getStringExtra("aid");
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        time = getIntent().getStringExtra("time");
        source = getIntent().getStringExtra("source");
        titlebarview = (RelativeLayout) findViewById(R.id.titlebarview);
        //设置状态栏、状态栏字体颜色等
        ImmersionBar.with(this).keyboardEnable(true).titleBar(titlebarview).statusBarDarkFont(true,0.1f).init();

        reback_btn = (RelativeLayout) findViewById(R.id.reback_btn);
        titlebar_title_tv = (TextView) findViewById(R.id.titlebar_title_tv);
        titlebar_title_tv.setText("资讯详情");
        artcle_title_tv = (TextView) findViewById(R.id.artcle_khtitle_tv);
        artcle_title_tv.setText(title);
        artclexq_time = (TextView) findViewById(R.id.artclexq_kh_time);
        artclexq_time.setText(time);
        artclexq_type = (TextView) findViewById(R.id.artclexq_kh_type);
        artclexq_type.setText(source);
        mWebView = (WebView) findViewById(R.id.article_kh_contnet);

        // Must run after mWebView is looked up, because setWebSetting dereferences it at once and
        // also triggers the content load.
        setWebSetting();

    }

    /**
     * 加载内容显示
     */
    public  void setWebSetting(){
        WebSettings ws = mWebView.getSettings();

        //展示
        ws.setDefaultTextEncodingName("utf-8");
        ws.setSupportZoom(true);

        //5.0上webview混合模式(http与HTTPS)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // 设置 WebView 是否允许执行混合内容
            // MIXED_CONTENT_ALWAYS_ALLOW：允许从任何来源加载内容，即使起源是不安全的；
            // MIXED_CONTENT_NEVER_ALLOW：不允许Https加载Http的内容，即不允许从安全的起源去加载一个不安全的资源；
            // MIXED_CONTENT_COMPATIBILITY_MODE：当涉及到混合式内容时，WebView 会尝试去兼容最新Web浏览器的风格。
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        ws.setPluginState(WebSettings.PluginState.ON);

        // Images load automatically only from KitKat on; on older versions automatic image loading
        // is switched off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            ws.setLoadsImagesAutomatically(true);
        }else {
            ws.setLoadsImagesAutomatically(false);
        }

        ws.setLoadWithOverviewMode(true);
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE); //不加载缓存内容
        ws.setDomStorageEnabled(true);
        // Plain file access is allowed, but the two calls below stop scripts in file URLs from
        // reaching other files or other origins.
        ws.setAllowFileAccess(true);

        if (Build.VERSION.SDK_INT >= 16) {
            ws.setAllowUniversalAccessFromFileURLs(false);
            ws.setAllowFileAccessFromFileURLs(false);
        }
        ws.setAppCacheEnabled(true);

        //控制放大缩小按钮
        ws.setBuiltInZoomControls(true);
        // SINGLE_COLUMN together with the wide viewport and overview mode fits the content to the
        // screen width.
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);

        //加载JS
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        ws.setJavaScriptEnabled(true);


        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Paired with hideLoadingDialog in onPageFinished, so the dialog covers the whole
                // page load.
                showLoadingDialog();
            }


            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling makes the WebView refuse any resource whose certificate fails, rather
                // than proceeding with it.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // A size of 0 with UNSPECIFIED puts no limit on the measurement, so the WebView
                // measures to its content's full size once the page has finished.
                int w = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
                //重新测量
                mWebView.measure(w,h);
                hideLoadingDialog();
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
                //拦截所有跳转
                return true;
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress runs from 0 to 100: at 100 the bar is hidden; any lower value shows it
                // and sets it to that value.
                if (newProgress == 100) {
                    //网页加载完成
                    progressBar_kh.setVisibility(View.GONE);
                } else {
                    //加载中
                    progressBar_kh.setVisibility(View.VISIBLE);
                    progressBar_kh.setProgress(newProgress);
                }
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Confirming and returning true closes every JavaScript alert right away without
                // showing a dialog.
                result.confirm();
                return true;
            }

        });

        // With a null base URL the wrapped HTML is loaded as UTF-8 text/html.
        mWebView.loadDataWithBaseURL(null, getHtml(content), "text/html", "utf-8", null);
    }



    /***为内容包上页面头和样式*/
    public  String getHtml(String htmltext){

        // The viewport fixes the page width to the device and turns off user scaling; images are
        // stretched to 100% width with proportional height, and the body gets 15px side and top
        // margins with 16px text.
        String header="<html><header><meta name=\"viewport\" content=\"width=device-width, " +
                "initial-scale=1.0, user-scalable=no\"> <style type=\"text/css\"> " +
                "img {width:100%;" +
                "height:auto;" +
                "}" +
                "body {margin-right:15px;" +
                "margin-left:15px;" +
                "margin-top:15px;" +
                "font-size:16px;" +
                "word-wrap:break-word;}" +
                "</style></header>";
        // For example, getHtml("<p>Hi</p>") returns the header followed by "<p>Hi</p></html>"; no
        // body tag is added, so the content comes directly after the styles.
        return header + htmltext + "</html>";

    }



    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.reback_btn://返回

                // Steps back through the WebView history if it has any; otherwise the back button
                // closes the activity.
                if(mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }

                break;

        }
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_kh_articledetail;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is stopped and removed from its parent before destroy, and the field is set
        // to null so it is not used after destruction.
        if (mWebView != null) {
            mWebView.stopLoading();
            if (mWebView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            }
            mWebView.destroy();
            mWebView = null;
        }
    }
}
