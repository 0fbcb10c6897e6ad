/*
 * Part of the card-system (TSM) server replacement (see TsmServer): the HCE calls of TsmApiClient.
 * The card is the one the session's user has bound (CardServices); it gets a virtual card serial and
 * a key the first time it is asked for, both hex, as the pay code (HceCoreUtil.getToken) and the
 * card emulation read them.
 */
package com.belvaza.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

class HceServices {

    /** one HCE card */
    static class Card {
        String customerCode;
        /** virtual card serial, 4 bytes hex */
        String snr;
        /** the card's key, 16 bytes hex */
        String key;
    }

    private final CampusServer server;
    /** customer code + ":" + ASN -> card */
    final Map<String, Card> hceCards = new ConcurrentHashMap<>();
    /** uploaded HCE error logs (TSM01099) */
    final List<String> errorLogs = new ArrayList<>();

    HceServices(CampusServer server) {
        this.server = server;
    }

    /** The CommonDataResp answer to one call, or null for a command (or data-transfer service) it does not serve. */
    JSONObject handle(String command, JSONObject request) {
        if ("supportHCE".equals(command)) {
            JSONObject reply = TsmServer.envelope(0, "支持HCE", null);
            reply.put("support", 1);
            return reply;
        }
        if ("TSM01099".equals(command)) {
            synchronized (errorLogs) {
                errorLogs.add(request.getString("msg"));
            }
            return TsmServer.envelope(0, "已上传", null);
        }
        boolean known = "getCapecKey".equals(command) || "verifyWXSession".equals(command);
        if ("TSM01008".equals(command)) {
            String subCmd = request.getString("subCmd");
            known = "GetFingerInfo".equals(subCmd) || "KeyAuthentication".equals(subCmd);
        }
        if (!known) {
            return null;
        }
        CampusServer.Session session = request.getString("sessionId") == null ? null : server.sessions.get(request.getString("sessionId"));
        if (session == null || session.user == null) {
            return TsmServer.envelope(CampusServer.FORCE_LOGOUT_CODE, "登录已失效，请重新登录", null);
        }
        if ("verifyWXSession".equals(command)) {
            return TsmServer.envelope(0, "会话有效", null);
        }
        if ("getCapecKey".equals(command)) {
            Card card = bySnr(request.getString("cardSnr"));
            if (card == null || !card.customerCode.equals(request.getString("appCode"))) {
                return TsmServer.envelope(2, "该卡未开通HCE", null);
            }
            JSONObject reply = TsmServer.envelope(0, "成功", null);
            reply.put("key", card.key);
            return reply;
        }
        return transfer(request.getString("subCmd"), request, session.user);
    }

    /** TSM01008: the answer is a ResData {RESULT, MSG, BODY} in "data". */
    private JSONObject transfer(String subCmd, JSONObject request, CampusServer.User user) {
        JSONObject para = JSON.parseObject(request.getString("para"));
        JSONObject data = new JSONObject();
        String customerCode = request.getString("appCode");
        if ("GetFingerInfo".equals(subCmd)) {
            String asn = para == null ? null : para.getString("asn");
            JSONObject bound = server.cards.boundCard(user, new JSONObject());
            if (asn == null || !asn.matches("[0-9A-Fa-f]{1,16}") || bound == null
                    || bound.getLongValue("asn") != Long.parseUnsignedLong(asn, 16) || !String.valueOf(user.customId).equals(customerCode)) {
                data.put("RESULT", 101);
                data.put("MSG", "您尚未绑定该校园卡");
            } else {
                Card card = card(customerCode, Long.parseUnsignedLong(asn, 16));
                JSONObject body = new JSONObject();
                body.put("SCARDSNR", card.snr);
                body.put("OUTID", bound.getString("outid"));
                body.put("DPID", server.cards.school(user).getString("dpcode"));
                body.put("FINGERCOUNT", 0);
                data.put("RESULT", 100);
                data.put("MSG", "成功");
                data.put("BODY", body.toJSONString());
            }
        } else {
            // KeyAuthentication: the EXTERNAL AUTHENTICATE command, its 8 bytes a MAC of the auth type under the card's key
            Card card = para == null || para.getString("cardNo") == null || !para.getString("cardNo").matches("\\d{1,18}")
                    ? null : hceCards.get(customerCode + ":" + Long.parseLong(para.getString("cardNo")));
            if (card == null) {
                data.put("RESULT", 101);
                data.put("MSG", "该卡未开通HCE");
            } else {
                JSONObject body = new JSONObject();
                body.put("COMMAND", "0082000408" + mac(card.key, para.getString("authType")).substring(0, 16));
                data.put("RESULT", 100);
                data.put("MSG", "成功");
                data.put("BODY", body.toJSONString());
            }
        }
        JSONObject reply = TsmServer.envelope(0, "成功", null);
        reply.put("data", data.toJSONString());
        return reply;
    }

    /** The card, made with a new serial and key the first time. */
    private Card card(String customerCode, long asn) {
        return hceCards.computeIfAbsent(customerCode + ":" + asn, id -> {
            Card card = new Card();
            card.customerCode = customerCode;
            card.snr = hex(4);
            card.key = hex(16);
            return card;
        });
    }

    private Card bySnr(String snr) {
        for (Card card : hceCards.values()) {
            if (card.snr.equalsIgnoreCase(String.valueOf(snr))) {
                return card;
            }
        }
        return null;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        server.random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format(Locale.ROOT, "%02X", x & 0xFF));
        }
        return s.toString();
    }

    private static String mac(String keyHex, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(TsmServer.hex(keyHex), "HmacSHA1"));
            StringBuilder s = new StringBuilder();
            for (byte x : mac.doFinal(String.valueOf(text).getBytes(StandardCharsets.UTF_8))) {
                s.append(String.format(Locale.ROOT, "%02X", x & 0xFF));
            }
            return s.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
