/*
 * Part of the backend replacement (see CampusServer): the campus-card and top-up services (bind, unbind, pay ways, orders, balance).
 * The schools' card setup and the cards come from seed.json ("ecard"); the bindings, balances and
 * top-up orders are kept in memory. The orders are paid through the pay cloud (PayCloud).
 */
package com.belvaza.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

class CardServices implements CampusServer.Area {

    private final CampusServer server;

    /** the seeded cards, with their balances as they change */
    final List<JSONObject> cards = new ArrayList<>();
    /** user id -> the cards bound to the user, the first the default; more than one only at a moreCard school */
    final Map<Long, List<JSONObject>> bindings = new ConcurrentHashMap<>();
    /** user id -> the last GetToken answer, the base of the next load's key */
    final Map<Long, String> tokens = new ConcurrentHashMap<>();
    final AtomicLong nextSeq = new AtomicLong(1);

    CardServices(CampusServer server) {
        this.server = server;
        for (Object o : server.seed.getJSONObject("ecard").getJSONArray("cards")) {
            cards.add((JSONObject) ((JSONObject) o).clone());
        }
    }

    /** The card setup of the user's school; a school that is not in the seed has no card service. */
    JSONObject school(CampusServer.User user) {
        JSONObject school = server.seed.getJSONObject("ecard").getJSONObject("schools").getJSONObject(String.valueOf(user.customId));
        return school == null ? new JSONObject() : school;
    }

    /**
     * The user's card that the request names by its userappcfg_id (the card's customerid, as
     * SY_CZ007 lists it), else the default one; null when none is bound.
     */
    JSONObject boundCard(CampusServer.User user, JSONObject data) {
        List<JSONObject> bound = bindings.get(user.id);
        if (bound == null) {
            return null;
        }
        for (JSONObject card : bound) {
            if (card.getString("customerid").equals(data.getString("userappcfg_id"))) {
                return card;
            }
        }
        return bound.get(0);
    }

    /** The card flags of the login user: the school's setup (with its unit code) and the user's binding. */
    void putFlags(CampusServer.User user, JSONObject json) {
        JSONObject school = school(user);
        JSONObject card = boundCard(user, new JSONObject());
        json.put("isLineCard", school.getBooleanValue("isLineCard"));
        json.put("hasRecharge", school.getBooleanValue("hasRecharge"));
        json.put("haveThirdPay", school.getBooleanValue("haveThirdPay"));
        json.put("caskDesk", school.getBooleanValue("caskDesk"));
        json.put("moreCard", school.getBooleanValue("moreCard"));
        json.put("virtualCard", school.getBooleanValue("virtualCard"));
        // the school's unit code: the NFC claim sends it for any card held to the phone, bound or not
        json.put("dpcode", school.getString("dpcode"));
        json.put("bindCard", card != null);
        json.put("isBindEcard", card != null);
        JSONArray bound = new JSONArray();
        if (card != null) {
            json.put("ecardOutid", card.getString("outid"));
            json.put("userSn", card.getString("userSn"));
            json.put("ecardCustomerid", card.getString("customerid"));
            for (JSONObject each : bindings.getOrDefault(user.id, new ArrayList<>())) {
                JSONObject param = new JSONObject();
                param.put("outid", each.getString("outid"));
                param.put("asn", each.getString("asn"));
                JSONObject info = new JSONObject();
                info.put("defaultCard", each == card);
                info.put("param", param);
                bound.add(info);
            }
        }
        json.put("bindEcardInfo", bound.toJSONString());
    }

    JSONObject findCard(CampusServer.User user, String outid) {
        synchronized (cards) {
            for (JSONObject card : cards) {
                if (card.getLongValue("schoolId") == user.customId && card.getString("outid").equals(outid)) {
                    return card;
                }
            }
        }
        return null;
    }

    /** A pay-style answer: its own envelope, the data as a string. */
    static CampusServer.Reply payData(String data) {
        JSONObject result = new JSONObject();
        result.put("result_", true);
        result.put("message_", "");
        result.put("code_", 0);
        result.put("data", data);
        return CampusServer.Reply.ok(result);
    }

    /** The seeded item of "ecard" (the banner or the pop-up after a top-up), its picture as a URL. */
    CampusServer.Reply seeded(String name, String pictureKey) {
        JSONArray items = new JSONArray();
        items.add(server.seed.getJSONObject("ecard").getJSONObject(name));
        return payData(server.withUrls(items, pictureKey).getJSONObject(0).toJSONString());
    }

    /** A card front-end answer: the command's data and message inside a "body" string. */
    static CampusServer.Reply ecardBody(Object data, String message) {
        JSONObject body = new JSONObject();
        body.put("_result", true);
        body.put("_message", message);
        body.put("data", data);
        JSONObject result = new JSONObject();
        result.put("code_", 0);
        result.put("body", body.toJSONString());
        return CampusServer.Reply.ok(result);
    }

    @Override
    public CampusServer.Reply service(String service, JSONObject data, CampusServer.User user) {
        if (data == null) {
            data = new JSONObject();
        }
        switch (service) {
            case "SY_BD001":
                return bindCard(data, user);
            case "SY_BD002":
                return bindStudent(data, user);
            case "SY_JB001":
                if (!CampusServer.md5(user.password).equals(data.getString("password"))) {
                    return CampusServer.Reply.fail("登录密码错误");
                }
                return unbind(user);
            case "SY_JB002":
                if (!server.useCaptcha("unbindEcard", user.mobile, data.getString("captcha"))) {
                    return CampusServer.Reply.fail("验证码错误");
                }
                return unbind(user);
            case "SY_CZ001":
                return CampusServer.Reply.ok(school(user).getBooleanValue("haveThirdPay")
                        ? school(user).getJSONArray("gateways") : new JSONArray());
            case "SY_CZ002":
                return createOrder(data, user);
            case "SY_CZ003": {
                PayCloud.Order order = server.pay.order(data.getString("order_no"));
                if (order == null || order.userId != user.id) {
                    return CampusServer.Reply.fail("订单不存在");
                }
                return order.paidTime == 0 ? CampusServer.Reply.fail("订单未支付") : CampusServer.Reply.ok(CampusServer.message("充值成功"));
            }
            case "SY_CZ004":
                return orderSteps(data.getString("order_no"), user);
            case "SY_CZ005":
                return seeded("banner", "imagePath");
            case "SY_CZ006":
                return seeded("dialog", "picture");
            case "SY_CZ007":
                return myCards(user);
            case "SY_CZ008": {
                // the order is checked with the pay cloud: "success" once it has been paid
                PayCloud.Order order = server.pay.orderOfBill(data.getString("bill_no"));
                if (order == null || order.userId != user.id) {
                    return CampusServer.Reply.fail("订单不存在");
                }
                return payData(order.paidTime == 0 ? "unpaid" : "success");
            }
            case "S01004":
                return balance(data, user);
            case "GetToken":
            case "T01007":
            case "S01034":
                return frontEnd(service, data, user);
            default:
                return null;
        }
    }

    @Override
    public CampusServer.Reply action(String name, JSONObject request, CampusServer.Session session) {
        if ("sendCaptchaFromUnBindingEcardJMF".equals(name) || "sendCaptchaFromUnBindingEcardToVoice".equals(name)) {
            return server.sendCaptcha("unbindEcard", request.getString("mobile"), true);
        }
        return null;
    }

    /** SY_BD001: the student number and the card's query password (MD5) of a card of the user's school. */
    CampusServer.Reply bindCard(JSONObject data, CampusServer.User user) {
        if (!school(user).getBooleanValue("isLineCard")) {
            return CampusServer.Reply.fail("本校暂未开通校园卡服务");
        }
        JSONObject card = findCard(user, data.getString("outid"));
        if (card == null || !CampusServer.md5(card.getString("password")).equals(data.getString("password"))) {
            return CampusServer.Reply.fail("学工号或查询密码错误");
        }
        for (Map.Entry<Long, List<JSONObject>> binding : bindings.entrySet()) {
            if (binding.getValue().contains(card) && binding.getKey() != user.id) {
                return CampusServer.Reply.fail("该校园卡已被其他账号绑定");
            }
        }
        // at a moreCard school each card bound is kept, the first the default; elsewhere it replaces the one bound
        List<JSONObject> bound = school(user).getBooleanValue("moreCard")
                ? bindings.computeIfAbsent(user.id, id -> new CopyOnWriteArrayList<>()) : new CopyOnWriteArrayList<>();
        if (!bound.contains(card)) {
            bound.add(card);
        }
        bindings.put(user.id, bound);
        JSONObject result = (JSONObject) JSON.parse(server.userReply(user).data);
        result.put("result_", true);
        result.put("message_", "绑定成功");
        result.put("code_", 0);
        result.put("score", "");
        return CampusServer.Reply.ok(result);
    }

    /** SY_BD002: the name and student number of a card holder of the user's school. */
    CampusServer.Reply bindStudent(JSONObject data, CampusServer.User user) {
        String stuNo = data.getString("stuNo");
        synchronized (cards) {
            for (JSONObject card : cards) {
                if (card.getLongValue("schoolId") == user.customId && card.getString("name").equals(data.getString("userName"))
                        && (card.getString("userSn").equals(stuNo) || card.getString("outid").equals(stuNo))) {
                    user.bindStu = true;
                    return server.userReply(user);
                }
            }
        }
        return CampusServer.Reply.fail("姓名与学号不匹配");
    }

    CampusServer.Reply unbind(CampusServer.User user) {
        if (bindings.remove(user.id) == null) {
            return CampusServer.Reply.fail("您尚未绑定校园卡");
        }
        return CampusServer.Reply.ok(CampusServer.message("解绑成功"));
    }

    /** SY_CZ007: the user's cards, the default first; id is the card's userappcfg_id. */
    CampusServer.Reply myCards(CampusServer.User user) {
        JSONArray list = new JSONArray();
        for (JSONObject card : bindings.getOrDefault(user.id, new ArrayList<>())) {
            JSONObject item = new JSONObject();
            item.put("id", card.getString("customerid"));
            item.put("name", card.getString("name"));
            item.put("outid", card.getString("outid"));
            item.put("cardName", card.getString("cardName"));
            item.put("cardImagePath", "");
            item.put("defalut", list.isEmpty());
            item.put("ecardCustomerid", card.getString("customerid"));
            list.add(item);
        }
        JSONObject result = new JSONObject();
        result.put("data", list);
        return CampusServer.Reply.ok(result);
    }

    /** S01004: the bound card's account. */
    CampusServer.Reply balance(JSONObject data, CampusServer.User user) {
        JSONObject card = boundCard(user, data);
        if (card == null) {
            return CampusServer.Reply.fail("请先绑定校园卡");
        }
        JSONObject info = new JSONObject();
        synchronized (card) {
            info.put("customerid", card.getString("customerid"));
            info.put("dpcode", school(user).getString("dpcode"));
            info.put("name", card.getString("name"));
            info.put("outid", card.getString("outid"));
            info.put("mainFare", card.getString("mainFare"));
            info.put("subsidyFare", card.getString("subsidyFare"));
            info.put("unclaimedFare", card.getString("unclaimedFare"));
        }
        return ecardBody(info, "");
    }

    /** Adds the amount (yuan) to the card's balance. */
    static void credit(JSONObject card, BigDecimal amount) {
        synchronized (card) {
            card.put("mainFare", new BigDecimal(card.getString("mainFare")).add(amount).setScale(2, RoundingMode.HALF_UP).toPlainString());
        }
    }

    /**
     * The card front-end commands: GetToken (a 14-digit time and a sequence, the base of the load
     * key), T01007 (load from the bank card with the card password and the key
     * MD5(dpcode + customerid + bankId + money + (time - sequence))), S01034 (the signed bank cards).
     */
    CampusServer.Reply frontEnd(String command, JSONObject data, CampusServer.User user) {
        JSONObject card = boundCard(user, data);
        JSONObject school = school(user);
        if (card == null) {
            return CampusServer.Reply.fail("请先绑定校园卡");
        }
        if (!school.getBooleanValue("hasRecharge")) {
            return CampusServer.Reply.fail("本校暂未开通圈存");
        }
        if ("GetToken".equals(command)) {
            String token = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", nextSeq.getAndIncrement());
            tokens.put(user.id, token);
            JSONObject result = new JSONObject();
            result.put("content", token);
            return CampusServer.Reply.ok(result);
        }
        JSONArray banks = school.getJSONArray("banks");
        if ("S01034".equals(command)) {
            JSONObject list = new JSONObject();
            list.put("data", banks);
            list.put("totalCount", banks.size());
            JSONObject result = new JSONObject();
            result.put("code_", 0);
            result.put("body", list.toJSONString());
            return CampusServer.Reply.ok(result);
        }
        // a token serves the loads tried with it until one is made
        String token = tokens.get(user.id);
        if (token == null) {
            return CampusServer.Reply.fail("请先获取密钥");
        }
        long difference = Long.parseLong(token.substring(0, 14)) - Long.parseLong(token.substring(14));
        String key = CampusServer.md5(school.getString("dpcode") + card.getString("customerid") + data.getString("bankId")
                + data.getString("money") + difference);
        if (!key.equals(data.getString("key"))) {
            return CampusServer.Reply.fail("校验失败，请重试");
        }
        if (!CampusServer.md5(card.getString("password")).equals(data.getString("md5password"))) {
            return CampusServer.Reply.fail("校园卡密码错误");
        }
        tokens.remove(user.id);
        credit(card, new BigDecimal(data.getString("money")));
        return ecardBody(null, "圈存成功");
    }

    /** SY_CZ002: a top-up order of the amount for the bound card, signed for the pay cloud. */
    CampusServer.Reply createOrder(JSONObject data, CampusServer.User user) {
        JSONObject card = boundCard(user, data);
        if (card == null) {
            return CampusServer.Reply.fail("请先绑定校园卡");
        }
        if (!school(user).getBooleanValue("haveThirdPay")) {
            return CampusServer.Reply.fail("本校暂未开通第三方充值");
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(data.getString("opfare").replace(",", ""));
        } catch (RuntimeException e) {
            amount = BigDecimal.ZERO;
        }
        if (amount.signum() <= 0) {
            return CampusServer.Reply.fail("充值金额不可小于0.01元");
        }
        PayCloud.Order order = server.pay.createOrder(user, card, amount, data.getString("gateway_id"), data.getString("gateway_type"));
        String info = order.info.toJSONString();
        // the amount screen reads the pay-style data, the pay-way screens the content
        JSONObject result = new JSONObject();
        result.put("result_", true);
        result.put("message_", "");
        result.put("code_", 0);
        result.put("data", info);
        result.put("content", info);
        return CampusServer.Reply.ok(result);
    }

    /** SY_CZ004: the steps of the order, done up to current_status. */
    CampusServer.Reply orderSteps(String orderNo, CampusServer.User user) {
        PayCloud.Order order = server.pay.order(orderNo);
        if (order == null || order.userId != user.id) {
            return CampusServer.Reply.fail("订单不存在");
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String[] names = {"订单已提交", "支付完成", "充值到账"};
        long[] times = {order.createTime, order.paidTime, order.paidTime};
        JSONArray steps = new JSONArray();
        for (int i = 0; i < names.length; i++) {
            JSONObject step = new JSONObject();
            step.put("order_status", i + 1);
            step.put("order_status_dscrp", names[i]);
            step.put("order_opdt", times[i] == 0 ? "" : format.format(new Date(times[i])));
            steps.add(step);
        }
        JSONObject status = new JSONObject();
        status.put("result", steps.toJSONString());
        status.put("current_status", order.paidTime == 0 ? 1 : names.length);
        status.put("bill_no", order.billNo);
        return payData(status.toJSONString());
    }
}
