/*
 * Every public method ends in show with a gravity and a duration; separate instances each keep
 * their own Toast and do not cancel one another.
 */
package com.evvotra.mobile.seller.common.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 同一时间只显示一个 Toast：新的出来前取消旧的
 */
public class SingleToast {

    private final Context mContext;
    private Toast mToast;

    public SingleToast(Context context) {
        // The application context outlives any Activity, so a long-lived instance does not keep a
        // page in memory.
        mContext = context.getApplicationContext();
    }

    private void show(String msg, int gravity, int duration) {
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(mContext, msg, duration);
        // NO_GRAVITY keeps the system's default position, which is what the bottom variants pass.
        if (gravity != Gravity.NO_GRAVITY) {
            mToast.setGravity(gravity, 0, 0);
        }
        mToast.show();
    }

    public void showButtomToast(String msg) {
        show(msg, Gravity.NO_GRAVITY, Toast.LENGTH_SHORT);
    }

    public void showButtomToast(int strId) {
        showButtomToast(mContext.getString(strId));
    }

    public void showMiddleToast(String msg) {
        show(msg, Gravity.CENTER, Toast.LENGTH_SHORT);
    }

    public void showMiddleToast(int strId) {
        showMiddleToast(mContext.getString(strId));
    }

    public void showMiddleToastLong(String msg) {
        show(msg, Gravity.CENTER, Toast.LENGTH_LONG);
    }

    public void showTopToast(String msg) {
        show(msg, Gravity.TOP, Toast.LENGTH_SHORT);
    }
}
