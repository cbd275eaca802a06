// Stand-in for SmartRefreshLayout 1.0.x's RefreshLayout: the calls the app makes on its pull-to-refresh views.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {

    void autoRefresh();

    void setOnRefreshListener(OnRefreshListener listener);

    void setOnLoadmoreListener(OnLoadmoreListener listener);

    void finishRefresh();

    void finishLoadmore();

    void finishLoadmoreWithNoMoreData();

    void resetNoMoreData();
}
