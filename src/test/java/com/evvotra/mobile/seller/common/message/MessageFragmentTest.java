/*
 * Runs MainActivity_ against the backend and checks the message tab. It covers the first page of
 * messages, the blank page for a seller with none, the no-network page and its retry button, and
 * paging at two messages a page. For paging, leaving and reopening the tab reloads from the first
 * page, and a failed load-more keeps the rows and fetches the same page again. The tall h2000dp
 * screen lets every row be laid out, which titles() waits for.
 */
package com.evvotra.mobile.seller.common.message;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.evvotra.mobile.seller.Backend;
import com.evvotra.mobile.seller.MainActivity_;
import com.evvotra.mobile.seller.R;
import com.evvotra.mobile.seller.common.home.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.evvotra.mobile.seller.common.home.Screens.assertShows;
import static com.evvotra.mobile.seller.common.home.Screens.texts;
import static com.evvotra.mobile.seller.common.home.Screens.waitShows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 消息列表；空回复显示空白页，断网显示无网络页，重试后恢复；回到消息 tab 从第一页重新加载；
 * 加载更多失败时已显示的消息还在，下次再加载同一页。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MessageFragmentTest {

    /**
     * Login of the seller whose message list is empty.
     */
    private static final String EMPTY_SELLER = "13900000000";

    @Before
    public void setUp() {
        Backend.start();
        Backend.reset();
        Backend.login();
    }

    /**
     * Finds the MessageFragment among the activity's fragments; failing with AssertionError makes
     * a missing fragment show up as a test failure.
     */
    private static MessageFragment messages(MainActivity_ main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageFragment) return (MessageFragment) f;
        }
        throw new AssertionError("no MessageFragment");
    }

    @Test
    public void messagesBlankAndOffline() throws Exception {
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        MessageFragment messages = messages(main);
        waitShows(messages.messageRV, "核销提醒", "结算通知", "系统通知", "商户后台将于周日凌晨维护。");
        assertEquals("核销提醒", texts(messages.messageRV).get(0));

        // 没有消息的商家（种子数据里的第二个商家）：空列表显示空白页
        Backend.login(EMPTY_SELLER);
        // autoRefresh reloads the list under the login just switched to.
        messages.refresh_layout.autoRefresh();
        waitShows(messages.blankLayout, "暂时还没有消息哦~");
        assertEquals(View.GONE, messages.refresh_layout.getVisibility());
        // Switches back to the default seller so the offline and retry steps see real messages.
        Backend.login();

        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is saved so it can be restored before the retry.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        messages.refresh_layout.autoRefresh();
        waitShows(messages.blankLayout, "咦？咋木有网了呢~", "重试");

        shadowOf(cm).setActiveNetworkInfo(online);
        messages.blankLayout.findViewById(com.evvotra.mobile.seller.R.id.btnRetry).performClick();
        // Waits for the list container to come back before reading rows, because the blank page
        // stood in its place.
        Backend.waitFor(() -> messages.refresh_layout.getVisibility() == View.VISIBLE);
        waitShows(messages.messageRV, "核销提醒", "系统通知");
        assertEquals(View.GONE, messages.blankLayout.getVisibility());
    }

    /** The message list at 2 a page, its first page shown. */
    private static MessageFragment firstPageOfTwo(MainActivity_ main) {
        MessageFragment messages = messages(main);
        waitShows(messages.messageRV, "核销提醒", "结算通知", "系统通知");
        // The page size is changed only after the first full load; the refresh then reloads at two
        // per page, so the count drops to 2.
        messages.pageSize = 2;
        messages.refresh_layout.autoRefresh();
        Backend.waitFor(() -> messages.messageRV.getAdapter().getItemCount() == 2);
        return messages;
    }

    @Test
    public void showingTheTabAgainAfterASecondPageListsEachMessageOnce() {
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        // 每页 2 条：下拉刷新得第一页，上拉加载第二页
        MessageFragment messages = firstPageOfTwo(main);
        Screens.pullUp(messages.refresh_layout);
        // Page two holds the single remaining message, so 2 + 1 gives 3 rows.
        Backend.waitFor(() -> messages.messageRV.getAdapter().getItemCount() == 3);

        main.findViewById(R.id.tab_home).performClick();
        main.findViewById(R.id.tab_message).performClick();
        // Waits until the count is no longer 3, which means reopening the tab replaced the list
        // instead of adding to it.
        Backend.waitFor(() -> messages.messageRV.getAdapter().getItemCount() != 3);
        assertEquals(Arrays.asList("核销提醒", "结算通知"), titles(messages));
        Screens.pullUp(messages.refresh_layout);
        Backend.waitFor(() -> messages.messageRV.getAdapter().getItemCount() != 2);
        assertEquals(Arrays.asList("核销提醒", "结算通知", "系统通知"), titles(messages));
    }

    @Test
    public void failedLoadMoreKeepsTheRowsAndAsksForThatPageAgain() {
        MessageFragment messages = firstPageOfTwo(Robolectric.buildActivity(MainActivity_.class).setup().get());

        // 断网时上拉：已显示的两条还在
        Screens.pullUpOffline(messages.refresh_layout);
        assertEquals(View.VISIBLE, messages.refresh_layout.getVisibility());
        assertEquals(Arrays.asList("核销提醒", "结算通知"), titles(messages));

        // 联网后再上拉：加载的是刚才失败的第二页
        Screens.pullUp(messages.refresh_layout);
        // Waiting for the count to leave 2 shows that the page which failed was requested again.
        Backend.waitFor(() -> messages.messageRV.getAdapter().getItemCount() != 2);
        assertEquals(Arrays.asList("核销提醒", "结算通知", "系统通知"), titles(messages));
    }

    private static List<String> titles(MessageFragment messages) {
        // Rows are read from laid-out children, so it first waits until every adapter item has a
        // child view.
        Backend.waitFor(() -> messages.messageRV.getChildCount() == messages.messageRV.getAdapter().getItemCount());
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < messages.messageRV.getChildCount(); i++) {
            titles.add(((TextView) messages.messageRV.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        return titles;
    }
}
