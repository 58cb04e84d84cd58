/*
 * Tests the settings screen after a seed login: the version text, the message-reminder switch
 * stored on the BackendServer, the privacy link into WebActivity_, logout, and the printer status
 * updates. storedReminder bypasses the app and reads the server's value directly with the login
 * token, so the switch test can check what the app sent.
 */
package com.evvotra.mobile.seller.common.home;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.widget.Switch;
import android.widget.TextView;

import com.evvotra.mobile.seller.Backend;
import com.evvotra.mobile.seller.MyApp;
import com.evvotra.mobile.seller.R;
import com.evvotra.mobile.seller.common.WebActivity_;
import com.evvotra.mobile.seller.common.login.LoginActivity_;
import com.evvotra.mobile.seller.model.AccountInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built fresh for each test in setUp, after the login it needs.
     */
    private Setting_ setting;

    @Before
    public void setUp() {
        Backend.start();
        Backend.reset();
        Backend.login();
        setting = Robolectric.buildActivity(Setting_.class).setup().get();
    }

    /** 后台存的消息提醒（直接问替身） */
    private static int storedReminder() {
        try {
            // Throws AssertionError on any failure; inside waitFor that ends the wait at once
            // instead of retrying.
            HttpURLConnection c = (HttpURLConnection) new URL(Backend.start()
                    + "/api/seller/na/app/seller/recevice").openConnection();
            // The token header carries the session from Backend.login.
            c.setRequestProperty("token", MyApp.sUserObject.token);
            try (InputStream in = c.getInputStream()) {
                String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                return new JSONObject(body).getJSONObject("data").getInt("messageReminder");
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void showsVersionAndStoresReminderChange() {
        assertEquals("版本V1.2.1", ((TextView) setting.findViewById(R.id.settingVersions)).getText().toString());
        Switch reminder = setting.findViewById(R.id.switchButton);
        // Waiting on the switch covers the app's own load of the stored setting before it is
        // changed.
        Backend.waitFor(reminder::isChecked); // seed: 1

        reminder.setChecked(false);
        // Polls the server until the app's update has arrived.
        Backend.waitFor(() -> storedReminder() == 0);
    }

    @Test
    public void privacyRowOpensWebPage() {
        setting.findViewById(R.id.rl_tip).performClick();
        Intent next = shadowOf(setting).getNextStartedActivity();
        assertEquals(WebActivity_.class.getName(), next.getComponent().getClassName());

        WebActivity_ web = Robolectric.buildActivity(WebActivity_.class, next).setup().get();
        TextView title = web.findViewById(R.id.toolbar_title);
        assertEquals("隐私政策", title.getText().toString());
        String loaded = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
        // The page loaded must be exactly the url handed over in the intent extra.
        assertEquals(next.getStringExtra(WebActivity_.URL_EXTRA), loaded);
        assertTrue(loaded.contains("news_detail"));
    }

    @Test
    public void logoutClearsAccountAndOpensLogin() {
        setting.findViewById(R.id.setting_exit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.waitFor(setting::isFinishing);
        assertEquals(LoginActivity_.class.getName(),
                shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        // An id of 0 from storage means the saved account was removed.
        assertEquals(0, AccountInfo.loadAccount(app).id);
    }

    @Test
    public void printerStatusStopsUpdatingOnceTheScreenIsGone() {
        // A second Setting_ with its own controller, so it can be taken through pause, stop and
        // destroy.
        ActivityController<Setting_> screen = Robolectric.buildActivity(Setting_.class).setup();
        Setting_ shown = screen.get();
        // 打开时打印机状态一直在更新
        shown.printStatus.setText("");
        // Advances the looper clock by 10 ms, running whatever updates fall due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        assertTrue(shown.printStatus.getText().length() > 0);

        screen.pause().stop().destroy();
        shown.printStatus.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        // Still empty after another 10 ms shows that no update ran once the screen was destroyed.
        assertEquals("", shown.printStatus.getText().toString());
    }
}
