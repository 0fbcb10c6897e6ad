/*
 * Part of the backend replacement (see CampusServer): the my-tab, session and sign-on services (counts, bind mobile, portal sign-on).
 */
package com.belvaza.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class AccountServices implements CampusServer.Area {

    /** how long a signed old-portal link (loginByParamer) stays good */
    static final long PORTAL_LINK_MILLIS = 10 * 60 * 1000L;

    private final CampusServer server;

    /** Adds the seeded users (seed.json "users"); a portal user may have no mobile bound yet. */
    AccountServices(CampusServer server) {
        this.server = server;
        for (Object o : server.seed.getJSONArray("users")) {
            JSONObject item = (JSONObject) o;
            CampusServer.User user = new CampusServer.User();
            user.id = item.getLongValue("id");
            user.mobile = item.getString("mobile");
            user.password = item.getString("password") == null ? "" : item.getString("password");
            user.bindMobile = !Boolean.FALSE.equals(item.getBoolean("bindMobile"));
            user.customId = item.getLongValue("schoolId");
            user.customName = server.schoolName(user.customId);
            user.nickname = item.getString("nickname");
            user.sex = item.getString("sex");
            user.checkNickname = user.nickname != null;
            user.completeType = user.nickname != null ? 2 : 0;
            server.users.put(user.mobile, user);
        }
    }

    @Override
    public CampusServer.Reply service(String service, JSONObject data, CampusServer.User user) {
        if ("WD_SY002".equals(service)) {
            // the my tab: the user's posts, and the posts the user liked that the liked list shows
            JSONObject counts = new JSONObject();
            counts.put("shareCount", server.postsWhere(p -> p.userId == user.id).size());
            counts.put("likeCount", server.postsWhere(p -> p.likes.containsKey(user.id)
                    && CampusServer.visible(p, user)).size());
            return CampusServer.Reply.ok(counts);
        } else if ("GR_ZL012".equals(service)) {
            return bindMobile(data, user);
        }
        return null;
    }

    @Override
    public CampusServer.Reply action(String name, JSONObject request, CampusServer.Session session) {
        switch (name) {
            case "fileUpload":
                return session.user == null ? CampusServer.relogin() : avatar(request.getJSONArray("photos"), session.user);
            case "sendBindMobileJMF":
            case "sendBindMobileToVoice":
                return server.sendCaptcha("bindMobile", request.getString("mobile"), false);
            case "loginByJinZhiParamer":
                return portalLogin(portal(request.getString("m_schoolcode"), request.getString("m_sign")),
                        request.getString("m_sign"), request.getString("url"), session);
            case "loginByDongBeiLinDa":
                return portalLogin(portal("", request.getString("params")), request.getString("params"), "", session);
            case "loginByParamer":
                return oldPortalLogin(request, session);
            default:
                return null;
        }
    }

    /**
     * GR_ZL012: a user with no mobile bound binds a free one with the code sent to it, and the
     * password to log in with it from then on.
     */
    CampusServer.Reply bindMobile(JSONObject data, CampusServer.User user) {
        String mobile = data.getString("mobile");
        if (user.bindMobile) {
            return CampusServer.Reply.fail("已绑定手机号");
        }
        if (mobile == null || server.users.containsKey(mobile)) {
            return CampusServer.Reply.fail("该手机号已注册");
        }
        String password = data.getString("password");
        if (password == null || password.length() < 6 || password.length() > 12) {
            return CampusServer.Reply.fail("密码长度不能小于6或大于12！");
        }
        if (!server.useCaptcha("bindMobile", mobile, data.getString("captcha"))) {
            return CampusServer.Reply.fail("验证码错误");
        }
        server.users.remove(user.mobile);
        user.mobile = mobile;
        user.password = password;
        user.bindMobile = true;
        server.users.put(mobile, user);
        return CampusServer.Reply.ok(CampusServer.message("绑定成功"));
    }

    /** "account.md5(account + school key)": the sign a school portal gives its signed-in user */
    static String sign(String account, JSONObject portal) {
        return account + "." + CampusServer.md5(account + portal.getString("key"));
    }

    /**
     * The portal of the school code; with no code (the open-platform link) the portal whose key
     * the sign was made with. Null when none.
     */
    JSONObject portal(String schoolCode, String sign) {
        for (Object o : server.seed.getJSONArray("portals")) {
            JSONObject portal = (JSONObject) o;
            if (schoolCode == null || schoolCode.isEmpty() ? sign != null && sign.indexOf('.') > 0
                    && sign.equals(sign(sign.substring(0, sign.indexOf('.')), portal))
                    : schoolCode.equals(portal.getString("schoolCode"))) {
                return portal;
            }
        }
        return null;
    }

    /** The user of the portal's school with that portal account, or null. */
    CampusServer.User portalUser(JSONObject portal, String account) {
        for (Object o : server.seed.getJSONArray("users")) {
            JSONObject item = (JSONObject) o;
            if (item.getLongValue("schoolId") == portal.getLongValue("schoolId")
                    && item.getString("portalAccount").equals(account)) {
                return server.userById(item.getLongValue("id"));
            }
        }
        return null;
    }

    /** loginByJinZhiParamer / loginByDongBeiLinDa: the sign must be the portal's, the url (if given) its address. */
    CampusServer.Reply portalLogin(JSONObject portal, String sign, String url, CampusServer.Session session) {
        if (portal == null) {
            return CampusServer.Reply.fail("该学校未开通门户登录");
        }
        if (url != null && !url.isEmpty() && !url.equals(portal.getString("url"))) {
            return CampusServer.Reply.fail("门户地址不正确");
        }
        String account = sign == null || sign.indexOf('.') < 0 ? "" : sign.substring(0, sign.indexOf('.'));
        CampusServer.User user = portalUser(portal, account);
        if (!sign(account, portal).equals(sign) || user == null) {
            return CampusServer.Reply.fail("门户登录验证失败");
        }
        return server.loggedIn(user, session);
    }

    /**
     * loginByParamer (the old portal link): userName the portal account, flag the school code,
     * time when the portal signed it (ms), key = md5(userName + flag + time + school key).
     */
    CampusServer.Reply oldPortalLogin(JSONObject request, CampusServer.Session session) {
        JSONObject portal = portal(request.getString("flag"), null);
        if (portal == null) {
            return CampusServer.Reply.fail("该学校未开通门户登录");
        }
        String account = request.getString("userName");
        String time = request.getString("time");
        CampusServer.User user = account == null ? null : portalUser(portal, account);
        if (user == null || time == null || !CampusServer.md5(account + request.getString("flag") + time
                + portal.getString("key")).equals(request.getString("key"))) {
            return CampusServer.Reply.fail("门户登录验证失败");
        }
        if (!time.matches("\\d{1,18}") || Math.abs(System.currentTimeMillis() - Long.parseLong(time)) > PORTAL_LINK_MILLIS) {
            return CampusServer.Reply.fail("登录链接已过期，请从门户重新进入");
        }
        return server.loggedIn(user, session);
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
