/*
 * Checks the pending-settlement list and the asset screen against the seed data, along with its
 * payment, withdrawal and per-day fund details. open taps a row, requires the expected activity to
 * have been started and builds it from that intent, so extras set by the tap reach the detail
 * screen. The day detail is then switched across its three tabs.
 */
package com.evvotra.mobile.seller.common.home;

import android.view.View;
import android.view.ViewGroup;

import com.evvotra.mobile.seller.Backend;
import com.evvotra.mobile.seller.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.evvotra.mobile.seller.common.home.Screens.assertShows;
import static com.evvotra.mobile.seller.common.home.Screens.open;
import static com.evvotra.mobile.seller.common.home.Screens.texts;
import static com.evvotra.mobile.seller.common.home.Screens.waitShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * 待结算；资产管理及付款明细、提现明细、某天的资金明细（三个分类）。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // 一屏放下整个列表
public class MoneyScreensTest {

    @Before
    public void setUp() {
        Backend.start();
        Backend.reset();
        Backend.login();
    }

    @Test
    public void pendingSettlement() {
        SettlementWaitPriceActivity_ wait = Robolectric.buildActivity(SettlementWaitPriceActivity_.class).setup().get();
        // Waiting for CW9007 first means the reply is drawn before the other texts are checked.
        waitShows(wait.recyclerview, "订单号：CW9007");
        assertShows(wait.recyclerview, "待结算金额(元)", "5.5",
                "资金类型：分享收益", "+2.5", "所属商户：街角面包房", "订单号：CW9006",
                "资金类型：补贴收入", "+3");
        // A row without a merchant must not show the literal text null.
        assertFalse(texts(wait.recyclerview).contains("所属商户：null"));
    }

    @Test
    public void assetManagementAndItsDetails() {
        AdministrationMoneyActivity_ money = Robolectric.buildActivity(AdministrationMoneyActivity_.class).setup().get();
        // Three adapter items means the reply is in before the head and rows are read.
        Backend.waitFor(() -> money.mAdapter.getItemCount() == 3);
        assertShows(money.recyclerview, "450.0", "保障金总额（元）>", "259.65", "100", "+158.04", "+165.64", "+85.97");

        PaymentDetailsActivity_ pay = open(money, money.head.findViewById(R.id.ll_paydetail), PaymentDetailsActivity_.class);
        waitShows(pay.recyclerview, "+500");
        assertEquals("付款明细", pay.toolbar_layout.getText());
        assertShows(pay.recyclerview, "450.0", "应付", "-50", "已付");

        PresentationDetailsActivity_ cash = open(money, money.head.findViewById(R.id.ll_cumulative_tix_income), PresentationDetailsActivity_.class);
        waitShows(cash.recyclerview, "提现单号：TX0001");
        assertShows(cash.recyclerview, "提现中：50", "累计提现：100", "提现中", "+50", "提现完成", "+100");

        // 今天这一行 -> 当天资金明细：本店收入 / 联盟收入 / 资金回冲（今天没有）
        View today = money.recyclerview.getChildAt(1);
        CapitalDetailsActivity_ day = open(money, today, CapitalDetailsActivity_.class);
        waitShows(day.recyclerview, "资金类型：券核销收入");
        assertShows(day.recyclerview, "158.04", "本店收入", "联盟收入", "资金回冲", "资金类型：订单收入", "资金类型：补贴收入");
        ViewGroup tabs = day.findViewById(R.id.ll_tab);
        // Tab 1 swaps the list to union income, which excludes the order-income rows shown on tab
        // 0.
        tabs.getChildAt(1).performClick();
        waitShows(day.recyclerview, "资金类型：佣金收益");
        assertShows(day.recyclerview, "资金类型：推广收益", "资金类型：关联订单收益", "资金类型：分享收益");
        assertFalse(texts(day.recyclerview).contains("资金类型：订单收入"));
        tabs.getChildAt(2).performClick();
        // Tab 2 has no data today, so the wait is on the blank layout and the adapter must be
        // empty.
        Backend.waitFor(() -> day.blankLayout.getVisibility() == View.VISIBLE);
        assertShows(day.blankLayout, "暂时还没有数据哦~");
        assertEquals(0, day.mAdapter.getItemCount());
    }
}
