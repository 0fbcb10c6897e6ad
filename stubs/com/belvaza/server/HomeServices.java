/*
 * Part of the backend replacement (see CampusServer): the home-tab services (scan checks, log upload, credits, plugin chat and push).
 */
package com.belvaza.server;

import com.alibaba.fastjson.JSONObject;

class HomeServices implements CampusServer.Area {

    private final CampusServer server;

    HomeServices(CampusServer server) {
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
