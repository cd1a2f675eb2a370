/*
 * Shows the web page from the url extra in a WebView, with the page title as the screen title and
 * a progress bar that hides when loading finishes. Back first walks the page history; when this
 * screen is the only one in its task, it opens MainActivity before closing so the user lands on
 * the home screen.
 */
package com.milanix.intellectualpower.ui.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.base.mvp.presenter.MvpPresenter;

/**
 * @描述 广告页：显示 url 指向的网页；从启动页打开时（下面没有别的页面）离开后进入主页
 */
public class ADActivity extends ZQActivity {
    private WebView webView;
    private ProgressBar progressBar;

    @Override
    protected MvpPresenter[] getPresenterArray() {
        // No presenters, since this page makes no requests of its own.
        return new MvpPresenter[0];
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ad;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_ad_title;
    }

    @Override
    protected void initView() {
        webView = findViewById(R.id.wv_ad);
        progressBar = findViewById(R.id.pb_ad_progress);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                setTitle(title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
            }
        });
    }

    @Override
    protected void initData() {
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        // isTaskRoot is true when no other activity sits below this one in its task, so finishing
        // alone would leave the app with nothing to show.
        if (isTaskRoot()) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView before the activity is torn down.
        webView.destroy();
        super.onDestroy();
    }
}
