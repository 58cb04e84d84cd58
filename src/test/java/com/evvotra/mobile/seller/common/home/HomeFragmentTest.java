/*
 * Opens MainActivity_ after a seed login and checks the home screen's figures, commission tiers,
 * progress and message badge against the BackendServer's seed data. It then follows the rule link
 * into RuleActivity_ and reads its table. Every value asserted here is fixed by that seed, so a
 * seed change means updating these numbers.
 */
package com.evvotra.mobile.seller.common.home;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import com.evvotra.mobile.seller.Backend;
import com.evvotra.mobile.seller.MainActivity_;
import com.evvotra.mobile.seller.MyApp;
import com.evvotra.mobile.seller.R;
import com.evvotra.mobile.seller.model.AccountInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.evvotra.mobile.seller.common.home.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 首页：商家名、今日合计与笔数、分成进度、消息红点、规则表。
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Before
    public void setUp() {
        Backend.start();
        Backend.reset();
        Backend.login();
    }

    @Test
    public void dashboardShowsTheHomeReply() {
        // 上次看消息是两小时前，最新消息在那之后 -> messageSgin 1
        AccountInfo.setSerrlerMessageTime(RuntimeEnvironment.getApplication(),
                String.valueOf(System.currentTimeMillis() - 2 * 3600 * 1000L));
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        // getRootView reaches the whole window, so the home fragment's views can be found from any
        // view inside it.
        View home = main.findViewById(R.id.dpsv).getRootView();
        // Waiting for the total shows the home reply has been drawn before the other fields are
        // read.
        Backend.waitFor(() -> "158.04".equals(text(home, R.id.tv_all_price)));

        assertEquals("鲜果小铺", text(home, R.id.tv_sellername));
        assertEquals("109.34", text(home, R.id.tv_orderprice));
        assertEquals("订单收入  |  1笔", text(home, R.id.tv_ordernumber));
        assertEquals("券收入  |  2笔", text(home, R.id.tv_coupondnumber));
        assertEquals(" 联盟收入  |  4笔", text(home, R.id.tv_liannumber));
        assertEquals("110", text(home, R.id.tv_price));
        // 销售额 110 在第一档 (0-1000, 5%)：下一档 8%、再下一档 10%，进度 30 x 110/1000 = 3
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_tippin).getVisibility());
        assertEquals("分5%", text(home, R.id.tv_discount_a));
        assertEquals("分8%", text(home, R.id.tv_discount_b));
        assertEquals("分10%", text(home, R.id.tv_discount_d));
        assertEquals("1000.00", text(home, R.id.tv_money_a));
        assertEquals(3, ((ProgressBar) home.findViewById(R.id.progress)).getProgress());
        assertEquals(1, MyApp.getmBadgeview().getBadgeNumber());

        home.findViewById(R.id.tv_rule).performClick();
        // The rule link starts the activity from main, so its intent is read from main's shadow.
        Intent rule = shadowOf(main).getNextStartedActivity();
        assertEquals(RuleActivity_.class.getName(), rule.getComponent().getClassName());
        RuleActivity_ table = Robolectric.buildActivity(RuleActivity_.class, rule).setup().get();
        View rows = table.findViewById(R.id.rcv);
        assertEquals("<=销售额(元)", text(table.getWindow().getDecorView(), R.id.tv_threename));
        assertEquals(3, ((android.support.v7.widget.RecyclerView) rows).getAdapter().getItemCount());
        // Only membership is checked: these texts can come from any of the three rows, in any
        // order.
        Screens.assertShows(rows, "1", "0元", "1000元", "5%", "3", "10%");
    }
}
