/*
 * Part of the backend replacement (see CampusServer): the forum and message-tab services (comment likes, friends, groups, contacts).
 */
package com.belvaza.server;

import com.alibaba.fastjson.JSONObject;

class ForumServices implements CampusServer.Area {

    private final CampusServer server;

    ForumServices(CampusServer server) {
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
