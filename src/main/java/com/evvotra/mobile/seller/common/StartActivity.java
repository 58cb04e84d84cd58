package com.evvotra.mobile.seller.common;

import android.content.Intent;

/**
 * 可以启动界面的页面（Activity 和 Fragment）
 */
public interface StartActivity {
    void startActivity(Intent intent);
}
