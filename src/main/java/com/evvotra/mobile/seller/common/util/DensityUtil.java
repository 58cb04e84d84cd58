/*
 * Returns the current display width in pixels from the context's resources.
 */
package com.evvotra.mobile.seller.common.util;

import android.content.Context;

public class DensityUtil {

    /**
     * 屏幕宽度（px）
     */
    public static int screenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
