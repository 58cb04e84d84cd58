/*
 * Tracks the list's absolute vertical offset in onScrolled and the finger in onTouchEvent, and
 * passes both to one ObservableScrollViewCallbacks. A touch down starts a gesture as first scroll
 * and dragging, with state STOP. Scrolls then set UP or DOWN, and a touch up or cancel ends
 * dragging and reports the last direction.
 */
package com.evvotra.mobile.seller.common.widget.observablescrollview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A RecyclerView that reports its vertical scroll offset and touch events to an
 * ObservableScrollViewCallbacks.
 */
public class ObservableRecyclerView extends RecyclerView {

    private ObservableScrollViewCallbacks mCallbacks;
    /**
     * Offset at the previous onScrolled, starting at 0; used only to work out the direction.
     */
    private int mPrevScrollY;
    private ScrollState mScrollState = ScrollState.STOP;
    private boolean mFirstScroll;
    private boolean mDragging;

    public ObservableRecyclerView(Context context) {
        super(context);
    }

    public ObservableRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollViewCallbacks(ObservableScrollViewCallbacks listener) {
        mCallbacks = listener;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (mCallbacks == null) {
            return;
        }
        // This is the total offset, not dy: 120 then 150 gives UP, and an equal value keeps the
        // previous state.
        int scrollY = computeVerticalScrollOffset();
        if (scrollY > mPrevScrollY) {
            mScrollState = ScrollState.UP;
        } else if (scrollY < mPrevScrollY) {
            mScrollState = ScrollState.DOWN;
        }
        mPrevScrollY = scrollY;
        mCallbacks.onScrollChanged(scrollY, mFirstScroll, mDragging);
        // Only the first report after a touch down has firstScroll true; a fling after the finger
        // lifts reports it false, with dragging false.
        mFirstScroll = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mCallbacks != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mFirstScroll = mDragging = true;
                    mScrollState = ScrollState.STOP;
                    mCallbacks.onDownMotionEvent();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mFirstScroll = mDragging = false;
                    mCallbacks.onUpOrCancelMotionEvent(mScrollState);
                    break;
                default:
                    break;
            }
        }
        // Always passes the event on, so the list still scrolls normally.
        return super.onTouchEvent(ev);
    }
}
