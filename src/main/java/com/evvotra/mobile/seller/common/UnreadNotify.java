package com.evvotra.mobile.seller.common;

import android.content.Context;

import com.evvotra.mobile.seller.MyApp;
import com.evvotra.mobile.seller.model.AccountInfo;

import q.rorbin.badgeview.Badge;

/**
 * 未读消息：按保存的消息点刷新消息 tab 的红点
 */
public class UnreadNotify {

    public static void update(Context context) {
        Badge badge = MyApp.getmBadgeview();
        if (badge == null) {
            return;
        }
        badge.setBadgeNumber(AccountInfo.getSerrlerMessageTimePoint(context) == 1 ? 1 : 0);
    }
}
