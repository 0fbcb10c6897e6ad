// Stand-in for the Easemob chat SDK: connection state listener (a() connected, a(code) disconnected).
package com.easemob;

public interface EMConnectionListener {

    void a();

    void a(int error);
}
