// Stand-in for SmartRefreshLayout 1.0.x's refresh listener (listener.OnRefreshListener), under the
// obfuscated name the app uses: com.scwang.smartrefresh.layout.b.c (ui/information/InformationTabFragment).
package com.scwang.smartrefresh.layout.b;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface c {
    void onRefresh(RefreshLayout refreshlayout);
}
