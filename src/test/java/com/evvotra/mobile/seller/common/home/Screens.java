/*
 * Reads and drives screens the way a user sees them. texts walks a view tree collecting visible,
 * non-empty TextView texts, and assertShows and waitShows check for expected texts in that list.
 * pullUp fakes a drag gesture on a refresh layout, pullUpOffline wraps it with the network
 * switched off, and open follows a tap to the activity it started.
 */
package com.evvotra.mobile.seller.common.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvotra.mobile.seller.Backend;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * 测试用：读屏幕上看得见的文字。
 */
public class Screens {

    /** The texts of the shown TextViews under v, depth first. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A view that is not VISIBLE is skipped with its whole subtree; the visibility of v's own
        // ancestors is not checked.
        if (v.getVisibility() != View.VISIBLE) return;
        // Buttons and edit fields are TextViews too, so their texts are collected.
        if (v instanceof TextView) {
            String s = ((TextView) v).getText().toString();
            if (!s.isEmpty()) out.add(s);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** A finger pulling the list up from its end: the refresh layout loads the next page. */
    public static void pullUp(View refreshLayout) {
        long t = SystemClock.uptimeMillis();
        // Starts 10 px above the bottom edge at mid width, so the drag begins over the end of the
        // list.
        int x = refreshLayout.getWidth() / 2, y = refreshLayout.getHeight() - 10;
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Fifteen moves of 20 px each take the finger 300 px up, all sharing the down time t.
        for (int dy = 20; dy <= 300; dy += 20) {
            refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + dy, MotionEvent.ACTION_MOVE, x, y - dy, 0));
        }
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x, y - 300, 0));
    }

    /** A load-more pulled while offline; its reply (no network) is read, then the device is online again. */
    public static void pullUpOffline(View refreshLayout) {
        ConnectivityManager cm = (ConnectivityManager) refreshLayout.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the current network info so it can be restored after the failed load.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        pullUp(refreshLayout);
        // Idling before restoring lets the app handle the load while still offline.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(cm).setActiveNetworkInfo(online);
    }

    /** Fails unless every text is shown under v. */
    public static void assertShows(View v, String... expected) {
        List<String> shown = texts(v);
        // containsAll ignores order and counts duplicates once.
        if (!shown.containsAll(Arrays.asList(expected))) {
            throw new AssertionError("expected " + Arrays.toString(expected) + " in " + shown);
        }
    }

    /** Waits until every text is shown under v. */
    public static void waitShows(View v, String... expected) {
        try {
            Backend.waitFor(() -> texts(v).containsAll(Arrays.asList(expected)));
        } catch (AssertionError e) {
            // Replaces the timeout error with the texts actually shown, which says more about what
            // went wrong.
            throw new AssertionError("expected " + Arrays.toString(expected) + " in " + texts(v));
        }
    }

    /** Taps the view and opens the screen it started, which must be the expected one. */
    public static <T extends Activity> T open(Activity from, View tap, Class<T> expected) {
        tap.performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getName() + " to start, got " + next);
        }
        // Building from the started intent passes its extras to the new screen.
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
