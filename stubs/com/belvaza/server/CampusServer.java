/*
 * Stands in for the app's backend server (the "campus" service that ApplicationPreference.getServerUrl
 * points at). A small HTTP server on the JDK's com.sun.net.httpserver, bound to 127.0.0.1 on a free
 * port, with in-memory state seeded from seed.json beside this file. It speaks the app's protocol:
 * the envelope {"result_","message_","code_","data"}, cam_iface40/*.action and
 * service_iface40/servicenew.action, the RSA key exchange and the DES session cipher of
 * Base64ByteCoder/PreferenceDesCoder, and static files under ~/ (from files/ beside this file).
 */
package com.belvaza.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class CampusServer {

    /** ResultCodes.FORCE_LOGOUT_CODE: the session is unknown or not logged in */
    public static final int FORCE_LOGOUT_CODE = 100600;

    public static final String SERVICE = "campus";

    static final String KEY_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz23456789";

    final HttpServer http;
    final JSONObject seed;
    final File filesDir;
    final SecureRandom random = new SecureRandom();
    /**
     * user ids are never given twice in one process, not even by a server started again: the
     * in-process IM service, which keeps friends and requests by user id, outlives a server
     */
    static final AtomicLong nextUserId = new AtomicLong(10001);

    /** session id -> session */
    final Map<String, Session> sessions = new ConcurrentHashMap<>();
    /** session id -> key of the sessions the server has forgotten: their requests get the relogin answer */
    final Map<String, String> forgottenKeys = new ConcurrentHashMap<>();
    /** mobile -> user */
    final Map<String, User> users = new ConcurrentHashMap<>();
    /** purpose:mobile -> code, and mobile -> last code issued */
    final Map<String, String> captchas = new ConcurrentHashMap<>();
    final Map<String, String> lastCaptcha = new ConcurrentHashMap<>();
    /** circle posts, seeded from seed.json */
    final List<Post> posts = new ArrayList<>();
    /** uploaded pictures by file name, served under ~/uploads/ */
    final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    /** circle topics by id, from the seeded posts' topics and the ones posts bring */
    final Map<Long, Topic> topics = new LinkedHashMap<>();
    final AtomicLong nextForumId = new AtomicLong(1000);
    /** virtual campus card switch by user id + ":" + card customer id: "0" off (the start), "1" on */
    final Map<String, String> virtualCards = new ConcurrentHashMap<>();
    /** sub-app id -> taps reported by the home grid */
    final Map<String, Integer> appClicks = new ConcurrentHashMap<>();

    /**
     * The services and cam_iface40 actions of one area, kept in a file of its own beside this one.
     * Each answers null for a name it does not serve.
     */
    interface Area {
        Reply service(String service, JSONObject data, User user);

        Reply action(String name, JSONObject request, Session session);
    }

    final List<Area> areas = new ArrayList<>();
    /** the card-system (TSM) server replacement, on the same port */
    final TsmServer tsm = new TsmServer(this);
    /** the claimed-item counts reported by the home tab (SY_LK001) */
    final List<Integer> lkReports = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** the pay cloud replacement, on the same port under /pay */
    final PayCloud pay = new PayCloud(this);
    CardServices cards;

    static class Session {
        final String key;
        volatile User user;

        Session(String key) {
            this.key = key;
        }
    }

    static class User {
        long id;
        String mobile;
        String password;
        long customId;
        String customName;
        String token;
        String nickname;
        /** as the profile dialog preselects it, until the user picks one */
        String sex = "男";
        /** the avatar's file name under ~/uploads/, or null */
        String customPic;
        /** bound to the school's student account (SY_BD002) */
        boolean bindStu;
        boolean checkNickname;
        int completeType;
        /** the newest card and app notice read; the last school notice handed out (the app keeps the ones it got) */
        long ecardNoticeId;
        long appNoticeId;
        long schoolNoticeId;
        /** the circle notices (their ids) the user has seen in the notice list */
        final java.util.Set<Long> readBbsNotices = ConcurrentHashMap.newKeySet();
        String signature;
        /** reminder switches by RemindAppActivity type: reply, like, chat, sound, card, app */
        final boolean[] reminds = {true, true, true, true, true, true};
        boolean schoolChanged;
        /** set once the password or a code to the old mobile is checked, for the mobile change */
        boolean mobileVerified;
        /** the mobile is bound for login (registering binds it; a portal user binds one, GR_ZL012) */
        boolean bindMobile = true;
        final List<String> suggestions = new ArrayList<>();
    }

    static class Post {
        long id;
        long userId;
        String name;
        String sex;
        long schoolId;
        String schoolName;
        int seeScope;
        String content;
        JSONArray topic;
        long time;
        long reply;
        int allTop;
        /** liker id -> the like, in the order the likes came */
        final Map<Long, Like> likes = new LinkedHashMap<>();
        /** picture file names under ~/uploads/, or null */
        JSONArray photos;
        final List<Comment> comments = new ArrayList<>();
        /** reports as "user:comment:reason" */
        final List<String> reports = new ArrayList<>();
    }

    /** A comment (floor) of a post, with its sub-replies. */
    static class Comment {
        long id;
        long userId;
        String name;
        String sex;
        String schoolName;
        String content;
        long time;
        int floor;
        JSONArray photos;
        final List<Sub> subs = new ArrayList<>();
        final java.util.Set<Long> likes = new java.util.LinkedHashSet<>();
    }

    static class Sub {
        long id;
        long userId;
        String name;
        String content;
        long toUserId;
        String toName;
        long time;
    }

    /** A like of a post: the id and time of the notice it gives the post's author. */
    static class Like {
        final long id;
        final long time;

        Like(long id, long time) {
            this.id = id;
            this.time = time;
        }
    }

    static class Topic {
        long id;
        String title;
        String description;
        long createTime;
    }

    /** The outcome of one request: data text on success, a message (and code) on failure. */
    static class Reply {
        final boolean ok;
        final String message;
        final int code;
        final String data;
        /** keys put beside data in the envelope */
        JSONObject extra;

        Reply(boolean ok, String message, int code, String data) {
            this.ok = ok;
            this.message = message;
            this.code = code;
            this.data = data;
        }

        static Reply ok(Object data) {
            return new Reply(true, "", 0, JSON.toJSONString(data));
        }

        static Reply fail(String message) {
            return new Reply(false, message, 1, "");
        }

        String envelope(String data) {
            JSONObject env = new JSONObject();
            env.put("result_", ok);
            env.put("message_", message);
            env.put("code_", code);
            env.put("data", data);
            if (extra != null) {
                env.putAll(extra);
            }
            return env.toJSONString();
        }
    }

    private CampusServer(File seedFile) throws IOException {
        seed = JSON.parseObject(new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8));
        filesDir = new File(seedFile.getParentFile(), "files");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        long now = System.currentTimeMillis();
        for (Object o : seed.getJSONArray("posts")) {
            JSONObject item = (JSONObject) o;
            Post post = new Post();
            post.id = item.getLongValue("id");
            post.userId = item.getLongValue("userId");
            post.name = item.getString("name");
            post.sex = item.getString("sex");
            post.schoolId = item.getLongValue("schoolId");
            post.schoolName = schoolName(post.schoolId);
            post.seeScope = item.getIntValue("seeScope");
            post.content = item.getString("content");
            post.topic = item.getJSONArray("topic");
            post.time = now - item.getLongValue("minutesAgo") * 60000L;
            JSONArray seededComments = item.getJSONArray("comments");
            for (int i = 0; seededComments != null && i < seededComments.size(); i++) {
                JSONObject seeded = seededComments.getJSONObject(i);
                Comment comment = new Comment();
                comment.id = nextForumId.getAndIncrement();
                comment.userId = seeded.getLongValue("userId");
                comment.name = seeded.getString("name");
                comment.sex = seeded.getString("sex");
                comment.schoolName = schoolName(seeded.getLongValue("schoolId"));
                comment.content = seeded.getString("content");
                comment.time = now - seeded.getLongValue("minutesAgo") * 60000L;
                comment.floor = i + 1;
                post.comments.add(comment);
            }
            post.reply = post.comments.size();
            post.allTop = item.getIntValue("allTop");
            for (Object liker : item.getJSONArray("likes")) {
                post.likes.put(((Number) liker).longValue(), new Like(nextForumId.getAndIncrement(), post.time));
            }
            posts.add(post);
            if (post.topic != null) {
                for (Object t : post.topic) {
                    topicOf(((JSONObject) t).getLongValue("topicId"), ((JSONObject) t).getString("title"), post.time);
                }
            }
        }
        areas.add(new ForumServices(this));
        areas.add(new AccountServices(this));
        areas.add(new HomeServices(this));
        areas.add(cards = new CardServices(this));
        http.createContext("/", this::handle);
    }

    /** Starts a server with the seed data beside this source file (run from the project folder). */
    public static CampusServer start() throws IOException {
        return start(new File("stubs/com/belvaza/server/seed.json"));
    }

    public static CampusServer start(File seedFile) throws IOException {
        CampusServer server = new CampusServer(seedFile);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The address to store as the app's server ip. */
    public String getHost() {
        return http.getAddress().getHostString();
    }

    /** The URL the app builds from its server settings (host, port, service "campus"). */
    public String getBaseUrl() {
        return "http://" + getHost() + ":" + getPort() + "/" + SERVICE + "/";
    }

    /** The URL to store as the card-system (TSM) server address (ApplicationPreference.setTsmServerUrl). */
    public String getTsmUrl() {
        return "http://" + getHost() + ":" + getPort() + TsmServer.PATH;
    }

    /** Forgets every session, as when they lapse: each request of them then gets the relogin answer. */
    public void forgetSessions() {
        for (Map.Entry<String, Session> entry : sessions.entrySet()) {
            forgottenKeys.put(entry.getKey(), entry.getValue().key);
        }
        sessions.clear();
    }

    /** The claimed-item counts the home tab reported (SY_LK001), in order. */
    public List<Integer> getLkReports() {
        return lkReports;
    }

    /** The pay cloud's address, to store as the pay module's setting xq_drarara_pay_domain. */
    public String getPayUrl() {
        return "http://" + getHost() + ":" + getPort() + PayCloud.PATH;
    }

    /** The pay cloud replacement; a test may pay an order through it. */
    public PayCloud getPayCloud() {
        return pay;
    }

    /** The last SMS/voice code this server issued to the mobile, or null. */
    public String getCaptcha(String mobile) {
        return lastCaptcha.get(mobile);
    }

    void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String prefix = "/" + SERVICE + "/";
            if (path.startsWith(PayCloud.PATH + "/")) {
                send(exchange, 200, pay.handle(path.substring(PayCloud.PATH.length() + 1),
                        exchange.getRequestURI().getRawQuery(), readAll(exchange.getRequestBody())));
                return;
            }
            if (!path.startsWith(prefix) && !path.equals(TsmServer.PATH)) {
                send(exchange, 404, new byte[0]);
                return;
            }
            String method = path.substring(prefix.length());
            byte[] body = readAll(exchange.getRequestBody());
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.startsWith("multipart/form-data")) {
                body = multipartToJson(contentType, body);
            }
            // a picture's small variant (its name + "-200_200", as the comment rows ask) comes from its upload
            String upload = method.startsWith("~/uploads/")
                    ? method.substring("~/uploads/".length()).replaceFirst("-200_200$", "") : "";
            if (uploads.containsKey(upload)) {
                send(exchange, 200, uploads.get(upload));
            } else if (method.startsWith("~/")) {
                File file = new File(filesDir, method.substring(2).replace("..", ""));
                if (file.isFile()) {
                    send(exchange, 200, Files.readAllBytes(file.toPath()));
                } else {
                    send(exchange, 404, new byte[0]);
                }
            } else if (method.equals("cam_iface40/exchangeSecretkey.action")) {
                send(exchange, 200, exchangeKey(body));
            } else if (method.equals("service_iface40/servicenew.action")) {
                send(exchange, 200, serviceNew(body));
            } else if (method.equals("virtualcard/service.action")) {
                send(exchange, 200, virtualCard(body));
            } else if (exchange.getRequestURI().getPath().equals(TsmServer.PATH)) {
                send(exchange, 200, tsm.handle(body));
            } else if (method.startsWith("cam_iface40/") && method.endsWith(".action")) {
                String name = method.substring("cam_iface40/".length(), method.length() - ".action".length());
                send(exchange, 200, action(name, body));
            } else {
                send(exchange, 404, new byte[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, new byte[0]);
        }
    }

    /**
     * The request data holds the client's RSA private key (PKCS#8, Base64). A new session gets an
     * 8-character DES key; {"key","session"} goes back encrypted with that private key, in Base64.
     */
    byte[] exchangeKey(byte[] body) throws Exception {
        JSONObject outer = JSON.parseObject(new String(body, StandardCharsets.UTF_8));
        JSONObject request = JSON.parseObject(new String(Base64.getDecoder().decode(outer.getString("data")),
                StandardCharsets.UTF_8));
        PrivateKey privateKey = KeyFactory.getInstance("RSA").generatePrivate(
                new PKCS8EncodedKeySpec(Base64.getDecoder().decode(request.getString("key"))));
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            key.append(KEY_CHARS.charAt(random.nextInt(KEY_CHARS.length())));
        }
        String sessionId = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sessionId, new Session(key.toString()));
        JSONObject reply = new JSONObject();
        reply.put("key", key.toString());
        reply.put("session", sessionId);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, privateKey);
        byte[] encrypted = cipher.doFinal(reply.toJSONString().getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encode(encrypted);
    }

    /** The session of a {"session","data"} body, or null when the server does not know it. */
    Session sessionOf(JSONObject outer) {
        String id = outer.getString("session");
        return id == null ? null : sessions.get(id);
    }

    JSONObject decryptRequest(Session session, JSONObject outer) throws Exception {
        byte[] plain = des(Cipher.DECRYPT_MODE, session.key, Base64.getDecoder().decode(outer.getString("data")));
        return JSON.parseObject(new String(plain, StandardCharsets.UTF_8));
    }

    static Reply relogin() {
        return new Reply(false, "登录已失效，请重新登录", FORCE_LOGOUT_CODE, "");
    }

    /** cam_iface40 replies: the whole envelope is DES-encrypted with the session key. */
    byte[] action(String name, byte[] body) throws Exception {
        JSONObject outer = JSON.parseObject(new String(body, StandardCharsets.UTF_8));
        Session session = sessionOf(outer);
        if (session == null) {
            // a forgotten session still gets its answer in its own key, so the client reads the relogin
            String key = outer.getString("session") == null ? null : forgottenKeys.get(outer.getString("session"));
            byte[] relogin = relogin().envelope("").getBytes(StandardCharsets.UTF_8);
            return key == null ? relogin : des(Cipher.ENCRYPT_MODE, key, relogin);
        }
        JSONObject request = decryptRequest(session, outer);
        if (outer.containsKey("photos")) {
            request.put("photos", outer.getJSONArray("photos"));
        }
        Reply reply = dispatchAction(name, request, session);
        return des(Cipher.ENCRYPT_MODE, session.key, reply.envelope(reply.data).getBytes(StandardCharsets.UTF_8));
    }

    /** servicenew replies: the envelope stays plain, its "data" is Base64 of the DES cipher text. */
    byte[] serviceNew(byte[] body) throws Exception {
        JSONObject outer = JSON.parseObject(new String(body, StandardCharsets.UTF_8));
        Session session = sessionOf(outer);
        Reply reply;
        if (session == null || session.user == null) {
            reply = relogin();
        } else {
            reply = dispatchService(decryptRequest(session, outer), session.user);
        }
        String data = "";
        if (reply.ok && !reply.data.isEmpty()) {
            data = Base64.getEncoder().encodeToString(
                    des(Cipher.ENCRYPT_MODE, session.key, reply.data.getBytes(StandardCharsets.UTF_8)));
        }
        return reply.envelope(data).getBytes(StandardCharsets.UTF_8);
    }

    Reply dispatchAction(String name, JSONObject request, Session session) {
        switch (name) {
            case "checkVersion":
                return checkVersion(request);
            case "getSchoolListByPosition":
                return schoolsByPosition(request);
            case "sendCaptchaFromLoginJMF":
            case "sendCaptchaFromLoginToVoice":
                return sendCaptcha("login", request.getString("mobile"), true);
            case "sendCaptchaFromRegisterJMF":
            case "sendCaptchaFromRegisterToVoice":
                return sendCaptcha("register", request.getString("mobile"), false);
            case "sendCaptchaFromPasswordJMF":
            case "sendCaptchaFromPasswordToVoice":
                return sendCaptcha("password", request.getString("mobile"), true);
            case "sendChangeMobileOldJMF":
            case "sendChangeMobileOldToVoice":
                return sendCaptcha("changeMobileOld", request.getString("mobile"), true);
            case "sendChangeMobileNewJMF":
            case "sendChangeMobileNewToVoice":
                return sendCaptcha("changeMobileNew", request.getString("mobile"), false);
            case "registerUsersByTelAndLogin":
                return register(request, session);
            case "login":
                return login(request, session);
            case "share":
            case "addReply":
                if (session.user == null) {
                    return relogin();
                }
                return "share".equals(name) ? publish(request, session.user) : addReply(request, session.user);
            default:
                for (Area area : areas) {
                    Reply reply = area.action(name, request, session);
                    if (reply != null) {
                        return reply;
                    }
                }
                return Reply.fail("不支持的接口：" + name);
        }
    }

    Reply dispatchService(JSONObject request, User user) {
        JSONObject data = request.getJSONObject("data");
        String service = request.getString("service");
        if (service == null) {
            return Reply.fail("缺少服务代码");
        }
        if ("XX_SY001".equals(service)) {
            return unreadCounts(user);
        } else if ("TY_004".equals(service)) {
            JSONObject dialog = (JSONObject) seed.getJSONObject("homeDialog").clone();
            dialog.put("picture", getBaseUrl() + "~/" + dialog.getString("picture"));
            JSONObject result = new JSONObject();
            result.put("data", dialog);
            return Reply.ok(result);
        } else if ("GR_ZL007".equals(service)) {
            String nickname = data == null ? null : data.getString("nickname");
            if (nickname == null || nickname.trim().isEmpty()) {
                return Reply.fail("昵称不能为空");
            }
            user.nickname = nickname.trim();
            user.sex = data.getString("gender");
            user.checkNickname = true;
            user.completeType = 2;
            return Reply.ok(message("保存成功"));
        }
        switch (service) {
            case "SY_SY001":
                return index(user);
            case "JF001":
                return jfIndex(user);
            case "TY_006":
                return ecardService();
            case "TY_001":
                return userIcon(data);
            case "SY_YY001":
                appClicks.merge(String.valueOf(data.getString("appid")), 1, Integer::sum);
                return Reply.ok(message("已记录"));
            case "SY_LK001":
                lkReports.add(data.getIntValue("lkMoney"));
                return score("");
            case "TXQ_SY002":
                return bbsList(data, user);
            case "TXQ_TZ005":
                return likeBbs(data, user);
            case "TXQ_TZ001":
            case "TXQ_PL001":
            case "TXQ_TZ002":
            case "TXQ_TZ003":
            case "TXQ_TZ004":
            case "TXQ_TZ006":
            case "TXQ_2PL001":
            case "TXQ_DZ001":
            case "TXQ_HT001":
            case "TXQ_HT002":
            case "TXQ_HT003":
            case "TXQ_HT004":
            case "TXQ_GR001":
            case "WD_SY004":
            case "WD_DZTZ001":
                return forum(service, data, user);
            case "GR_ZL001":
            case "GR_ZL002":
            case "GR_ZL003":
            case "GR_ZL004":
            case "GR_ZL005":
            case "GR_ZL006":
            case "GR_ZL008":
            case "GR_ZL009":
            case "GR_ZL010":
            case "GR_ZL011":
            case "SET_001":
                return profile(service, data, user);
            case "WD_HY002":
                return searchUsers(data);
            case "XX_SY003":
                return bbsNotices(data, user);
            case "XX_LT001":
            case "XX_LT002":
            case "XX_LT003":
                return imAccount(service, data, user);
            case "XX_TZ001":
            case "XX_TZ002":
            case "XX_TZ003":
                return notices(service, data, user);
            default:
                for (Area area : areas) {
                    Reply reply = area.service(service, data, user);
                    if (reply != null) {
                        return reply;
                    }
                }
                return Reply.fail("不支持的服务：" + service);
        }
    }

    /**
     * The settings and profile services: sex, nickname, signature, password (with the old one or a
     * code to the bound mobile), school (once), reminder switches, mobile change (password or old
     * mobile code first, then a code to the new one) and feedback.
     */
    Reply profile(String service, JSONObject data, User user) {
        switch (service) {
            case "GR_ZL001":
                user.sex = data.getString("sex");
                return Reply.ok(message("修改成功"));
            case "GR_ZL002": {
                String nickname = data.getString("nickname");
                if (nickname == null || nickname.trim().isEmpty() || nickname.trim().length() > 10) {
                    return Reply.fail("昵称不能为空且不能超过10个字");
                }
                user.nickname = nickname.trim();
                user.checkNickname = true;
                return Reply.ok(message("修改成功"));
            }
            case "GR_ZL003": {
                String signature = data.getString("signature");
                if (signature != null && signature.length() > 50) {
                    return Reply.fail("个性签名不能超过50个字");
                }
                user.signature = signature;
                return Reply.ok(message("修改成功"));
            }
            case "GR_ZL004":
                if (!user.password.equals(data.getString("oldPassword"))) {
                    return Reply.fail("原始密码错误");
                }
                return setPassword(user, data.getString("newPassword"));
            case "GR_ZL008":
                if (!useCaptcha("password", user.mobile, data.getString("captcha"))) {
                    return Reply.fail("验证码错误");
                }
                return setPassword(user, data.getString("newPassword"));
            case "GR_ZL005": {
                if (user.schoolChanged) {
                    return Reply.fail("学校只能修改一次");
                }
                long schoolId = data.getLongValue("schoolId");
                String name = schoolName(schoolId);
                if (name.isEmpty()) {
                    return Reply.fail("学校不存在");
                }
                user.customId = schoolId;
                user.customName = name;
                user.schoolChanged = true;
                return Reply.ok(message("修改成功"));
            }
            case "GR_ZL006": {
                int type = data.getIntValue("switchType");
                if (type < 0 || type >= user.reminds.length) {
                    return Reply.fail("不支持的提醒类型");
                }
                user.reminds[type] = data.getBooleanValue("switchValue");
                return Reply.ok(message("设置成功"));
            }
            case "GR_ZL009":
                user.mobileVerified = md5(user.password).equals(data.getString("password"));
                return user.mobileVerified ? Reply.ok(message("验证成功")) : Reply.fail("登录密码错误");
            case "GR_ZL010":
                user.mobileVerified = useCaptcha("changeMobileOld", user.mobile, data.getString("captcha"));
                return user.mobileVerified ? Reply.ok(message("验证成功")) : Reply.fail("验证码错误");
            case "GR_ZL011": {
                String mobile = data.getString("mobile");
                if (!user.mobileVerified) {
                    return Reply.fail("请先验证原手机号");
                }
                if (mobile == null || users.containsKey(mobile)) {
                    return Reply.fail("该手机号已注册");
                }
                if (!useCaptcha("changeMobileNew", mobile, data.getString("captcha"))) {
                    return Reply.fail("验证码错误");
                }
                users.remove(user.mobile);
                user.mobile = mobile;
                user.mobileVerified = false;
                users.put(mobile, user);
                return Reply.ok(message("修改成功"));
            }
            default: {
                String content = data.getString("content");
                if (content == null || content.trim().isEmpty()) {
                    return Reply.fail("反馈内容不能为空");
                }
                synchronized (user.suggestions) {
                    user.suggestions.add(content);
                }
                return Reply.ok(message("提交成功"));
            }
        }
    }

    static Reply setPassword(User user, String password) {
        if (password == null || password.length() < 6 || password.length() > 12) {
            return Reply.fail("密码长度不能小于6或大于12！");
        }
        user.password = password;
        return Reply.ok(message("修改成功"));
    }

    /** MD5 as 32 lower-case hex digits, as the client's MD5.encode sends a password. */
    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** How often the home grid reported a tap on the sub-app. */
    public int getAppClicks(String appId) {
        return appClicks.getOrDefault(appId, 0);
    }

    String schoolName(long schoolId) {
        for (Object o : seed.getJSONArray("schools")) {
            if (((JSONObject) o).getLongValue("id") == schoolId) {
                return ((JSONObject) o).getString("schoolname");
            }
        }
        return "";
    }

    /** Copies the items; a value of the keys that starts with "~/" becomes the URL of that file. */
    JSONArray withUrls(JSONArray items, String... keys) {
        JSONArray result = new JSONArray();
        for (Object o : items) {
            JSONObject item = (JSONObject) ((JSONObject) o).clone();
            for (String key : keys) {
                String value = item.getString(key);
                if (value != null && value.startsWith("~/")) {
                    item.put(key, getBaseUrl() + value);
                }
            }
            result.add(item);
        }
        return result;
    }

    /** The home page of the user's school: school header, banners, sub-apps, recommendations, talents. */
    Reply index(User user) {
        JSONObject index = seed.getJSONObject("index");
        JSONObject school = new JSONObject();
        school.put("name", user.customName);
        JSONObject result = new JSONObject();
        result.put("id", user.customId);
        result.put("schoolInfo", school);
        result.put("bannerInfo", withUrls(index.getJSONArray("bannerInfo"), "picture", "url"));
        result.put("subApps", withUrls(index.getJSONArray("subApps"), "icon", "path"));
        result.put("recommendPosiInfo", withUrls(index.getJSONArray("recommendPosiInfo"), "imagePath", "toUrl"));
        result.put("talentInfo", withUrls(index.getJSONArray("talentInfo"), "imagePath", "toUrl"));
        return Reply.ok(result);
    }

    /**
     * JF001 answers with its own inner envelope around the payment box data: the unpaid bills of
     * the user's school, or the not-bound message when that school has none.
     */
    Reply jfIndex(User user) {
        JSONObject jf = seed.getJSONObject("jf");
        int unpaid = 0;
        for (Object o : jf.getJSONArray("bills")) {
            if (((JSONObject) o).getLongValue("schoolId") == user.customId) {
                unpaid++;
            }
        }
        JSONObject box = new JSONObject();
        box.put("bindInfo", unpaid > 0 ? 1 : 0);
        box.put("msg", unpaid > 0 ? "" : jf.getString("msg"));
        box.put("unPayNum", String.valueOf(unpaid));
        JSONObject result = new JSONObject();
        result.put("result_", true);
        result.put("message_", "");
        result.put("code_", 0);
        result.put("data", box);
        return Reply.ok(result);
    }

    /**
     * The notice centres, from the seed: XX_TZ001 the card notices (newest first, a page after
     * lastId), XX_TZ002 the notices of the user's school not handed out yet, XX_TZ003 the app
     * notices. What a centre hands out counts as read.
     */
    Reply notices(String service, JSONObject data, User user) {
        JSONObject notices = seed.getJSONObject("notices");
        long now = System.currentTimeMillis();
        JSONArray result = new JSONArray();
        switch (service) {
            case "XX_TZ001": {
                long lastId = data.getLongValue("lastId");
                for (Object o : notices.getJSONArray("ecard")) {
                    JSONObject item = (JSONObject) o;
                    if ((lastId == 0 || item.getLongValue("id") < lastId) && result.size() < data.getIntValue("pageSize")) {
                        JSONObject notice = new JSONObject();
                        notice.put("id", item.getLongValue("id"));
                        notice.put("title", item.getString("title"));
                        notice.put("content", item.getString("content"));
                        notice.put("activeTime", now - item.getLongValue("minutesAgo") * 60000L);
                        result.add(notice);
                        user.ecardNoticeId = Math.max(user.ecardNoticeId, item.getLongValue("id"));
                    }
                }
                break;
            }
            case "XX_TZ002":
                for (Object o : notices.getJSONArray("school")) {
                    JSONObject item = (JSONObject) o;
                    if (item.getLongValue("schoolId") == user.customId && item.getLongValue("id") > user.schoolNoticeId) {
                        JSONObject notice = new JSONObject();
                        notice.put("noticeEr", item.getString("noticeEr"));
                        notice.put("noticeTime", String.valueOf(now - item.getLongValue("minutesAgo") * 60000L));
                        notice.put("noticeContent", item.getString("noticeContent"));
                        result.add(notice);
                        user.schoolNoticeId = item.getLongValue("id");
                    }
                }
                break;
            default:
                for (Object o : notices.getJSONArray("app")) {
                    JSONObject item = (JSONObject) o;
                    JSONObject notice = new JSONObject();
                    notice.put("id", item.getLongValue("id"));
                    notice.put("title", item.getString("title"));
                    notice.put("time", now - item.getLongValue("minutesAgo") * 60000L);
                    notice.put("content", item.getString("content"));
                    result.add(notice);
                    user.appNoticeId = Math.max(user.appNoticeId, item.getLongValue("id"));
                }
        }
        return Reply.ok(result);
    }

    /** TY_006: status 1 means the card front end is down (with a picture and a text). */
    Reply ecardService() {
        JSONObject result = new JSONObject();
        result.put("data", seed.getJSONObject("ecardService"));
        return Reply.ok(result);
    }

    /**
     * The IM accounts: XX_LT001 the Tencent IM sign-in (the user id, signed by the user's token),
     * XX_LT002 the profiles of the given user ids, XX_LT003 the Easemob account of the user.
     */
    Reply imAccount(String service, JSONObject data, User user) {
        JSONObject result = new JSONObject();
        if ("XX_LT001".equals(service)) {
            JSONObject login = new JSONObject();
            login.put("userName", String.valueOf(user.id));
            login.put("userSig", user.token);
            result.put("data", login);
        } else if ("XX_LT002".equals(service)) {
            JSONArray ids = data.getJSONArray("ids");
            JSONArray profiles = new JSONArray();
            for (User other : users.values()) {
                if (ids != null && (ids.contains(String.valueOf(other.id)) || ids.contains(other.id))) {
                    JSONObject profile = new JSONObject();
                    profile.put("id", other.id);
                    profile.put("name", other.mobile);
                    profile.put("nickName", other.nickname);
                    profile.put("sex", other.sex);
                    profile.put("customPic", avatarUrl(other));
                    profile.put("customerId", other.customId);
                    profile.put("customerName", other.customName);
                    profiles.add(profile);
                }
            }
            result.put("data", profiles);
        } else {
            result.put("username", "u" + user.id);
            result.put("password", user.token);
        }
        return Reply.ok(result);
    }

    /**
     * XX_SY003: others' comments on the user's posts (notice type 0) and likes of them (3), others'
     * replies to the user's comments (1) and to the user's replies in others' floors (2), newest
     * first, a page at a time; state tells a notice the user saw before, and the page handed out
     * counts as seen.
     */
    Reply bbsNotices(JSONObject data, User user) {
        List<JSONObject> notices = circleNotices(user);
        notices.sort((a, b) -> Long.compare(b.getLongValue("time"), a.getLongValue("time")));
        int pageSize = Math.max(1, data.getIntValue("pageSize"));
        int from = Math.min(notices.size(), (Math.max(1, data.getIntValue("currPage")) - 1) * pageSize);
        List<JSONObject> page = notices.subList(from, Math.min(notices.size(), from + pageSize));
        for (JSONObject notice : page) {
            user.readBbsNotices.add(notice.getLong("id"));
        }
        JSONObject result = new JSONObject();
        result.put("pageSize", pageSize);
        result.put("rows", new JSONArray(new ArrayList<Object>(page)));
        return Reply.ok(result);
    }

    /**
     * XX_SY001: the unread card, school and app notices (newer than the newest the user read, of
     * the user's school for school notices) and, apart from their sum, the unseen circle notices.
     */
    Reply unreadCounts(User user) {
        JSONObject notices = seed.getJSONObject("notices");
        int ecard = 0;
        int school = 0;
        int app = 0;
        for (Object o : notices.getJSONArray("ecard")) {
            ecard += ((JSONObject) o).getLongValue("id") > user.ecardNoticeId ? 1 : 0;
        }
        for (Object o : notices.getJSONArray("school")) {
            JSONObject item = (JSONObject) o;
            school += item.getLongValue("schoolId") == user.customId && item.getLongValue("id") > user.schoolNoticeId ? 1 : 0;
        }
        for (Object o : notices.getJSONArray("app")) {
            app += ((JSONObject) o).getLongValue("id") > user.appNoticeId ? 1 : 0;
        }
        int circle = 0;
        for (JSONObject notice : circleNotices(user)) {
            circle += notice.getBooleanValue("state") ? 0 : 1;
        }
        JSONObject counts = new JSONObject();
        counts.put("ecardNumber", ecard);
        counts.put("schoolNumber", school);
        counts.put("appNoticeNum", app);
        counts.put("sumCount", ecard + school + app);
        counts.put("circleNumber", circle);
        return Reply.ok(counts);
    }

    /** The circle notices of the user as BbsNoticeInfo, in no order. */
    List<JSONObject> circleNotices(User user) {
        List<JSONObject> notices = new ArrayList<>();
        for (Post post : posts) {
            JSONObject share = new JSONObject();
            share.put("id", post.id);
            share.put("content", post.content);
            for (Map.Entry<Long, Like> like : post.likes.entrySet()) {
                if (post.userId == user.id && like.getKey() != user.id) {
                    notices.add(notice(user, like.getValue().id, 3, like.getValue().time, share)
                            .fluentPut("like", noticeUser(like.getKey())));
                }
            }
            for (Comment comment : post.comments) {
                JSONObject commentInfo = new JSONObject();
                commentInfo.put("id", comment.id);
                commentInfo.put("userId", comment.userId);
                commentInfo.put("name", comment.name);
                commentInfo.put("sex", comment.sex);
                commentInfo.put("schoolName", comment.schoolName);
                commentInfo.put("content", comment.content);
                putAvatar(commentInfo, comment.userId);
                if (post.userId == user.id && comment.userId != user.id) {
                    notices.add(notice(user, comment.id, 0, comment.time, share).fluentPut("comment", commentInfo));
                }
                for (Sub sub : comment.subs) {
                    if (sub.toUserId == user.id && sub.userId != user.id) {
                        JSONObject reply = noticeUser(sub.userId);
                        reply.put("id", sub.id);
                        reply.put("content", sub.content);
                        reply.put("toName", sub.toName);
                        notices.add(notice(user, sub.id, comment.userId == user.id ? 1 : 2, sub.time, share)
                                .fluentPut("comment", commentInfo).fluentPut("reply", reply));
                    }
                }
            }
        }
        return notices;
    }

    /** A circle notice of the user (BbsNoticeInfo) on the post share, without the one who gave it. */
    static JSONObject notice(User user, long id, int type, long time, JSONObject share) {
        JSONObject notice = new JSONObject();
        notice.put("id", id);
        notice.put("type", type);
        notice.put("time", time);
        notice.put("state", user.readBbsNotices.contains(id));
        notice.put("share", share);
        return notice;
    }

    /** The one who gave a circle notice (BbsNoticeUser): name, sex, school and avatar. */
    JSONObject noticeUser(long userId) {
        User other = userById(userId);
        JSONObject json = new JSONObject();
        json.put("userId", userId);
        json.put("name", other == null ? "用户" + userId : displayName(other));
        json.put("sex", other == null ? "" : other.sex);
        json.put("schoolName", other == null ? "" : other.customName);
        return putAvatar(json, userId);
    }

    /** WD_HY002: registered users whose nickname or mobile contains the keyword, a page at a time. */
    Reply searchUsers(JSONObject data) {
        String keyword = data.getString("keyword");
        int pageSize = data.getIntValue("pageSize");
        int skip = (Math.max(1, data.getIntValue("currPage")) - 1) * pageSize;
        JSONArray rows = new JSONArray();
        for (User found : users.values()) {
            boolean matches = found.mobile.contains(keyword)
                    || (found.nickname != null && found.nickname.contains(keyword));
            if (matches && skip-- <= 0 && rows.size() < pageSize) {
                JSONObject row = new JSONObject();
                row.put("id", found.id);
                row.put("friendName", displayName(found));
                row.put("friendNickName", found.nickname);
                row.put("sex", found.sex);
                row.put("customName_", found.customName);
                row.put("customPic", avatarUrl(found));
                row.put("isDefault", 0);
                rows.add(row);
            }
        }
        JSONObject result = new JSONObject();
        result.put("data", rows);
        return Reply.ok(result);
    }

    /** The address of the user's uploaded avatar, or "" while there is none. */
    String avatarUrl(User user) {
        return user.customPic == null ? "" : getBaseUrl() + "~/uploads/" + user.customPic;
    }

    /** Puts the avatar of the user with the id as "icon" and "customAvatar" (none for a seeded author); answers json. */
    JSONObject putAvatar(JSONObject json, long userId) {
        User user = userById(userId);
        json.put("icon", user == null ? "" : avatarUrl(user));
        json.put("customAvatar", user != null && user.customPic != null);
        return json;
    }

    /** TY_001: the avatar of a user by id, "" while the user has uploaded none. */
    Reply userIcon(JSONObject data) {
        long userId = data.getLongValue("userId");
        for (User user : users.values()) {
            if (user.id == userId) {
                JSONObject result = new JSONObject();
                result.put("customPic", avatarUrl(user));
                return Reply.ok(result);
            }
        }
        return Reply.fail("用户不存在");
    }

    static Reply score(String score) {
        JSONObject result = new JSONObject();
        result.put("score", score);
        return Reply.ok(result);
    }

    Post findPost(long id) {
        synchronized (posts) {
            for (Post post : posts) {
                if (post.id == id) {
                    return post;
                }
            }
        }
        return null;
    }

    /**
     * TXQ_SY002: "all" holds the posts open to everyone plus those of the user's school, "school"
     * only the user's school, "hot" the same as "all" with the most liked first; newest first
     * otherwise. A load-more sends the id of the last post it has and gets the ones after it.
     */
    Reply bbsList(JSONObject data, User user) {
        String type = data.getString("type");
        int pageSize = data.getIntValue("pageSize") > 0 ? data.getIntValue("pageSize") : 20;
        Long lastId = data.getLong("lastId");
        List<Post> list = new ArrayList<>();
        synchronized (posts) {
            for (Post post : posts) {
                boolean sameSchool = post.schoolId == user.customId;
                if ("school".equals(type) ? sameSchool : post.seeScope == 0 || sameSchool) {
                    list.add(post);
                }
            }
        }
        Comparator<Post> newest = Comparator.comparingLong((Post post) -> post.id).reversed();
        if ("hot".equals(type)) {
            list.sort(Comparator.comparingInt((Post post) -> post.likes.size()).reversed().thenComparing(newest));
        } else {
            list.sort(newest);
        }
        return Reply.ok(postPage(list, lastId, pageSize, user));
    }

    /** A post as BbsInfoResult; the likers come newest first. */
    JSONObject postJson(Post post, User user) {
        JSONObject json = new JSONObject();
        json.put("id", post.id);
        json.put("userId", post.userId);
        json.put("name", post.name);
        putAvatar(json, post.userId);
        json.put("vip", false);
        json.put("sex", post.sex);
        json.put("schoolName", post.schoolName);
        json.put("content", post.content);
        json.put("time", String.valueOf(post.time));
        json.put("reply", post.reply);
        json.put("floor", 0);
        json.put("seeScope", post.seeScope);
        json.put("allTop", post.allTop);
        if (post.photos != null && !post.photos.isEmpty()) {
            json.put("photos", post.photos.toJSONString());
            json.put("thumbnails", post.photos.toJSONString());
            json.put("photosPath", getBaseUrl() + "~/uploads/");
        }
        if (post.topic != null) {
            json.put("topic", post.topic);
        }
        JSONObject likeList = new JSONObject();
        JSONArray likers = new JSONArray();
        synchronized (post) {
            likeList.put("isLike", post.likes.containsKey(user.id));
            likeList.put("totalCount", post.likes.size());
            for (Long likerId : post.likes.keySet()) {
                JSONObject liker = new JSONObject();
                liker.put("userId", likerId);
                likers.add(0, putAvatar(liker, likerId));
            }
        }
        likeList.put("rows", likers);
        json.put("likeList", likeList);
        return json;
    }

    /** TXQ_TZ005: action 1 likes the post, -1 takes the like back. */
    Reply likeBbs(JSONObject data, User user) {
        Post post = findPost(data.getLongValue("shareId"));
        if (post == null) {
            return Reply.fail("帖子不存在或已删除");
        }
        synchronized (post) {
            if (data.getIntValue("action") == 1) {
                if (post.likes.containsKey(user.id)) {
                    return Reply.fail("已经赞过了");
                }
                post.likes.put(user.id, new Like(nextForumId.getAndIncrement(), System.currentTimeMillis()));
            } else if (post.likes.remove(user.id) == null) {
                return Reply.fail("还没有赞过");
            }
        }
        return score("");
    }

    /** The topic of the id (or of the title when the id is not positive), made on first use. */
    Topic topicOf(long id, String title, long time) {
        synchronized (topics) {
            Topic topic = id > 0 ? topics.get(id) : null;
            if (topic == null) {
                for (Topic t : topics.values()) {
                    if (t.title.equals(title)) {
                        topic = t;
                    }
                }
            }
            if (topic == null) {
                topic = new Topic();
                topic.id = id > 0 ? id : nextForumId.getAndIncrement();
                topic.title = title;
                topic.description = "大家都在聊" + title;
                topic.createTime = time;
                topics.put(topic.id, topic);
            }
            return topic;
        }
    }

    static String displayName(User user) {
        return user.nickname == null || user.nickname.isEmpty() ? user.mobile : user.nickname;
    }

    User userById(long id) {
        for (User user : users.values()) {
            if (user.id == id) {
                return user;
            }
        }
        return null;
    }

    static boolean visible(Post post, User user) {
        return post.seeScope == 0 || post.schoolId == user.customId || post.userId == user.id;
    }

    List<Post> postsWhere(java.util.function.Predicate<Post> filter) {
        List<Post> list = new ArrayList<>();
        synchronized (posts) {
            for (Post post : posts) {
                if (filter.test(post)) {
                    list.add(post);
                }
            }
        }
        list.sort(Comparator.comparingLong((Post post) -> post.id).reversed());
        return list;
    }

    /** A page of posts after lastId (0 or missing: from the start) as BbsIndexListResult. */
    JSONObject postPage(List<Post> list, Long lastId, int pageSize, User user) {
        int from = 0;
        for (int i = 0; lastId != null && lastId > 0 && i < list.size(); i++) {
            if (list.get(i).id == lastId) {
                from = i + 1;
            }
        }
        JSONArray rows = new JSONArray();
        for (int i = from; i < list.size() && rows.size() < pageSize; i++) {
            rows.add(postJson(list.get(i), user));
        }
        JSONObject result = new JSONObject();
        result.put("totalCount", list.size());
        result.put("pageSize", pageSize);
        result.put("rows", rows);
        return result;
    }

    /**
     * The forum services: post detail, comments and their sub-replies, replying, deleting,
     * reporting, comment likes, likers, topics and a user's page.
     */
    Reply forum(String service, JSONObject data, User user) {
        int pageSize = data.getIntValue("pageSize") > 0 ? data.getIntValue("pageSize") : 20;
        switch (service) {
            case "TXQ_GR001":
                return forumUser(data.getLongValue("userId"));
            case "WD_SY004": {
                long userId = data.getLongValue("userId") > 0 ? data.getLongValue("userId") : user.id;
                return Reply.ok(postPage(postsWhere(p -> p.userId == userId && visible(p, user)),
                        data.getLong("lastId"), pageSize, user));
            }
            case "WD_DZTZ001":
                return Reply.ok(postPage(postsWhere(p -> p.likes.containsKey(user.id) && visible(p, user)),
                        data.getLong("lastId"), pageSize, user));
            case "TXQ_HT001":
            case "TXQ_HT002":
                return topicList(service, data, pageSize);
            case "TXQ_HT003": {
                Topic topic;
                synchronized (topics) {
                    topic = topics.get(data.getLongValue("id"));
                }
                if (topic == null) {
                    return Reply.fail("话题不存在");
                }
                JSONObject result = new JSONObject();
                result.put("id", topic.id);
                result.put("title", topic.title);
                result.put("description", topic.description);
                result.put("createStamp", topic.createTime);
                int count = postsWhere(p -> hasTopic(p, topic.id)).size();
                result.put("shareNum", count);
                result.put("heat", count);
                result.put("hot", count > 1);
                return Reply.ok(result);
            }
            case "TXQ_HT004": {
                long topicId = data.getLongValue("topicId");
                JSONObject page = postPage(postsWhere(p -> hasTopic(p, topicId) && visible(p, user)),
                        data.getLong("lastId"), pageSize, user);
                page.remove("totalCount");
                return Reply.ok(page);
            }
            default:
                break;
        }
        // a comment like names the comment only
        Post post = "TXQ_TZ006".equals(service) ? postOfComment(data.getLongValue("replyId"))
                : findPost(data.getLongValue("shareId"));
        if (post == null || !visible(post, user)) {
            return Reply.fail("帖子不存在或已删除");
        }
        switch (service) {
            case "TXQ_TZ001":
                return Reply.ok(postJson(post, user));
            case "TXQ_PL001":
                return comments(post, data, pageSize, user);
            case "TXQ_TZ003":
                return reply(post, data, null, user);
            case "TXQ_TZ002":
                return delete(post, data, user);
            case "TXQ_TZ004": {
                if (data.getLongValue("shareReplyId") > 0 && findComment(post, data.getLongValue("shareReplyId")) == null) {
                    return Reply.fail("评论不存在或已删除");
                }
                synchronized (post) {
                    post.reports.add(user.id + ":" + data.getLongValue("shareReplyId") + ":" + data.getString("description"));
                }
                return Reply.ok(message("举报成功"));
            }
            case "TXQ_TZ006": {
                Comment comment = findComment(post, data.getLongValue("replyId"));
                if (comment == null) {
                    return Reply.fail("评论不存在或已删除");
                }
                synchronized (post) {
                    if (data.getIntValue("action") == 1 ? !comment.likes.add(user.id) : !comment.likes.remove(user.id)) {
                        return Reply.fail(data.getIntValue("action") == 1 ? "已经赞过了" : "还没有赞过");
                    }
                }
                return score("");
            }
            case "TXQ_2PL001": {
                Comment comment = findComment(post, data.getLongValue("replayId"));
                if (comment == null) {
                    return Reply.fail("评论不存在或已删除");
                }
                synchronized (post) {
                    return Reply.ok(commentJson(comment, user, data.getLong("lastId"), pageSize));
                }
            }
            default: {
                // TXQ_DZ001: the likers, newest first, after the liker lastId
                List<Long> likers;
                synchronized (post) {
                    likers = new ArrayList<>(post.likes.keySet());
                }
                java.util.Collections.reverse(likers);
                int from = data.getLong("lastId") == null ? 0 : likers.indexOf(data.getLong("lastId")) + 1;
                JSONArray rows = new JSONArray();
                for (int i = from; i < likers.size() && rows.size() < pageSize; i++) {
                    User liker = userById(likers.get(i));
                    JSONObject row = new JSONObject();
                    row.put("id", likers.get(i));
                    row.put("userId", likers.get(i));
                    row.put("name", liker == null ? "用户" + likers.get(i) : displayName(liker));
                    row.put("schoolName", liker == null ? "" : liker.customName);
                    row.put("sex", liker == null ? "" : liker.sex);
                    row.put("vip", false);
                    rows.add(putAvatar(row, likers.get(i)));
                }
                JSONObject result = new JSONObject();
                result.put("totalCount", likers.size());
                result.put("pageSize", pageSize);
                result.put("rows", rows);
                return Reply.ok(result);
            }
        }
    }

    static boolean hasTopic(Post post, long topicId) {
        if (post.topic != null) {
            for (Object t : post.topic) {
                if (((JSONObject) t).getLongValue("topicId") == topicId) {
                    return true;
                }
            }
        }
        return false;
    }

    /** TXQ_HT001: the topics with the most posts; TXQ_HT002: the topics whose title holds the text. */
    Reply topicList(String service, JSONObject data, int pageSize) {
        String key = data.getString("title") == null ? "" : data.getString("title").trim();
        List<Topic> list = new ArrayList<>();
        synchronized (topics) {
            for (Topic topic : topics.values()) {
                if ("TXQ_HT001".equals(service) || topic.title.contains(key)) {
                    list.add(topic);
                }
            }
        }
        list.sort(Comparator.comparingInt((Topic t) -> postsWhere(p -> hasTopic(p, t.id)).size()).reversed());
        int page = Math.max(1, data.getIntValue("currPage"));
        JSONArray rows = new JSONArray();
        boolean exact = false;
        for (int i = 0; i < list.size(); i++) {
            exact |= list.get(i).title.equals(key);
            if (i >= (page - 1) * pageSize && rows.size() < pageSize) {
                JSONObject row = new JSONObject();
                row.put("id", list.get(i).id);
                row.put("title", "#" + list.get(i).title + "#");
                row.put("desc", list.get(i).description);
                row.put("photos", "[]");
                rows.add(row);
            }
        }
        JSONObject result = new JSONObject();
        result.put("rows", rows);
        result.put("path", getBaseUrl() + "~/uploads/");
        if ("TXQ_HT002".equals(service)) {
            result.put("key", key);
            result.put("currPage", page);
            result.put("pageSize", pageSize);
            result.put("result", exact);
        }
        return Reply.ok(result);
    }

    /** TXQ_GR001: the profile shown on someone's page; seeded authors are known from their posts. */
    Reply forumUser(long userId) {
        JSONObject result = new JSONObject();
        User other = userById(userId);
        if (other != null) {
            result.put("nickName", displayName(other));
            result.put("sex", other.sex);
            result.put("customName_", other.customName);
            result.put("persionSignature", other.signature);
        } else {
            Post post = postsWhere(p -> p.userId == userId).stream().findFirst().orElse(null);
            if (post == null) {
                return Reply.fail("用户不存在");
            }
            result.put("nickName", post.name);
            result.put("sex", post.sex);
            result.put("customName_", post.schoolName);
        }
        result.put("customPic", other == null ? "" : avatarUrl(other));
        result.put("customAvatar", other != null && other.customPic != null);
        result.put("isDefault", 0);
        result.put("type", 0);
        result.put("isBindcard", false);
        return Reply.ok(result);
    }

    Post postOfComment(long commentId) {
        return postsWhere(p -> findComment(p, commentId) != null).stream().findFirst().orElse(null);
    }

    static Comment findComment(Post post, long id) {
        synchronized (post) {
            for (Comment comment : post.comments) {
                if (comment.id == id) {
                    return comment;
                }
            }
        }
        return null;
    }

    /** A comment as BbsReplayItemInfo (or a floor as BbsSubReplayListResult) with its sub-replies after lastId. */
    JSONObject commentJson(Comment comment, User viewer, Long lastId, int subPageSize) {
        JSONObject json = new JSONObject();
        json.put("id", comment.id);
        json.put("userId", comment.userId);
        json.put("name", comment.name);
        json.put("sex", comment.sex);
        json.put("schoolName", comment.schoolName);
        putAvatar(json, comment.userId);
        json.put("vip", false);
        json.put("content", comment.content);
        json.put("time", String.valueOf(comment.time));
        json.put("floor", comment.floor);
        json.put("isLike", comment.likes.contains(viewer.id));
        json.put("likeCount", comment.likes.size());
        if (comment.photos != null && !comment.photos.isEmpty()) {
            json.put("photos", comment.photos.toJSONString());
            json.put("photosPath", getBaseUrl() + "~/uploads/");
        }
        JSONArray rows = new JSONArray();
        boolean started = lastId == null || lastId <= 0;
        for (Sub sub : comment.subs) {
            if (started && rows.size() < subPageSize) {
                JSONObject row = new JSONObject();
                row.put("id", sub.id);
                row.put("userId", sub.userId);
                row.put("name", sub.name);
                row.put("content", sub.content);
                row.put("toUserId", sub.toUserId);
                row.put("toName", sub.toName);
                row.put("time", String.valueOf(sub.time));
                rows.add(row);
            }
            started |= lastId != null && sub.id == lastId;
        }
        JSONObject replySub = new JSONObject();
        replySub.put("totalCount", comment.subs.size());
        replySub.put("rows", rows);
        json.put("replySub", replySub);
        return json;
    }

    /**
     * TXQ_PL001: comments by floor (sort true: newest floor first) after lastId, ten at a time,
     * each with its first two sub-replies; the first page also holds the hot comments (three likes
     * or more, at most three, most liked first).
     */
    Reply comments(Post post, JSONObject data, int pageSize, User user) {
        long lastId = data.getLongValue("lastId");
        boolean descending = data.getBooleanValue("sort");
        JSONArray rows = new JSONArray();
        JSONArray hot = new JSONArray();
        int total;
        synchronized (post) {
            List<Comment> list = new ArrayList<>(post.comments);
            if (descending) {
                java.util.Collections.reverse(list);
            }
            total = list.size();
            boolean started = lastId == 0;
            for (Comment comment : list) {
                if (started && rows.size() < pageSize) {
                    rows.add(commentJson(comment, user, null, 2));
                }
                started |= comment.id == lastId;
            }
            if (lastId == 0) {
                list.sort(Comparator.comparingInt((Comment c) -> c.likes.size()).reversed());
                for (Comment comment : list) {
                    if (comment.likes.size() >= 3 && hot.size() < 3) {
                        hot.add(commentJson(comment, user, null, 2));
                    }
                }
            }
        }
        JSONObject hotRows = new JSONObject();
        hotRows.put("totalCount", hot.size());
        hotRows.put("rows", hot);
        JSONObject result = new JSONObject();
        result.put("totalCount", total);
        result.put("rows", rows);
        result.put("hotReplyRows", hotRows);
        return Reply.ok(result);
    }

    /**
     * A comment on the post (replyId 0, may carry pictures), or a sub-reply to comment replyId
     * addressed to its author, or to the author of sub-reply replySubId. Answers ReplyBbsResult.
     */
    Reply reply(Post post, JSONObject data, JSONArray photos, User user) {
        String content = data.getString("content");
        if ((content == null || content.trim().isEmpty()) && (photos == null || photos.isEmpty())) {
            return Reply.fail("不能发布空消息");
        }
        long now = System.currentTimeMillis();
        JSONObject result = new JSONObject();
        synchronized (post) {
            long replyId = data.getLongValue("replyId");
            if (replyId == 0) {
                Comment comment = new Comment();
                comment.id = nextForumId.getAndIncrement();
                comment.userId = user.id;
                comment.name = displayName(user);
                comment.sex = user.sex;
                comment.schoolName = user.customName;
                comment.content = content;
                comment.time = now;
                comment.floor = post.comments.isEmpty() ? 1 : post.comments.get(post.comments.size() - 1).floor + 1;
                comment.photos = photos;
                post.comments.add(comment);
                result.put("id", comment.id);
                result.put("floor", comment.floor);
                if (photos != null && !photos.isEmpty()) {
                    result.put("photos", photos.toJSONString());
                    result.put("photosPath", getBaseUrl() + "~/uploads/");
                }
            } else {
                Comment comment = findComment(post, replyId);
                if (comment == null) {
                    return Reply.fail("评论不存在或已删除");
                }
                Sub sub = new Sub();
                sub.id = nextForumId.getAndIncrement();
                sub.userId = user.id;
                sub.name = displayName(user);
                sub.content = content;
                sub.time = now;
                sub.toUserId = comment.userId;
                sub.toName = comment.name;
                for (Sub target : comment.subs) {
                    if (target.id == data.getLongValue("replySubId")) {
                        sub.toUserId = target.userId;
                        sub.toName = target.name;
                    }
                }
                comment.subs.add(sub);
                result.put("id", sub.id);
                result.put("floor", comment.floor);
            }
            post.reply++;
        }
        result.put("time", String.valueOf(now));
        result.put("score", "");
        return Reply.ok(result);
    }

    /** addReply.action: a comment or sub-reply with pictures sent as multipart. */
    Reply addReply(JSONObject data, User user) {
        Post post = findPost(data.getLongValue("shareId"));
        if (post == null || !visible(post, user)) {
            return Reply.fail("帖子不存在或已删除");
        }
        return reply(post, data, data.getJSONArray("photos"), user);
    }

    /**
     * TXQ_TZ002: type 0 deletes the post (its author only), 1 a comment and 2 a sub-reply (their
     * author or the post's author).
     */
    Reply delete(Post post, JSONObject data, User user) {
        int type = data.getIntValue("type");
        long id = data.getLongValue("id");
        if (type == 0) {
            if (post.userId != user.id) {
                return Reply.fail("只能删除自己的帖子");
            }
            synchronized (posts) {
                posts.remove(post);
            }
            return Reply.ok(message("删除成功"));
        }
        synchronized (post) {
            for (Comment comment : post.comments) {
                if (type == 1 && comment.id == id) {
                    if (comment.userId != user.id && post.userId != user.id) {
                        return Reply.fail("只能删除自己的评论");
                    }
                    post.comments.remove(comment);
                    post.reply = Math.max(0, post.reply - 1 - comment.subs.size());
                    return Reply.ok(message("删除成功"));
                }
                for (Sub sub : comment.subs) {
                    if (type == 2 && sub.id == id) {
                        if (sub.userId != user.id && post.userId != user.id) {
                            return Reply.fail("只能删除自己的回复");
                        }
                        comment.subs.remove(sub);
                        post.reply = Math.max(0, post.reply - 1);
                        return Reply.ok(message("删除成功"));
                    }
                }
            }
        }
        return Reply.fail("内容不存在或已删除");
    }

    /**
     * share.action: a new post with up to nine pictures, seen by all (shareTo 0) or the author's
     * school (-1), with the "#topic#" entries it names. The answer carries the post as "share".
     */
    Reply publish(JSONObject data, User user) {
        String content = data.getString("content");
        if (content == null || content.trim().isEmpty()) {
            return Reply.fail("请输入分享内容");
        }
        if (content.length() > 140) {
            return Reply.fail("发帖字数不要超过140字哟~");
        }
        JSONArray photos = data.getJSONArray("photos");
        if (photos != null && photos.size() > 9) {
            return Reply.fail("最多只能添加9张图片");
        }
        long now = System.currentTimeMillis();
        Post post = new Post();
        post.userId = user.id;
        post.name = displayName(user);
        post.sex = user.sex;
        post.schoolId = user.customId;
        post.schoolName = user.customName;
        post.seeScope = data.getIntValue("shareTo") == 0 ? 0 : -1;
        post.content = content;
        post.time = now;
        post.photos = photos;
        JSONArray topicArray = data.getString("topics") == null ? null : JSON.parseArray(data.getString("topics"));
        if (topicArray != null && !topicArray.isEmpty()) {
            post.topic = new JSONArray();
            for (Object o : topicArray) {
                JSONObject item = (JSONObject) o;
                String title = item.getString("name") == null ? "" : item.getString("name").replace("#", "").trim();
                if (!title.isEmpty()) {
                    Topic topic = topicOf(item.getLongValue("id"), title, now);
                    JSONObject info = new JSONObject();
                    info.put("topicId", topic.id);
                    info.put("title", topic.title);
                    post.topic.add(info);
                }
            }
        }
        synchronized (posts) {
            long max = 0;
            for (Post p : posts) {
                max = Math.max(max, p.id);
            }
            post.id = max + 1;
            posts.add(post);
        }
        Reply reply = Reply.ok(message("发布成功"));
        reply.extra = new JSONObject();
        reply.extra.put("share", postJson(post, user));
        reply.extra.put("score", "");
        return reply;
    }

    /**
     * A multipart body (parts "session", "data" and "photos" files) as the JSON body the actions
     * read; the pictures are kept under ~/uploads/ and their names go in "photos".
     */
    byte[] multipartToJson(String contentType, byte[] body) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + "boundary=".length())
                .split(";")[0].replace("\"", "").trim();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        JSONObject outer = new JSONObject();
        JSONArray photos = new JSONArray();
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            if (headers.contains("filename=")) {
                String fileName = UUID.randomUUID().toString().replace("-", "") + ".jpg";
                uploads.put(fileName, value.getBytes(StandardCharsets.ISO_8859_1));
                photos.add(fileName);
            } else {
                outer.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        if (!photos.isEmpty()) {
            outer.put("photos", photos);
        }
        return outer.toJSONString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * The card platform of the virtual campus card (HttpManger): {"method","token","data"} in plain
     * JSON, token = the app session. S06001 reads the switch, S06002 sets it, S01006 checks the
     * password (the user's password here: this server keeps no card passwords).
     */
    byte[] virtualCard(byte[] body) {
        JSONObject request = JSON.parseObject(new String(body, StandardCharsets.UTF_8));
        JSONObject data = request.getJSONObject("data");
        String token = request.getString("token");
        Session session = token == null ? null : sessions.get(token);
        JSONObject reply = new JSONObject();
        if (session == null || session.user == null || data == null) {
            reply.put("_code", FORCE_LOGOUT_CODE);
            reply.put("_message", "登录已失效，请重新登录");
            reply.put("resultCode", FORCE_LOGOUT_CODE);
            reply.put("message", "登录已失效，请重新登录");
            return reply.toJSONString().getBytes(StandardCharsets.UTF_8);
        }
        User user = session.user;
        String card = user.id + ":" + data.getString("customerid");
        String method = request.getString("method");
        if ("S01006".equals(method)) {
            boolean right = user.password != null && user.password.equals(data.getString("password"));
            reply.put("resultCode", right ? 0 : 2);
            reply.put("message", right ? "密码正确" : "密码错误");
        } else if ("S06001".equals(method)) {
            JSONObject status = new JSONObject();
            status.put("virtualcardstatus", virtualCards.getOrDefault(card, "0"));
            reply.put("_code", 100);
            reply.put("_message", "成功");
            reply.put("data", status.toJSONString());
        } else if ("S06002".equals(method) && ("0".equals(data.getString("status")) || "1".equals(data.getString("status")))) {
            virtualCards.put(card, data.getString("status"));
            reply.put("_code", 100);
            reply.put("_message", "1".equals(data.getString("status")) ? "虚拟校园卡已开启" : "虚拟校园卡已暂停使用");
        } else {
            reply.put("_code", 1);
            reply.put("_message", "不支持的接口：" + method);
        }
        return reply.toJSONString().getBytes(StandardCharsets.UTF_8);
    }

    Reply checkVersion(JSONObject request) {
        JSONObject app = seed.getJSONObject("app");
        int current = request.getIntValue("appVersionCode");
        JSONObject result = new JSONObject();
        result.put("update", String.valueOf(app.getIntValue("versionCode") > current));
        result.put("mustUpdate", String.valueOf(app.getIntValue("minVersionCode") > current));
        result.put("appVersionCode", app.getString("versionCode"));
        result.put("appVersionName", app.getString("versionName"));
        result.put("downUrl", app.getString("downUrl"));
        result.put("fileName", app.getString("fileName"));
        result.put("fileSize", app.getLongValue("fileSize"));
        result.put("updateDesc", app.getString("updateDesc"));
        return Reply.ok(result);
    }

    /** All schools, nearest to (lat, lng) first. */
    Reply schoolsByPosition(JSONObject request) {
        final double lat = request.getDoubleValue("lat");
        final double lng = request.getDoubleValue("lng");
        List<JSONObject> schools = new ArrayList<>();
        for (Object o : seed.getJSONArray("schools")) {
            schools.add((JSONObject) o);
        }
        schools.sort(Comparator.comparingDouble(
                s -> Math.hypot(s.getDoubleValue("lat") - lat, s.getDoubleValue("lng") - lng)));
        JSONArray result = new JSONArray();
        for (JSONObject school : schools) {
            JSONObject item = new JSONObject();
            item.put("id", school.getLongValue("id"));
            item.put("schoolname", school.getString("schoolname"));
            result.add(item);
        }
        return Reply.ok(result);
    }

    Reply sendCaptcha(String purpose, String mobile, boolean mustExist) {
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return Reply.fail("手机号格式不正确");
        }
        if (mustExist && !users.containsKey(mobile)) {
            return Reply.fail("该手机号尚未注册");
        }
        if (!mustExist && users.containsKey(mobile)) {
            return Reply.fail("该手机号已注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        captchas.put(purpose + ":" + mobile, code);
        lastCaptcha.put(mobile, code);
        return Reply.ok(message("验证码已发送"));
    }

    /** True once: a matching code is used up. */
    boolean useCaptcha(String purpose, String mobile, String code) {
        return code != null && captchas.remove(purpose + ":" + mobile, code);
    }

    Reply register(JSONObject request, Session session) {
        String mobile = request.getString("mobile");
        String password = request.getString("password");
        if (mobile == null || users.containsKey(mobile)) {
            return Reply.fail("该手机号已注册");
        }
        if (password == null || password.isEmpty()) {
            return Reply.fail("密码不能为空");
        }
        JSONObject school = null;
        for (Object o : seed.getJSONArray("schools")) {
            if (((JSONObject) o).getString("id").equals(request.getString("customId"))) {
                school = (JSONObject) o;
            }
        }
        if (school == null) {
            return Reply.fail("请选择学校");
        }
        if (!useCaptcha("register", mobile, request.getString("sms"))) {
            return Reply.fail("验证码错误");
        }
        User user = new User();
        user.id = nextUserId.getAndIncrement();
        user.mobile = mobile;
        user.password = password;
        user.customId = school.getLongValue("id");
        user.customName = school.getString("schoolname");
        users.put(mobile, user);
        return loggedIn(user, session);
    }

    Reply login(JSONObject request, Session session) {
        String type = request.getString("type");
        User user = request.getString("userName") == null ? null : users.get(request.getString("userName"));
        if ("1".equals(type)) {
            if (user == null || !user.password.equals(request.getString("password"))) {
                return Reply.fail("用户名或密码错误");
            }
        } else if ("2".equals(type)) {
            if (user == null) {
                return Reply.fail("该手机号尚未注册");
            }
            if (!useCaptcha("login", user.mobile, request.getString("sms"))) {
                return Reply.fail("验证码错误");
            }
        } else if ("3".equals(type)) {
            if (user == null || user.token == null || !user.token.equals(request.getString("token"))) {
                return Reply.fail("登录已过期，请重新登录");
            }
        } else {
            return Reply.fail("不支持的登录方式");
        }
        return loggedIn(user, session);
    }

    /** Binds the user to the session, issues a new token and answers {"user": LoginUserResult}. */
    Reply loggedIn(User user, Session session) {
        user.token = UUID.randomUUID().toString().replace("-", "");
        session.user = user;
        return userReply(user);
    }

    /** {"user": LoginUserResult} of the user as the server holds it now. */
    Reply userReply(User user) {
        JSONObject json = new JSONObject();
        json.put("id", user.id);
        json.put("customId", user.customId);
        json.put("customName_", user.customName);
        for (Object o : seed.getJSONArray("schools")) {
            if (((JSONObject) o).getLongValue("id") == user.customId) {
                json.put("eCardVersion", ((JSONObject) o).getString("eCardVersion"));
            }
        }
        json.put("name", user.mobile);
        json.put("account", user.mobile);
        json.put("mobile", user.mobile);
        json.put("bindMobile", user.bindMobile);
        json.put("token", user.token);
        json.put("nickname", user.nickname);
        json.put("sex", user.sex);
        json.put("vip", false);
        json.put("customPic", avatarUrl(user));
        json.put("customPicPath", avatarUrl(user));
        json.put("customAvatar", user.customPic != null);
        // what the school asks a user to bind first: 0 nothing, 1 the student account, 2 the campus card
        json.put("perfertType", seed.getJSONObject("perfertType").getIntValue(String.valueOf(user.customId)));
        json.put("bindStu", user.bindStu);
        json.put("checkNickname", user.checkNickname);
        json.put("completeType", user.completeType);
        cards.putFlags(user, json);
        json.put("persionSignature", user.signature);
        json.put("replyNotice", user.reminds[0]);
        json.put("commentNotice", user.reminds[0]);
        json.put("likeNotice", user.reminds[1]);
        json.put("chatNotice", user.reminds[2]);
        json.put("soundNotice", user.reminds[3]);
        json.put("cardNotice", user.reminds[4]);
        json.put("appNotice", user.reminds[5]);
        JSONObject result = new JSONObject();
        result.put("user", json);
        return Reply.ok(result);
    }

    static JSONObject message(String text) {
        JSONObject json = new JSONObject();
        json.put("message_", text);
        return json;
    }

    static byte[] des(int mode, String key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(
                new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
        return cipher.doFinal(data);
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }
}
