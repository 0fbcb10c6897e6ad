// Stand-in for the pull-to-refresh library's header callbacks (obfuscated interface name), told
// by PtrFrameLayout how a pull goes: a = a pull starts, b = refresh begins, c = refresh is over.
package com.pulltorefresh;

public interface f {

    void a(PtrFrameLayout frame);

    void b(PtrFrameLayout frame);

    void c(PtrFrameLayout frame);
}
