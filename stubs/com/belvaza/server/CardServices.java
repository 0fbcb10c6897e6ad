/*
 * Part of the backend replacement (see CampusServer): the campus-card and top-up services (bind, unbind, pay ways, orders, balance).
 */
package com.belvaza.server;

import com.alibaba.fastjson.JSONObject;

class CardServices implements CampusServer.Area {

    private final CampusServer server;

    CardServices(CampusServer server) {
        this.server = server;
    }

    @Override
    public CampusServer.Reply service(String service, JSONObject data, CampusServer.User user) {
        return null;
    }

    @Override
    public CampusServer.Reply action(String name, JSONObject request, CampusServer.Session session) {
        return null;
    }
}
