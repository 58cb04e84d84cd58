/*
 * Checks the today-transactions total screen and the three detail lists it opens, using the seed
 * data. The union-income list is set to one item per page to test paging: autoRefresh reloads page
 * 1 and pullUp loads page 2. An offline pullUp must leave page 2 for the next pull to load.
 */
package com.evvotra.mobile.seller.common.home;

import android.view.View;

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
import static com.evvotra.mobile.seller.common.home.Screens.text;
import static com.evvotra.mobile.seller.common.home.Screens.texts;
import static com.evvotra.mobile.seller.common.home.Screens.waitShows;
import static org.junit.Assert.assertEquals;

/**
 * 今日交易总额，及订单、联盟、券核销/补贴三类明细（表头、翻到第二页）。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // 一屏放下整个列表
public class TodayTransactionsTest {

    @Before
    public void setUp() {
        Backend.start();
        Backend.reset();
        Backend.login();
    }

    @Test
    public void todayTotalsAndTheirLists() {
        TransactionTotalPriceActivity_ total = Robolectric.buildActivity(TransactionTotalPriceActivity_.class).setup().get();
        // android.R.id.content is the root of the activity's own layout, so fields are looked up
        // only within it.
        Backend.waitFor(() -> "158.04".equals(text(total.findViewById(android.R.id.content), R.id.tv_all_price)));
        assertShows(total.findViewById(android.R.id.content),
                "110", "-0.66", "+109.34", "36", "5", "3.2", "2", "1", "1.5", "合计：158.04");

        OrderAmountActivity_ orders = open(total, total.findViewById(R.id.rl_order_next), OrderAmountActivity_.class);
        waitShows(orders.recyclerview, "订单号：SO5001");
        assertShows(orders.recyclerview, 
                "订单收入总额", "109.34", "订单总数: 1笔", "李四", "订单收入: +109.34", "关联优惠券：满100减10");

        // 联盟收入 4 条：每页 1 条，上拉加载第二页，表头只有一个
        OtherAmountActivity_ other = open(total, total.findViewById(R.id.rl_lianm_next), OtherAmountActivity_.class);
        Backend.waitFor(() -> other.mAdapter.getItemCount() == 4);
        // pageSize is changed after the first load of all 4 items, and autoRefresh then reloads
        // page 1 with the new size.
        other.pageSize = 1;
        other.refresh_layout.autoRefresh();
        Backend.waitFor(() -> other.mAdapter.getItemCount() == 1 && texts(other.recyclerview).size() > 0);
        // Index 4 depends on the exact number and order of texts drawn before the first row's fund
        // type.
        assertEquals("资金类型：分享收益", texts(other.recyclerview).get(4));
        Screens.pullUp(other.refresh_layout);
        waitShows(other.recyclerview, "资金类型：关联订单收益");
        // After one successful load-more, the activity's page field reads 2.
        assertEquals(2, other.page);
        // Loading more must not add a second list header.
        assertEquals(1, other.recyclerview.getHeadersCount());
        assertShows(other.recyclerview, "联盟收入总额", "7.7", "订单总数: 4笔", "资金类型：分享收益");

        // Write-off and subsidy open the same activity class from different rows; the toolbar
        // title and totals tell them apart.
        WriteOffSubsidyActivity_ writeOff = open(total, total.findViewById(R.id.coupond_hexiao_money), WriteOffSubsidyActivity_.class);
        waitShows(writeOff.recyclerview, "订单号：CW0001");
        assertEquals("券核销收入", writeOff.toolbar_layout.getText());
        assertShows(writeOff.recyclerview, "券核销收入总额", "36", "+36", "优惠券名称：满30减3");

        WriteOffSubsidyActivity_ subsidy = open(total, total.findViewById(R.id.coupond_subsidy), WriteOffSubsidyActivity_.class);
        waitShows(subsidy.recyclerview, "补贴收入总额");
        assertShows(subsidy.recyclerview, "5", "+5", "订单号：CW0001");
        // The subsidy list has rows, so its blank layout stays hidden.
        assertEquals(View.GONE, subsidy.blankLayout.getVisibility());
    }

    @Test
    public void aFailedLoadMoreIsLoadedByTheNextOne() {
        OtherAmountActivity_ other = Robolectric.buildActivity(OtherAmountActivity_.class).setup().get();
        Backend.waitFor(() -> other.mAdapter.getItemCount() == 4);
        other.pageSize = 1;
        other.refresh_layout.autoRefresh();
        Backend.waitFor(() -> other.mAdapter.getItemCount() == 1 && texts(other.recyclerview).size() > 0);

        // 断网时上拉加载第二页失败，已有的一条还在
        Screens.pullUpOffline(other.refresh_layout);
        // Still one item: the failed page added nothing and the loaded row stayed.
        assertEquals(1, other.mAdapter.getItemCount());

        // 联网后再上拉：加载的还是第二页
        Screens.pullUp(other.refresh_layout);
        waitShows(other.recyclerview, "资金类型：关联订单收益");
        // Exactly 2 shows the retry loaded page 2 and not page 3.
        assertEquals(2, other.mAdapter.getItemCount());
    }
}
