package com.belvaza;

import com.belvaza.server.CampusServer;

import org.junit.After;
import org.junit.Before;

/**
 * A test class against the backend replacement: the server starts before each test (before the
 * class's own @Before) and ends through LocalServer.stop after it (after the class's own @After).
 */
public abstract class WithLocalServer {

    protected CampusServer server;

    @Before
    public final void startLocalServer() throws Exception {
        server = LocalServer.start();
    }

    @After
    public final void stopLocalServer() {
        LocalServer.stop(server);
    }
}
