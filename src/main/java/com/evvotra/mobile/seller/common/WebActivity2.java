/*
 * Reuses WebActivity's layout, WebView settings and link handling to show the fixed explanatory
 * HTML held in PAGE instead of a page fetched from a url.
 */
package com.evvotra.mobile.seller.common;

import com.evvotra.mobile.seller.R;

import org.androidannotations.annotations.EActivity;

/**
 * 收益说明（交易总额页的“收益说明”），页面随 App 带着
 */
@EActivity(R.layout.activity_web)
public class WebActivity2 extends WebActivity {

    static final String PAGE = "<html><head><meta charset=\"utf-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
            + "<style>body{font-size:15px;color:#333;padding:0 12px;line-height:1.6}"
            + "h3{font-size:16px;margin:18px 0 6px}p{margin:4px 0;color:#666}</style></head><body>"
            + "<h3>交易总额</h3><p>今日订单收入、优惠券收入与联盟收入之和。</p>"
            + "<h3>订单收入</h3><p>用户实付金额减去支付手续费后，计入商家的金额。</p>"
            + "<h3>优惠券收入</h3><p>核销金额：用户使用优惠券在本店核销的金额；"
            + "核销补贴：平台为核销优惠券给商家的补贴。</p>"
            + "<h3>联盟收入</h3><p>佣金收益：联盟商家交易给您的分成；推广收益：您推广的用户消费带来的收益；"
            + "分享券收益：您分享的优惠券被使用带来的收益；管理分享券收益：您管理的商家分享券被使用带来的收益。</p>"
            + "<h3>到账</h3><p>收益在订单完成并结算后计入余额，结算前显示在待结算金额中。</p>"
            + "</body></html>";

    /**
     * This replaces the parent's initView, so any url or title value is ignored. The toolbar text
     * is fixed and the page comes from memory.
     */
    @Override
    void initView() {
        toolbar_layout.setText("收益说明");
        initWebView(webView);
        // Both the base URL and the history URL are null. PAGE has no links or external resources,
        // so nothing needs resolving against a base.
        webView.loadDataWithBaseURL(null, PAGE, "text/html", "utf-8", null);
    }
}
