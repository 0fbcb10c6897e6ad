/*
 * Part of the backend replacement (see CampusServer): the home-tab services (scan checks, log upload, credits, plugin check).
 */
package com.belvaza.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class HomeServices implements CampusServer.Area {

    private final CampusServer server;

    /** user id -> the log rows that user's app uploaded (TY_003), in upload order */
    final Map<Long, List<JSONObject>> uploadedLogs = new ConcurrentHashMap<>();
    /** user id -> credits (JF002..JF004) */
    final Map<Long, Integer> credits = new ConcurrentHashMap<>();

    HomeServices(CampusServer server) {
        this.server = server;
    }

    @Override
    public CampusServer.Reply service(String service, JSONObject data, CampusServer.User user) {
        switch (service) {
            case "TY_SM002":
                return checkUrl(data.getString("url"));
            case "TY_SM001":
                return decode(data.getString("content"));
            case "TY_003":
                return uploadLogs(data.getString("clickData"), user);
            case "JF002":
            case "JF003":
            case "JF004":
                return credits(service, data, user);
            case "CJ_YZ001":
                return validatePlugin(data.getString("flag"), data.getString("sign"));
            default:
                return null;
        }
    }

    @Override
    public CampusServer.Reply action(String name, JSONObject request, CampusServer.Session session) {
        return null;
    }

    /** TY_SM002: state 0 for a page of this server (open it), 2 for any other site (warn first). */
    CampusServer.Reply checkUrl(String url) {
        URI uri;
        try {
            uri = url == null ? null : new URI(url);
        } catch (Exception e) {
            uri = null;
        }
        if (uri == null || uri.getHost() == null) {
            return CampusServer.Reply.fail("无法识别的网址");
        }
        JSONObject result = new JSONObject();
        result.put("state", uri.getHost().equals(server.getHost()) && uri.getPort() == server.getPort() ? 0 : 2);
        return CampusServer.Reply.ok(result);
    }

    /** TY_SM001: ".s:app_<id>" stands for the home sub-app of that id; its page opens in the app (type 0). */
    CampusServer.Reply decode(String content) {
        String code = content == null ? "" : content.substring(Math.min(3, content.length()));
        int split = code.indexOf('_');
        if (split > 0 && "app".equals(code.substring(0, split))) {
            String id = code.substring(split + 1);
            JSONArray apps = server.withUrls(server.seed.getJSONObject("index").getJSONArray("subApps"), "path");
            for (Object o : apps) {
                JSONObject app = (JSONObject) o;
                if (id.equals(app.getString("id")) && app.getString("path").startsWith("http")) {
                    JSONObject page = new JSONObject();
                    page.put("type", "0");
                    page.put("toUrl", app.getString("path"));
                    JSONObject result = new JSONObject();
                    result.put("data", page);
                    return CampusServer.Reply.ok(result);
                }
            }
        }
        return CampusServer.Reply.fail("无法识别的二维码");
    }

    /** TY_003: keeps the uploaded rows {"uploadStamp","LogList":[...]} under the user. */
    CampusServer.Reply uploadLogs(String clickData, CampusServer.User user) {
        JSONArray rows = clickData == null ? null : JSON.parseObject(clickData).getJSONArray("LogList");
        if (rows == null || rows.isEmpty()) {
            return CampusServer.Reply.fail("没有要上传的日志");
        }
        List<JSONObject> kept = uploadedLogs.computeIfAbsent(user.id, k -> new ArrayList<>());
        synchronized (kept) {
            for (Object row : rows) {
                kept.add((JSONObject) row);
            }
        }
        return CampusServer.Reply.ok(CampusServer.message("上传成功"));
    }

    /** JF002 reads the user's credits, JF003 adds grade, JF004 takes grade off (not below 0). */
    CampusServer.Reply credits(String service, JSONObject data, CampusServer.User user) {
        synchronized (credits) {
            int now = credits.getOrDefault(user.id, 0);
            if (!"JF002".equals(service)) {
                int grade;
                try {
                    grade = Integer.parseInt(data.getString("grade"));
                } catch (NumberFormatException e) {
                    grade = 0;
                }
                if (grade <= 0) {
                    return CampusServer.Reply.fail("积分数值无效");
                }
                if ("JF004".equals(service) && grade > now) {
                    return CampusServer.Reply.fail("积分不足");
                }
                now += "JF003".equals(service) ? grade : -grade;
                credits.put(user.id, now);
            }
            JSONObject result = new JSONObject();
            result.put("credits", now);
            return CampusServer.Reply.ok(result);
        }
    }

    /** CJ_YZ001: the flag names a home sub-app and the sign is that sub-app's sn. */
    CampusServer.Reply validatePlugin(String flag, String sign) {
        for (Object o : server.seed.getJSONObject("index").getJSONArray("subApps")) {
            JSONObject app = (JSONObject) o;
            if (app.getString("id").equals(flag) && app.getString("sn") != null && app.getString("sn").equals(sign)) {
                JSONObject result = new JSONObject();
                result.put("result_", true);
                return CampusServer.Reply.ok(result);
            }
        }
        return CampusServer.Reply.fail("插件校验失败");
    }

    /** The rows the user's app uploaded so far. */
    List<JSONObject> getUploadedLogs(long userId) {
        return uploadedLogs.getOrDefault(userId, new ArrayList<>());
    }
}
