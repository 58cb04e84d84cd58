/*
 * Implemented by whatever reacts to an ObservableRecyclerView; all three methods are called from
 * that view's scroll and touch handling.
 */
package com.evvotra.mobile.seller.common.widget.observablescrollview;

/**
 * Receives the scroll position and touch events of an ObservableRecyclerView.
 */
public interface ObservableScrollViewCallbacks {

    /**
     * @param scrollY     vertical scroll offset in px
     * @param firstScroll true for the first scroll after a touch down
     * @param dragging    true while the finger is on the list
     */
    void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);

    void onDownMotionEvent();

    /**
     * Receives STOP when the finger lifted without the list having moved.
     */
    void onUpOrCancelMotionEvent(ScrollState scrollState);
}
