/*
 * RecyclerView whose measured height can be capped by the first attribute of its
 * MaxHeightRecyclerView styleable.
 */
package com.evvotra.mobile.seller.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.evvotra.mobile.seller.R;

public class MaxHeightRecyclerView extends RecyclerView {

    private int max;

    public MaxHeightRecyclerView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        // Defaults to 0. Any value of 0 or less, including the negative match_parent and
        // wrap_content codes, leaves the height uncapped.
        max = a.getLayoutDimension(0, max);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec)
    {
        // A positive cap replaces the parent's height spec with AT_MOST that size.
        super.onMeasure(widthSpec, max > 0 ? MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST) : heightSpec);
    }
}
