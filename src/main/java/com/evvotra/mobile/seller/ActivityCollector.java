package com.evvotra.mobile.seller;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动管理：BaseActivity 在 onCreate 加入、onDestroy 移除
 */
public class ActivityCollector {

    public static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }
}
