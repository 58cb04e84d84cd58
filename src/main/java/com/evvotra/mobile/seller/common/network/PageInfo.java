/*
 * Holds paging state: the current page, whether more data exists, and whether the request is a
 * refresh.
 */
package com.evvotra.mobile.seller.common.network;

/**
 * 分页列表 - 基础实体
 */
public class PageInfo {
    public int page = 1;   //当前页数
    public boolean hasData = true;    //是否有数据
    public boolean isNewRequest = true;    //是否刷新请求

    public boolean isLoadingLastPage(){
        return !this.hasData;
    }
}
