/*
 * Hosts a two-tab pager of member levels: initView passes the titles, the SaleMemberFragment
 * factory and the tab and pager views to PagerTabs.bind and keeps the adapter it returns.
 */
package com.evvotra.mobile.seller.common.home;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.evvotra.mobile.seller.R;
import com.evvotra.mobile.seller.common.home.vip.SaleMemberFragment;
import com.evvotra.mobile.seller.common.ui.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 会员管理：一级会员 / 二级会员。SaleMemberFragment writes the member count into TITLES and calls
 * adapter.notifyDataSetChanged, which redraws the tab titles.
 */
@EActivity(R.layout.activity_admin_vip)
public class AdministrationVipActivity extends BaseActivity {

    /**
     * A resizable copy of the titles, because the class comment has fragments writing counts into
     * these entries; Arrays.asList alone would be fixed-size.
     */
    public List<String> TITLES = new ArrayList<>(Arrays.asList("一级会员", "二级会员"));
    /**
     * Stays null until initView runs and when isForceOut() is true, so anything refreshing titles
     * through it must expect null.
     */
    public FragmentPagerAdapter adapter;

    @ViewById
    LinearLayout ll_tabs;
    @ViewById
    ViewPager viewpager;

    @AfterViews
    void initView() {
        // When this is true, nothing is bound and the tabs stay empty.
        if (isForceOut()) return;
        adapter = PagerTabs.bind(getSupportFragmentManager(), TITLES, SaleMemberFragment::newInstance, ll_tabs, viewpager);
    }
}
