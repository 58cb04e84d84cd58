package com.evvotra.mobile.seller;

import android.app.Application;
import android.view.View;

import com.evvotra.mobile.seller.common.ui.GlobalUnit;
import com.evvotra.mobile.seller.model.AccountInfo;
import com.evvotra.mobile.seller.model.UserObject;

import q.rorbin.badgeview.Badge;

public class MyApp extends Application {

    /**
     * 当前登录的商家，未登录时 id 为 0，从不为 null
     */
    public static UserObject sUserObject = new UserObject();

    // 首页消息 tab 上的红点，以及它绑定的 tab
    private static Badge mBadgeview;
    private static View mMessageView;

    @Override
    public void onCreate() {
        super.onCreate();
        GlobalUnit.init();
        // 进程重建后先取回保存的账号
        sUserObject = AccountInfo.loadAccount(this);
    }

    /**
     * 当前时间（毫秒）文本，分页的游标
     */
    public static String getSystemTime() {
        return String.valueOf(System.currentTimeMillis());
    }

    public static void setmBadgeview(Badge badge) {
        mBadgeview = badge;
    }

    public static Badge getmBadgeview() {
        return mBadgeview;
    }

    public static void setMseeageView(View view) {
        mMessageView = view;
    }

    public static View getMseeageView() {
        return mMessageView;
    }
}
