/*
 * Stores the logged-in account as Gson JSON, plus two message markers, in one private preferences
 * file of the application context. loadAccount never returns null: it falls back to a new
 * UserObject when the JSON is missing or unreadable. saveAccount(null) clears the account and both
 * markers together. Every write uses commit, so it is synchronous and finished on return.
 */
package com.evvotra.mobile.seller.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * 登录账号和消息时间点，存在 SharedPreferences 里，App 重启后还在
 */
public class AccountInfo {

    private static final String PREFS = "account_info";
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_MESSAGE_TIME = "seller_message_time";
    private static final String KEY_MESSAGE_POINT = "seller_message_point";

    private static SharedPreferences prefs(Context context) {
        // The application context makes every caller's Context resolve to the same preferences
        // file.
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * 没有保存的账号时返回 id 为 0 的 UserObject
     */
    public static UserObject loadAccount(Context context) {
        String json = prefs(context).getString(KEY_ACCOUNT, null);
        if (json == null) {
            return new UserObject();
        }
        try {
            UserObject user = new Gson().fromJson(json, UserObject.class);
            // Gson can return null for JSON such as the literal null, so that case also gets a
            // fresh object.
            return user == null ? new UserObject() : user;
        } catch (Exception e) {
            e.printStackTrace();
            return new UserObject();
        }
    }

    /**
     * 传 null 清除账号（退出登录）
     */
    public static void saveAccount(Context context, UserObject user) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (user == null) {
            // Logging out drops both markers too, so the next account starts with no stored
            // message time or point.
            editor.remove(KEY_ACCOUNT).remove(KEY_MESSAGE_TIME).remove(KEY_MESSAGE_POINT);
        } else {
            editor.putString(KEY_ACCOUNT, new Gson().toJson(user));
        }
        editor.commit();
    }

    /**
     * 上次看消息的时间（毫秒），没有时为 ""
     */
    public static String getSerrlerMessageTime(Context context) {
        return prefs(context).getString(KEY_MESSAGE_TIME, "");
    }

    public static void setSerrlerMessageTime(Context context, String time) {
        prefs(context).edit().putString(KEY_MESSAGE_TIME, time).commit();
    }

    /**
     * 首页返回的 messageSgin：1 有新消息
     */
    public static void setSerrlerMessageTimePoint(Context context, Integer point) {
        // Null is stored as 0, the same value the getter returns when nothing has been saved.
        prefs(context).edit().putInt(KEY_MESSAGE_POINT, point == null ? 0 : point).commit();
    }

    public static int getSerrlerMessageTimePoint(Context context) {
        return prefs(context).getInt(KEY_MESSAGE_POINT, 0);
    }
}
