// Stand-in for the pull-to-refresh library's refresh handler under its obfuscated names:
// b = may a pull start now, a = refresh begins.
package com.pulltorefresh;

import android.view.View;

public interface e {

    boolean b(PtrFrameLayout frame, View content, View header);

    void a(PtrFrameLayout frame);
}
