package com.evvotra.mobile.seller.common;

/**
 * 列表底部加载更多
 */
public class FootUpdate {

    public interface LoadMore {
        void loadMore();
    }
}
