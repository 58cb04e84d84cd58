/*
 * An image span that keeps the drawable it was built with and hands back that same object from
 * getDrawable, whichever constructor was used.
 */
package com.evvotra.mobile.seller.common.enter;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class GifImageSpan extends ImageSpan {
    private Drawable mDrawable = null;

    public GifImageSpan(Drawable d) {
        super(d);
        mDrawable = d;
    }

    public GifImageSpan(Drawable d, int verticalAlignment) {
        super(d, verticalAlignment);
        mDrawable = d;
    }

    @Override
    public Drawable getDrawable() {
        return mDrawable;
    }
}
