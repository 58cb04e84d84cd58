/*
 * Hosts a four-tab pager of orders: initView passes the titles, the OrderAdministrationFragment
 * factory and the tab and pager views to PagerTabs.bind and keeps the adapter it returns.
 */
package com.evvotra.mobile.seller.common.home;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.evvotra.mobile.seller.R;
import com.evvotra.mobile.seller.common.home.Order.OrderAdministrationFragment;
import com.evvotra.mobile.seller.common.ui.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 订单管理：全部 / 待支付 / 待核销 / 已完成，下标即 OrderAdministrationFragment 的 position
 */
@EActivity(R.layout.activity_admin_order)
public class AdministrationOrderActivity extends BaseActivity {

    /**
     * Wrapping in an ArrayList makes the list changeable in size; Arrays.asList alone would be
     * fixed-size.
     */
    public List<String> TITLES = new ArrayList<>(Arrays.asList("全部", "待支付", "待核销", "已完成"));
    /**
     * Stays null until initView runs, and stays null when isForceOut() is true.
     */
    public FragmentPagerAdapter adapter;

    @ViewById
    LinearLayout ll_tabs;
    @ViewById
    ViewPager viewpager;

    @AfterViews
    void initView() {
        // When this is true, the tabs and pager are left unbound.
        if (isForceOut()) return;
        adapter = PagerTabs.bind(getSupportFragmentManager(), TITLES, OrderAdministrationFragment::newInstance, ll_tabs, viewpager);
    }
}
