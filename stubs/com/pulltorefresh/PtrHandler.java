// Stand-in for the pull-to-refresh library's refresh handler (clear member names).
package com.pulltorefresh;

import android.view.View;

public interface PtrHandler {

    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
