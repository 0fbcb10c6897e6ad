/*
 * Stands in for the pay cloud that the app's pay module (net.drarara.pay) talks to: part of the
 * backend replacement (see CampusServer), on its port under /pay. It keeps the top-up orders that
 * the card services create, checks the module's signatures and signs its answers
 * {"sign","result"} as the module's SignUtil checks them, with the merchant key from seed.json
 * ("payCloud", the same key as the app's string xq_drarara_pay_key). No payment channel is here:
 * an order stays unpaid until a test pays it (payOrder), and its query answers "unpaid" until then.
 */
package com.belvaza.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class PayCloud {

    static final String PATH = "/pay";

    /** A top-up order: the signed order parameters the app hands the pay module, and its payment. */
    static class Order {
        String orderNo;
        String billNo;
        long userId;
        JSONObject card;
        BigDecimal amount;
        JSONObject info;
        JSONArray gateways;
        long createTime;
        volatile long paidTime;
    }

    private final CampusServer server;
    /** order number -> order */
    final Map<String, Order> orders = new ConcurrentHashMap<>();
    /** business number of a payment attempt (prepay) -> order */
    final Map<String, Order> payments = new ConcurrentHashMap<>();
    final AtomicLong nextNo = new AtomicLong(1);

    PayCloud(CampusServer server) {
        this.server = server;
    }

    /** The merchant's account at the cloud: app id, merchant code and olid, signing key. */
    JSONObject merchant() {
        return server.seed.getJSONObject("payCloud");
    }

    Order createOrder(CampusServer.User user, JSONObject card, BigDecimal amount, String gatewayId, String gatewayType) {
        Order order = new Order();
        long no = nextNo.getAndIncrement();
        order.orderNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%06d", no);
        order.billNo = "B" + order.orderNo;
        order.userId = user.id;
        order.card = card;
        order.amount = amount;
        order.gateways = server.cards.school(user).getJSONArray("gateways");
        order.createTime = System.currentTimeMillis();
        JSONObject info = new JSONObject(true);
        info.put("ver", "9.0");
        info.put("app", merchant().getString("appId"));
        info.put("app_id", merchant().getString("appId"));
        info.put("acccode", merchant().getString("acccode"));
        info.put("merchant_olid", merchant().getIntValue("merchantOlid"));
        info.put("olid", (int) no);
        info.put("order_no", order.orderNo);
        info.put("accdescrp", "校园卡充值-" + card.getString("name") + "(" + card.getString("outid") + ")");
        info.put("total_fee", amount.movePointRight(2).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString());
        info.put("gateway_id", gatewayId == null ? "" : gatewayId);
        info.put("gateway_type", gatewayType == null ? "" : gatewayType);
        info.put("sign", sign(info));
        order.info = info;
        orders.put(order.orderNo, order);
        return order;
    }

    Order order(String orderNo) {
        return orderNo == null ? null : orders.get(orderNo);
    }

    Order orderOfBill(String billNo) {
        for (Order order : orders.values()) {
            if (order.billNo.equals(billNo)) {
                return order;
            }
        }
        return null;
    }

    /**
     * For tests only: the payer has paid the order (as a payment channel tells the cloud); the
     * amount goes onto the card. False when there is no such order or it was paid before.
     */
    public boolean payOrder(String orderNo) {
        Order order = order(orderNo);
        if (order == null) {
            return false;
        }
        synchronized (order) {
            if (order.paidTime != 0) {
                return false;
            }
            order.paidTime = System.currentTimeMillis();
        }
        CardServices.credit(order.card, order.amount);
        return true;
    }

    /** SignUtil.signParams: the non-empty values sorted by key, then "key=", MD5 in upper case. */
    String sign(Map<String, ?> params) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, ?> entry : new TreeMap<>(params).entrySet()) {
            String value = entry.getValue() == null ? "" : String.valueOf(entry.getValue());
            if (!entry.getKey().equals("sign") && !value.isEmpty()) {
                text.append(entry.getKey()).append('=').append(value).append('&');
            }
        }
        text.append("key=").append(merchant().getString("key"));
        return CampusServer.md5(text.toString()).toUpperCase();
    }

    /** The answer {"sign","result"}: the result text signed as SignUtil.signResult checks it. */
    byte[] answer(JSONObject result) {
        String text = result.toJSONString();
        JSONObject answer = new JSONObject();
        answer.put("sign", CampusServer.md5(text + "&key=" + merchant().getString("key")).toUpperCase());
        answer.put("result", text);
        return answer.toJSONString().getBytes(StandardCharsets.UTF_8);
    }

    static JSONObject code(String code, String msg) {
        JSONObject result = new JSONObject();
        result.put("code", code);
        result.put("msg", msg);
        return result;
    }

    static Map<String, String> form(String text) throws Exception {
        Map<String, String> params = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return params;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    /** One call of the pay module: the name after /pay/, the query string, the form body. */
    byte[] handle(String name, String query, byte[] body) throws Exception {
        Map<String, String> params = form(query);
        params.putAll(form(new String(body, StandardCharsets.UTF_8)));
        if (!sign(params).equals(params.get("sign"))) {
            return answer(code("fail", "验签失败"));
        }
        switch (name) {
            case "valid_sign":
                return answer(validSign(params));
            case "get_gateways_self": {
                Order order = order(params.get("order_no"));
                if (order == null) {
                    return answer(code("fail", "订单不存在"));
                }
                JSONObject result = code("success", "");
                result.put("gateways", order.gateways);
                return answer(result);
            }
            case "prepay_order":
                return answer(prepay(params));
            case "query_order_by_businessno":
                return answer(query(params.get("business_no")));
            default:
                return answer(code("fail", "不支持的接口：" + name));
        }
    }

    /** The order parameters the app was given must be this cloud's order, unchanged (its sign). */
    JSONObject validSign(Map<String, String> params) {
        JSONObject info;
        try {
            info = JSONObject.parseObject(params.get("param_data"));
        } catch (RuntimeException e) {
            info = null;
        }
        if (info == null || !sign(info).equals(info.getString("sign"))) {
            return code("fail", "订单参数验签失败");
        }
        if (order(info.getString("order_no")) == null) {
            return code("fail", "订单不存在");
        }
        return code("success", "");
    }

    /** A payment attempt of the order through one of its gateways: the channel's parameters. */
    JSONObject prepay(Map<String, String> params) {
        Order order = order(params.get("order_no"));
        if (order == null) {
            return code("fail", "订单不存在");
        }
        String type = params.get("gateway_type");
        boolean offered = false;
        for (Object o : order.gateways) {
            offered |= ((JSONObject) o).getString("gateway_type").equals(type);
        }
        if (!offered) {
            return code("fail", "不支持的支付方式");
        }
        String businessNo = "BN" + order.orderNo + String.format("%03d", nextNo.getAndIncrement() % 1000);
        payments.put(businessNo, order);
        String fee = order.info.getString("total_fee");
        JSONObject pay = new JSONObject(true);
        pay.put("businessno", businessNo);
        pay.put("business_no", businessNo);
        pay.put("order_no", order.orderNo);
        if (type.startsWith("alipay")) {
            pay.put("alipayparam", "out_trade_no=\"" + businessNo + "\"&subject=\"" + order.info.getString("accdescrp")
                    + "\"&total_fee=\"" + order.amount.toPlainString() + "\"");
        } else if (type.startsWith("wxpay")) {
            pay.put("appid", merchant().getString("appId"));
            pay.put("partnerid", merchant().getString("acccode"));
            pay.put("prepayid", businessNo);
            pay.put("package", "Sign=WXPay");
            pay.put("noncestr", businessNo);
            pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        } else if (type.startsWith("bestpay")) {
            pay.put("ORDERSEQ", businessNo);
            pay.put("ORDERAMOUNT", order.amount.toPlainString());
        } else {
            pay.put("total_fee", fee);
        }
        JSONObject result = code("success", "");
        result.put("pay_params", pay.toJSONString());
        return result;
    }

    /** Not code=success until the order is paid: the module takes success as paid. */
    JSONObject query(String businessNo) {
        Order order = businessNo == null ? null : payments.get(businessNo);
        if (order == null) {
            return code("fail", "订单不存在");
        }
        if (order.paidTime == 0) {
            return code("unpaid", "订单未支付");
        }
        JSONObject result = code("success", "");
        result.put("order_status", "1");
        result.put("order_no", order.orderNo);
        result.put("business_no", businessNo);
        result.put("total_fee", order.info.getString("total_fee"));
        return result;
    }
}
