// Stand-in for the Baidu location SDK's listener (obfuscated name a = a fix arrived).
package com.baidu.location;

public interface BDLocationListener {

    void a(BDLocation location);
}
