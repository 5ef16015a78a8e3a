// Stand-in for SmartRefreshLayout 1.x's listener.OnRefreshLoadMoreListener (com.scwang.smartrefresh.layout, not served).
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshLoadMoreListener {

    void onRefresh(RefreshLayout refreshLayout);

    void onLoadMore(RefreshLayout refreshLayout);
}
