/*
 * Part of the backend replacement (see CampusServer): the my-tab, session and sign-on services (counts, bind mobile, portal sign-on).
 */
package com.belvaza.server;

import com.alibaba.fastjson.JSONArray;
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
        if ("fileUpload".equals(name)) {
            return session.user == null ? CampusServer.relogin() : avatar(request.getJSONArray("photos"), session.user);
        }
        return null;
    }

    /** fileUpload.action: the picture sent (multipart) becomes the user's avatar; answers its address. */
    CampusServer.Reply avatar(JSONArray photos, CampusServer.User user) {
        if (photos == null || photos.isEmpty()) {
            return CampusServer.Reply.fail("请选择图片");
        }
        user.customPic = photos.getString(0);
        JSONObject result = new JSONObject();
        result.put("customPicPath", server.avatarUrl(user));
        return CampusServer.Reply.ok(result);
    }
}
