// Stand-in for the SmartRefreshLayout library 1.0.x (com.scwang.smartrefresh.layout): called on a pull up at the end.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadmoreListener {
    void onLoadmore(RefreshLayout refreshlayout);
}
