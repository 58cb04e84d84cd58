/*
 * Shows a web page in a WebView under a toolbar. The url and title fields are filled from the
 * launch extras before the views are bound, and initView uses them to set the toolbar text,
 * configure the WebView and load the page. A back press walks the WebView's history before it
 * leaves the activity, and onDestroy releases the WebView. CustomWebViewClient keeps http and
 * https links inside the WebView and hands every other scheme to the system as an ACTION_VIEW
 * intent.
 */
package com.evvotra.mobile.seller.common;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evvotra.mobile.seller.R;
import com.evvotra.mobile.seller.common.network.MyAsyncHttpClient;
import com.evvotra.mobile.seller.common.ui.BaseActivity;
import com.evvotra.mobile.seller.common.widget.Toolbar1;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 网页：extra url 和标题 title
 */
@EActivity(R.layout.activity_web)
public class WebActivity extends BaseActivity {

    @Extra
    String url;
    @Extra
    String title;

    @ViewById
    Toolbar1 toolbar_layout;
    @ViewById
    WebView webView;

    @AfterViews
    void initView() {
        toolbar_layout.setText(title);
        initWebView(webView);
        // With no url the WebView is still configured but stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    /**
     * WebActivity2 calls this from its own initView, so the bundled page gets the same settings
     * and link handling as a url page.
     */
    @SuppressLint("SetJavaScriptEnabled")
    protected void initWebView(WebView web) {
        WebSettings settings = web.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // An https page loaded here never pulls in plain http subresources.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        // 网页和接口用同一个 User-Agent
        settings.setUserAgentString((String) MyAsyncHttpClient.getMapHeaders().get("User-Agent"));
        // Passing the activity as the context means the client starts intents without adding
        // FLAG_ACTIVITY_NEW_TASK.
        web.setWebViewClient(new CustomWebViewClient(this));
    }

    @Override
    public void onBackPressed() {
        // The previous page in the WebView's history comes first; the activity closes only when
        // there is no history left.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The check covers an activity whose views were never bound. The WebView is destroyed
        // before super.onDestroy runs.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    /**
     * http(s) 在本页打开；其它协议（tel:、mailto: 等）交给系统
     */
    public static class CustomWebViewClient extends WebViewClient {

        private final Context context;

        public CustomWebViewClient(Context context) {
            this.context = context;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load the link itself.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                return false;
            }
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // Starting an activity from a context that is not an Activity requires
                // FLAG_ACTIVITY_NEW_TASK.
                if (!(context instanceof android.app.Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            // True is returned on both success and failure, so the WebView never tries to load a
            // non-http link itself. If no app handles the link, the tap only logs a stack trace.
            return true;
        }
    }
}
