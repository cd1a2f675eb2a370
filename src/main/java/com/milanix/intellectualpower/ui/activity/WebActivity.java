/*
 * Shows one web page, chosen by Intent extras, inside a WebView built at runtime. initView creates
 * the WebView with the application context, adds it to linear_web_view and configures it; initData
 * attaches the two clients and loads the chosen URL. WebViewClientImpl shows and hides the
 * progress bar and keeps link navigation inside the view, ChromeClient supplies the title and
 * progress, and the lifecycle methods pause, resume and tear down the WebView.
 */
package com.milanix.intellectualpower.ui.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.base.mvp.presenter.MvpPresenter;

/**
 * 协议和新闻链接地址
 */

public class WebActivity extends ZQActivity  {
    /**
     * Not bound by the view binding; it is created in initView, so it is null until then and every
     * later method relies on initView having run first.
     */
    private WebView webView;
    @BindView(R.id.Linear_web_view)
    LinearLayout linear_web_view;
    @BindView(R.id.pb_web_progress)
    ProgressBar mProgressBar;


    @Override
    protected MvpPresenter[] getPresenterArray() {
        return new MvpPresenter[0];
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_web_title;
    }

    @Override
    protected void initView() {
        // Built from the application context rather than the activity and added to the container
        // by hand, so onDestroy must remove it from its parent itself.
        webView = new WebView(getApplicationContext());
        linear_web_view.addView(webView);

        WebSettings webSettings = webView.getSettings();
        // 开启Javascript脚本
        webSettings.setJavaScriptEnabled(true);
        // 设置字符编码
        webSettings.setDefaultTextEncodingName("utf-8");
        // 设置使用缓存（如果有则使用，否则创建新的）
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // /设置WebView视图要显示的内容可以自适应屏幕大小
        webSettings.setUseWideViewPort(true);
        // 把图片调整到和webView匹配的宽度
        webSettings.setLoadWithOverviewMode(true);
        //关闭缩放控件
        webSettings.setBuiltInZoomControls(false);
        // 关闭缩放功能
        webSettings.setSupportZoom(false);//是否可以缩放，默认true

        // Together with the wide viewport and overview mode, this fits page content to the screen
        // width, and zooming is turned off.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //调整内容到适应webView大小
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//允许弹出窗口
        // Pages loaded from file URLs may not read other files or cross-origin content.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        if (Build.VERSION.SDK_INT >= 21) {

            // On API 21 and above, lets https pages load some http sub-resources that would
            // otherwise be blocked.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT >= 21) {

            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }

    }

    @Override
    protected void initData() {
        webView.setWebViewClient(new WebViewClientImpl());
        webView.setWebChromeClient(new ChromeClient());
        // -1 is the default when the extra is absent, and it matches no branch.
        int notice=getIntent().getIntExtra("notice",-1);
        if (notice==0){
            webView.loadUrl("https://articles.example/notice-0");
        }else if (notice==1){
            webView.loadUrl("https://articles.example/notice-1");
        }else if (notice==2){
            webView.loadUrl("https://articles.example/notice-2");
        }else if (notice==3){
            webView.loadUrl("https://articles.example/notice-3");
        }
        // Uses the same scheme as notice: an absent extra gives -1 and loads nothing.
        int List=getIntent().getIntExtra("List",-1);
        if (List==0){
            webView.loadUrl("https://articles.example/list-0");
        }else if (List==1){
            webView.loadUrl("https://articles.example/list-1");
        }else if (List==2){
            webView.loadUrl("https://articles.example/list-2");
        }
        // Each extra that is present starts its own load, and a later loadUrl replaces an earlier
        // one. When several are set, the page that stays is the last one in this order: notice,
        // List, xieyi_login, agent_xie_yi, order_xie_yi.
        String xieyi_login = getIntent().getStringExtra("xieyi_login");
        if (!TextUtils.isEmpty(xieyi_login)) webView.loadUrl(xieyi_login);
        String agent_xie_yi = getIntent().getStringExtra("agent_xie_yi");
        if (!TextUtils.isEmpty(agent_xie_yi)) webView.loadUrl(agent_xie_yi);

        String order_xie_yi = getIntent().getStringExtra("order_xie_yi");
        if (!TextUtils.isEmpty(order_xie_yi)) {
            webView.loadUrl(order_xie_yi);
        }

    }

    @Override
    public void onGlobalLayout() {

    }

    /**
     * Detaches the WebView from its parent before destroying it, because a WebView should not be
     * destroyed while still in a view hierarchy. Its clients are cleared so no callback reaches
     * this activity afterwards, and super.onDestroy runs last.
     */
    @Override
    protected void onDestroy() {
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.clearHistory();
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }

    private class WebViewClientImpl extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Shown at the start of every load, including links re-loaded by
            // shouldOverrideUrlLoading.
            mProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            mProgressBar.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Any certificate error cancels the load instead of continuing it.
            sslErrorHandler.cancel();

        }

        /**
         * Always returns true, so the WebView never handles navigation by itself. http and https
         * links are loaded again in this same view, and links with any other scheme, or no scheme,
         * do nothing.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {

            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();//Scheme
            if (null != scheme) {
                scheme = scheme.toLowerCase();
            }

            if ("http".equalsIgnoreCase(scheme) ||
                    "https".equalsIgnoreCase(scheme)) {
                //可以处理
                webView.loadUrl(url);//加载新的页面
            }
            return true;//返回true说明触发这个事件的时候我处理了他 不需要别人在处理了

        }


    }

    /**
     * 显示页面标题和加载进度
     */
    private class ChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (title != null) {
                // A reported page title replaces the activity title.
                setTitle(title);
            }
        }

        //进度改变 变化
        @Override
        public void onProgressChanged(WebView webView, int newProgress) {

            // newProgress runs from 0 to 100, which matches the bar's default maximum.
            mProgressBar.setProgress(newProgress);

        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the page history; only when there is nothing to go back to is the key
        // passed to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            // 返回键退回
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {

        webView.onResume();
        // pauseTimers and resumeTimers affect every WebView in the process, not just this one,
        // which is why they are paired across onPause and onResume.
        webView.resumeTimers();
        super.onResume();
    }

    @Override
    protected void onPause() {

        // The WebView is paused before super.onPause, mirroring onResume, where it is resumed
        // before super.onResume.
        webView.onPause();
        webView.pauseTimers();
        super.onPause();
    }


}
