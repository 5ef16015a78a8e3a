// Stand-in for SmartRefreshLayout 1.x's api.RefreshLayout (com.scwang.smartrefresh.layout, not served): the refresh
// layout as its listeners see it.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public interface RefreshLayout {

    /** Height of the header in dp; pulling it this far (times the trigger rate) starts a refresh. */
    RefreshLayout setHeaderHeight(float heightDp);

    /** Share of the header height that a pull must reach to start a refresh. */
    RefreshLayout setHeaderTriggerRate(float rate);

    /** Length in ms of the spring back. */
    RefreshLayout setReboundDuration(int duration);

    RefreshLayout setRefreshHeader(ClassicsHeader header);

    RefreshLayout setEnableLoadMore(boolean enabled);

    RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener);

    /** Shows the header and starts a refresh as if the user pulled; false if a refresh or load is running. */
    boolean autoRefresh();

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();
}
