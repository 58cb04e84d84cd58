/*
 * Building MainActivity_ starts a version check against the backend. The installed version 5 is
 * below the offered 6, so an UpdateDialog shows the new version and notes, and its update button
 * starts an ACTION_VIEW intent for the download. After the installed versionCode is raised to 6, a
 * manual check only shows the latest-version toast and no dialog.
 */
package com.evvotra.mobile.seller.common.ui;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.evvotra.mobile.seller.Backend;
import com.evvotra.mobile.seller.MainActivity_;
import com.evvotra.mobile.seller.R;
import com.evvotra.mobile.seller.common.widget.UpdateDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 主界面启动时的版本检查（app 版本 5，替身的新版本 6 / 1.2.2）
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Backend.start();
        Backend.reset();
        Backend.login();
    }

    /**
     * Returns the first UpdateDialog that is still showing, or null, so waitFor can poll on it.
     */
    private static Dialog updateDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof UpdateDialog && d.isShowing()) return d;
        }
        return null;
    }

    @Test
    public void newerVersionShowsDialogThatOpensDownload() {
        Robolectric.buildActivity(MainActivity_.class).setup();
        Backend.waitFor(() -> updateDialog() != null);
        Dialog dialog = updateDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.tv_version)).getText().toString().contains("1.2.2"));
        assertTrue(((TextView) dialog.findViewById(R.id.tv_content)).getText().toString().contains("核销更快"));

        dialog.findViewById(R.id.tv_update).performClick();
        // The download intent is recorded on the application shadow, not on the activity.
        Intent download = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://download.example/seller-1.2.2.apk", download.getDataString());
    }

    @Test
    public void sameVersionShowsNothing() {
        // The installed versionCode is raised before the activity is built, so the check at
        // start-up already sees equal versions.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 6;
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        main.checkUpdate(true); // 手动检查才会提示“已是最新”，作为请求已返回的标志
        Backend.waitFor(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(updateDialog());
    }
}
