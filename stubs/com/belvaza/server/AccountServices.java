/*
 * Part of the backend replacement (see CampusServer): the my-tab, session and sign-on services (counts, bind mobile, portal sign-on).
 */
package com.belvaza.server;

import com.alibaba.fastjson.JSONObject;

class AccountServices implements CampusServer.Area {

    private final CampusServer server;

    AccountServices(CampusServer server) {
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
