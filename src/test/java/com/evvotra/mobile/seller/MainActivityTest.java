/*
 * Checks the message-tab badge of MainActivity against the seeded messages. A last-viewed time one
 * day back makes the badge show 1, and tapping the tab clears it and records a new time.
 */
package com.evvotra.mobile.seller;

import android.app.Application;

import com.evvotra.mobile.seller.model.AccountInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** 有比上次看消息更新的消息时消息 tab 出红点；打开消息 tab 记下时间并清掉红点 */
    @Test
    public void messageTabBadgeShowsNewMessagesAndClearsWhenOpened() {
        Backend.start();
        Backend.reset();
        Backend.login();
        // The badge view is a static on MyApp, so clearing it makes the wait below see only the
        // view this activity creates.
        MyApp.setmBadgeview(null);
        AccountInfo.setSerrlerMessageTime(app, String.valueOf(System.currentTimeMillis() - 86_400_000L));

        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        Backend.waitFor(() -> MyApp.getmBadgeview() != null && MyApp.getmBadgeview().getBadgeNumber() == 1);

        // Taken before the click, so the stored time can be shown to come from the tap.
        long before = System.currentTimeMillis();
        main.findViewById(R.id.tab_message).performClick();
        assertEquals(0, MyApp.getmBadgeview().getBadgeNumber());
        assertEquals(0, AccountInfo.getSerrlerMessageTimePoint(app));
        assertTrue(Long.parseLong(AccountInfo.getSerrlerMessageTime(app)) >= before);
    }
}
