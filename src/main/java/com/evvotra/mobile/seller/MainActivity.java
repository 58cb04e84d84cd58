package com.evvotra.mobile.seller;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.FendeTor.CommonScanActivity;
import com.evvotra.mobile.seller.common.UnreadNotify;
import com.evvotra.mobile.seller.common.home.HomeFragment;
import com.evvotra.mobile.seller.common.message.MessageFragment;
import com.evvotra.mobile.seller.common.ui.BaseActivity;
import com.evvotra.mobile.seller.model.AccountInfo;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 主界面：首页、消息两个 tab，中间是扫码核销
 */
@EActivity(R.layout.activity_main)
public class MainActivity extends BaseActivity {

    /**
     * 状态栏高度（px），首页和消息页顶部占位用
     */
    public static int statusBarHeight;

    @ViewById
    ViewPager viewPager;
    @ViewById
    TextView tab_home;
    @ViewById
    TextView tab_message;
    @ViewById
    TextView btn_scan;

    private final Fragment[] fragments = new Fragment[2];

    @AfterViews
    void initView() {
        // 被强杀后 BaseActivity 已转去登录并关闭本页
        if (isFinishing()) {
            return;
        }
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resId);
        }
        // 消息 tab 是未读红点的目标
        MyApp.setMseeageView(tab_message);

        fragments[0] = HomeFragment.newInstance();
        fragments[1] = MessageFragment.newInstance();
        // FragmentPagerAdapter 对当前页调用 setUserVisibleHint(true)，两个页面由此加载
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        selectTab(0);

        checkUpdate(false);
    }

    private void selectTab(int position) {
        tab_home.setSelected(position == 0);
        tab_message.setSelected(position == 1);
        tab_home.setTextColor(getResources().getColor(position == 0 ? R.color.accent_color : R.color.text_grey));
        tab_message.setTextColor(getResources().getColor(position == 1 ? R.color.accent_color : R.color.text_grey));
        if (position == 1) {
            // 看过消息：记下时间，首页按它判断有无新消息；红点清掉
            AccountInfo.setSerrlerMessageTime(this, MyApp.getSystemTime());
            AccountInfo.setSerrlerMessageTimePoint(this, 0);
            UnreadNotify.update(this);
        }
    }

    @Click
    void tab_home() {
        viewPager.setCurrentItem(0);
    }

    @Click
    void tab_message() {
        viewPager.setCurrentItem(1);
    }

    /**
     * 扫码核销
     */
    @Click
    void btn_scan() {
        startActivity(new Intent(this, CommonScanActivity.class));
    }
}
