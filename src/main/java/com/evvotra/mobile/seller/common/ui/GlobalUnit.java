/*
 * Stores a 2 dp action bar shadow in pixels, which stays 0 until init runs.
 */
package com.evvotra.mobile.seller.common.ui;

import com.evvotra.mobile.seller.common.Global;

public class GlobalUnit {

    public static int ACTIONBAR_SHADOW;

    public static void init() {
        ACTIONBAR_SHADOW = Global.dpToPx(2);
    }
}
