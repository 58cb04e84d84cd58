/*
 * Exercises the order, coupon and member management screens. page taps a tab in ll_tabs and waits
 * for the matching ViewPager fragment to have a view, and Screens reads the texts shown there.
 * Tests also cover replies that arrive for pages already left, and a load-more that failed offline
 * being retried.
 */
package com.evvotra.mobile.seller.common.home;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.evvotra.mobile.seller.Backend;
import com.evvotra.mobile.seller.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.evvotra.mobile.seller.common.home.Screens.texts;
import static com.evvotra.mobile.seller.common.home.Screens.waitShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * 订单管理（四个标签）、优惠券管理、会员管理（标签上的人数）。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // 一屏放下整个列表
public class ManagementTest {

    @Before
    public void setUp() {
        Backend.start();
        Backend.reset();
        Backend.login();
    }

    /** Taps tab i of the row and returns its page once shown. */
    private static View page(FragmentActivity host, int i) {
        ((android.view.ViewGroup) host.findViewById(R.id.ll_tabs)).getChildAt(i).performClick();
        // FragmentPagerAdapter tags the fragment at position i of a ViewPager with this string,
        // which is how the page is found.
        String tag = "android:switcher:" + R.id.viewpager + ":" + i;
        // A one-slot array lets the lambda hand the found view back, since lambdas cannot assign
        // local variables.
        View[] page = new View[1];
        Backend.waitFor(() -> host.getSupportFragmentManager().findFragmentByTag(tag) != null
                && (page[0] = host.getSupportFragmentManager().findFragmentByTag(tag).getView()) != null);
        return page[0];
    }

    @Test
    public void ordersByStatusAndCoupons() {
        AdministrationOrderActivity_ orders = Robolectric.buildActivity(AdministrationOrderActivity_.class).setup().get();
        // Tab labels in display order, read from visible text only.
        assertEquals("[全部, 待支付, 待核销, 已完成]", texts(orders.ll_tabs).toString());
        waitShows(page(orders, 0), "订单号：SO5001", "订单号：SO5002", "订单号：SO5003",
                "订单号：SO5004", "订单号：SO5005", "订单号：SO5006");
        View unpaid = page(orders, 1);
        waitShows(unpaid, "订单号：SO5003", "待支付", "应付金额:  ", "45.00", "5元代金券：-5");
        assertFalse(texts(unpaid).contains("订单号：SO5001"));
        waitShows(page(orders, 2), "订单号：SO5002", "订单号：SO5006", "待核销");
        View done = page(orders, 3);
        waitShows(done, "订单号：SO5001", "草莓果篮", "鲜榨橙汁", "x2", "已使用优惠：鲜果次卡×2", "订单号：SO5004");
        assertFalse(texts(done).contains("待核销"));
        // Tapping the last tab also moved the pager there.
        assertEquals(3, orders.viewpager.getCurrentItem());

        AdministrationCouponActivity_ coupons = Robolectric.buildActivity(AdministrationCouponActivity_.class).setup().get();
        waitShows(coupons.recyclerview, "券名称：满30减3", "赵六", "本次使用数量：2份", "核销门店：鲜果小铺(二店)");
        assertEquals(2, coupons.recyclerview.getAdapter().getItemCount());
    }

    @Test
    public void repliesForTabsLeftBehindAreDropped() {
        AdministrationOrderActivity_ orders = Robolectric.buildActivity(AdministrationOrderActivity_.class).setup().get();
        // 前两页已发出请求，回复到达前切到最后一页，它们的视图已销毁
        page(orders, 0);
        waitShows(page(orders, 3), "订单号：SO5004");
        // Passes at once when idling the looper, which delivers the late replies, sends no further
        // request.
        int sent = Backend.server().requestCount();
        Backend.waitFor(() -> Backend.server().requestCount() == sent);
        // Returning to the first page must still show its orders after those replies were dropped.
        waitShows(page(orders, 0), "订单号：SO5003", "订单号：SO5006");
    }

    @Test
    public void membersWithTheirCountsInTheTabs() {
        AdministrationVipActivity_ vip = Robolectric.buildActivity(AdministrationVipActivity_.class).setup().get();
        waitShows(vip.ll_tabs, "一级会员(3)", "二级会员(2)");
        waitShows(page(vip, 0), "赵六", "王五", "李四");
        View second = page(vip, 1);
        waitShows(second, "周八", "孙七");
        assertFalse(texts(second).contains("李四"));
    }

    @Test
    public void couponsOfAFailedLoadMoreComeWithTheNextOne() {
        AdministrationCouponActivity_ coupons = Robolectric.buildActivity(AdministrationCouponActivity_.class).setup().get();
        Backend.waitFor(() -> coupons.mAdapter.getItemCount() == 2);
        // With a page size of 1 and a refresh, page 1 holds one coupon and page 2 the other.
        coupons.pageSize = 1;
        coupons.refresh_layout.autoRefresh();
        Backend.waitFor(() -> coupons.mAdapter.getItemCount() == 1 && texts(coupons.recyclerview).size() > 0);

        // 断网时上拉加载第二页失败
        Screens.pullUpOffline(coupons.refresh_layout);
        // The failed load-more must leave the list as it was.
        assertEquals(1, coupons.mAdapter.getItemCount());

        // 联网后再上拉：第二页的券出现
        Screens.pullUp(coupons.refresh_layout);
        // Reaching 2 shows the retry asked for page 2 again rather than skipping it.
        Backend.waitFor(() -> coupons.mAdapter.getItemCount() == 2);
    }
}
