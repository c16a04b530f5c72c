// Stand-in for OnRefreshListener of SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served
// by Maven Central): told when the user has pulled the content down far enough to refresh.
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
