// Stand-in for SmartRefreshLayout's RefreshLayout (com.scwang.smartrefresh.layout.api): what listeners are handed.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    void setEnableLoadMore(boolean enabled);

    void setNoMoreData(boolean noMoreData);

    void finishRefresh();

    void finishLoadMore();

    void finishLoadMoreWithNoMoreData();
}
