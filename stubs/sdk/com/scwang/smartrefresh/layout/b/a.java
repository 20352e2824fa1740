// Stand-in for SmartRefreshLayout 1.0.x's load-more listener (listener.OnLoadmoreListener), under
// the obfuscated name the app uses: com.scwang.smartrefresh.layout.b.a (ui/information/InformationTabFragment).
package com.scwang.smartrefresh.layout.b;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface a {
    void onLoadmore(RefreshLayout refreshlayout);
}
