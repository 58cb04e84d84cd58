/*
 * Three scroll states for the scroll view: stopped, moving up, or moving down.
 */
package com.evvotra.mobile.seller.common.widget.observablescrollview;

/**
 * 滑动方向
 */
public enum ScrollState {
    STOP,
    UP,
    DOWN
}
