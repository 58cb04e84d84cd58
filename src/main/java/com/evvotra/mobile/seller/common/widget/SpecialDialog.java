/*
 * Centred dialog with a title, a close button and a WebView that loads the page passed to
 * injectData. The base constructor inflates dialog_special and calls inflateView, which looks up
 * the views; only after that does this constructor configure the WebView, so injectData works once
 * construction has finished.
 */
package com.evvotra.mobile.seller.common.widget;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.evvotra.mobile.seller.R;
import com.evvotra.mobile.seller.common.WebActivity;
import com.evvotra.mobile.seller.common.network.MyAsyncHttpClient;

public class SpecialDialog extends CenterDialog {

    /**
     * Set by inflateView during the super constructor. These fields have no initialisers, so this
     * class's field setup does not reset them.
     */
    private TextView title;
    private WebView web;

    public SpecialDialog(Context context) {
        super(context);

        initWeb();
    }

    @Override
    public void inflateView(View dialogContentView, Context context) {
        title = dialogContentView.findViewById(R.id.title);
        web = dialogContentView.findViewById(R.id.web);
        dialogContentView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    private void initWeb() {
        web.setWebViewClient(new WebViewClient());
        WebSettings webSettings = web.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);//如果为true 则使用宽视图
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);//如果为true 则加载页面到概览模式
        // Replaces the plain WebViewClient set above. JavaScript is enabled, mixed HTTP content is
        // refused from Lollipop on, and the user agent is taken from MyAsyncHttpClient's header
        // map.
        web.setWebViewClient(new WebActivity.CustomWebViewClient(getContext()));
        web.getSettings().setUserAgentString(MyAsyncHttpClient.getMapHeaders().get("User-Agent"));
    }

    public void injectData(String titleSt, String url) {
        title.setText(titleSt);
        web.loadUrl(url);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public int getLayoutID() {
        return R.layout.dialog_special;
    }
}
