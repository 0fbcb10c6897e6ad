/*
 * Part of the backend replacement (see CampusServer): the forum and message-tab services (comment likes, friends, groups, contacts).
 */
package com.belvaza.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class ForumServices implements CampusServer.Area {

    private final CampusServer server;

    ForumServices(CampusServer server) {
        this.server = server;
    }

    @Override
    public CampusServer.Reply service(String service, JSONObject data, CampusServer.User user) {
        switch (service) {
            case "TXQ_GR003": {
                // the friendship itself is kept by the IM service; the app drops it there
                CampusServer.User friend = server.userById(data.getLongValue("deletedFriendId"));
                if (friend == null || friend == user) {
                    return CampusServer.Reply.fail("用户不存在");
                }
                return CampusServer.Reply.ok(CampusServer.message("删除成功"));
            }
            case "0001": {
                // the school contacts: one group, the user's school
                JSONObject group = new JSONObject();
                group.put("index", user.customId);
                group.put("name", user.customName);
                JSONArray groups = new JSONArray();
                groups.add(group);
                return CampusServer.Reply.ok(groups);
            }
            case "0002":
                return schoolContacts(user);
            default:
                return null;
        }
    }

    /** 0002: the other users of the user's school, under the school's group index. */
    CampusServer.Reply schoolContacts(CampusServer.User user) {
        JSONArray rows = new JSONArray();
        for (CampusServer.User other : server.users.values()) {
            if (other != user && other.customId == user.customId) {
                JSONObject row = new JSONObject();
                row.put("ID", other.id);
                row.put("name", CampusServer.displayName(other));
                row.put("sex", other.sex);
                row.put("regedit", true);
                row.put("telNum", other.mobile);
                row.put("icon", server.avatarUrl(other));
                row.put("stuId", String.valueOf(other.id));
                row.put("groupFlag", user.customId);
                rows.add(row);
            }
        }
        JSONObject result = new JSONObject();
        result.put(String.valueOf(user.customId), rows);
        return CampusServer.Reply.ok(result);
    }

    @Override
    public CampusServer.Reply action(String name, JSONObject request, CampusServer.Session session) {
        return null;
    }
}
