/*
 * Sets a drawable's bounds to a fixed 70 by 70 square at the origin.
 */
package com.evvotra.mobile.seller.common.enter;

import android.graphics.drawable.Drawable;

public class DrawableTool {

    public static void zoomDrwable(Drawable drawable, boolean direction) {
        drawable.setBounds(0, 0, 70, 70);
    }
}
