/*
 * Covers the launch and login paths against the in-process BackendServer. Each test starts logged
 * out with app status -1, opens EntranceActivity_, LoginActivity_, MainActivity_ or Setting_, and
 * reads which screen that starts next. Login is driven through the real form, so tests wait on the
 * login screen finishing and read the saved account back through AccountInfo.
 */
package com.evvotra.mobile.seller;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evvotra.mobile.seller.common.home.Setting_;
import com.evvotra.mobile.seller.common.login.LoginActivity_;
import com.evvotra.mobile.seller.common.util.forcekill.AppStatusManager;
import com.evvotra.mobile.seller.model.AccountInfo;
import com.evvotra.mobile.seller.model.UserObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 启动、登录、被强杀后和 401 时回到登录页
 */
@RunWith(RobolectricTestRunner.class)
public class StartLoginTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Backend.start();
        Backend.reset();
        MyApp.sUserObject = new UserObject();
        AppStatusManager.getInstance().setAppStatus(-1);
    }

    private static String nextScreen() {
        // getNextStartedActivity removes the intent it returns, so each call sees the following
        // start, and null once none are left.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void launcherOpensLoginWithoutSavedAccount() {
        EntranceActivity_ entrance = Robolectric.buildActivity(EntranceActivity_.class).setup().get();
        assertEquals(LoginActivity_.class.getName(), nextScreen());
        // 启动页的网页弹窗不加载 https 页面里的 http 内容
        WebView web = ReflectionHelpers.getField(ReflectionHelpers.getField(entrance, "specialDialog"), "web");
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
    }

    @Test
    public void launcherRestoresSavedAccountAndMainScreenLoadsHome() {
        // Stores the seed account as the app would, so the launcher has something to restore.
        Backend.login();
        MyApp.sUserObject = new UserObject(); // 进程重启后内存里没有账号
        AppStatusManager.getInstance().setAppStatus(-1);

        Robolectric.buildActivity(EntranceActivity_.class).setup();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity_.class.getName(), next.getComponent().getClassName());
        // sUserObject was emptied above, so the seed seller id 1001 here came from the saved
        // account.
        assertEquals(1001, MyApp.sUserObject.id);

        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class, next).setup().get();
        TextView orders = main.findViewById(R.id.tv_ordernumber);
        // Waits until the home reply, requested with the restored token, fills the order count
        // text.
        Backend.waitFor(() -> orders.getText().toString().contains("笔"));
    }

    private LoginActivity_ login(String account, String password) {
        LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void goodLoginSavesAccountAndOpensMain() {
        LoginActivity_ login = login(Backend.ACCOUNT, Backend.PASSWORD);
        Backend.waitFor(login::isFinishing);
        assertEquals(MainActivity_.class.getName(), nextScreen());
        UserObject saved = AccountInfo.loadAccount(app);
        assertEquals(1001, saved.id);
        assertEquals("鲜果小铺", saved.name);
        assertFalse(saved.token.isEmpty());
        assertEquals(saved.token, MyApp.sUserObject.token);
        // 密码不写进日志
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Each item's message is also the failure text, so a leak names the offending log
            // line.
            assertFalse(item.msg, item.msg.contains(Backend.PASSWORD));
        }
    }

    @Test
    public void loginReplyWithoutPicturesGivesNoAvatar() {
        UserObject user = new UserObject(JSON.parseObject("{\"id\":1001,\"name\":\"鲜果小铺\"}"), "t");
        assertEquals(1001, user.id);
        assertEquals("", user.avatar);
    }

    @Test
    public void emptyPasswordIsRefusedWithoutRequest() {
        // Counting requests before and after proves the form rejected the empty password without
        // contacting the server.
        int before = Backend.server().requestCount();
        LoginActivity_ login = login(Backend.ACCOUNT, "");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertEquals(before, Backend.server().requestCount());
        assertFalse(login.isFinishing());
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        // 000000 differs from PASSWORD, so the server refuses it and the toast text comes from its
        // reply.
        LoginActivity_ login = login(Backend.ACCOUNT, "000000");
        Backend.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(nextScreen());
        // An id of 0 from loadAccount means nothing was stored.
        assertEquals(0, AccountInfo.loadAccount(app).id);
    }

    @Test
    public void screenOpenedAfterKillGoesToLoginWhichStays() {
        // With status -1 from setUp, MainActivity finishes itself and starts the login screen.
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity_.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());

        // The login screen built from that intent must neither finish nor start another screen.
        LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class, next).setup().get();
        assertFalse(login.isFinishing());
        assertNull(nextScreen());
    }

    @Test
    public void reply401OpensLogin() {
        AppStatusManager.getInstance().setAppStatus(2);
        Robolectric.buildActivity(Setting_.class).setup(); // 未登录：没有 token
        // peekNextStartedActivity leaves the intent in place, so nextScreen can still read it
        // after the wait.
        Backend.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(LoginActivity_.class.getName(), nextScreen());
    }
}
