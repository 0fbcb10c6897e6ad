/*
 * Stands in for the card-system (TSM) server that the NFC claim module (TsmServiceClient) and the HCE
 * module (TsmApiClient) post to. It is served by the backend replacement on the same port, at PATH;
 * the app reaches it through ApplicationPreference.setTsmServerUrl (CampusServer.getTsmUrl()).
 * Every call is one JSON object naming its "command"; the answer is the CommonDataResp envelope.
 *
 * The claim part keeps the unclaimed money of each card (seed.json "tsm": cards with their keys and
 * items) and loads it the way a card system does: for a CPU card it checks the card's MAC1, answers
 * MAC2 for the card's CREDIT FOR LOAD and removes the item once the card's TAC confirms the load; for
 * a Mifare card it hands out the sector keys, reads the sectors' data and writes the new purse blocks.
 * MACs are HMAC-SHA256 (first 4 bytes, 8 for EXTERNAL AUTHENTICATE) under the card's key, over the
 * hex of the fields named in mac(...) calls below; the stand-in card computes the same.
 * Mifare sectors (4, as getM1Secret lists them; blocks read: 3, 2, 3, 1):
 * sector 1 blocks 0-2: customer id(3) card no(4) card sn(1) asn(8) | outid (16, ASCII) | icno (16, ASCII);
 * sector 2 blocks 1-2: name (16, GBK) | reset date (4, BCD yyyyMMdd) business sn (2);
 * sector 3 blocks 0-2: main purse balance(4) counter(2) load counter(2) ... check byte | 0 | 0;
 * sector 4 block 1: subsidy purse, the same as sector 3's first block.
 */
package com.belvaza.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

class TsmServer {

    static final String PATH = "/admin/tsm_iface/app_service.action";

    private final CampusServer server;
    /** the HCE calls (card emulation, pay code) */
    final HceServices hce;

    /** the cards the card system knows (seed "tsm".cards), with their unclaimed items; built on first use */
    private List<JSONObject> cards;
    /** granted loads (BankLK, CommissionPay) not yet confirmed, by card asn + plan id */
    private final Map<String, JSONObject> grants = new ConcurrentHashMap<>();
    /** the logs the module uploaded (uploadLog, uploadDrawMoneyLog) */
    final List<String> logs = new ArrayList<>();

    TsmServer(CampusServer server) {
        this.server = server;
        this.hce = new HceServices(server);
    }

    /** Answers one posted request body. */
    byte[] handle(byte[] body) {
        JSONObject request = JSON.parseObject(new String(body, StandardCharsets.UTF_8));
        String command = request.getString("command");
        JSONObject reply = claim(command, request);
        if (reply == null) {
            reply = hce.handle(command, request);
        }
        if (reply == null) {
            reply = envelope(1, "不支持的服务：" + command, null);
        }
        return reply.toJSONString().getBytes(StandardCharsets.UTF_8);
    }

    /** The NFC claim module's calls; null for a command (or data-transfer service) it does not serve. */
    private synchronized JSONObject claim(String command, JSONObject request) {
        if (cards == null) {
            cards = new ArrayList<>();
            for (Object o : server.seed.getJSONObject("tsm").getJSONArray("cards")) {
                cards.add((JSONObject) ((JSONObject) o).clone());
                cards.get(cards.size() - 1).put("unclaimed", new JSONArray(((JSONObject) o).getJSONArray("unclaimed")));
            }
        }
        if (command == null) {
            return null;
        }
        switch (command) {
            case "TSM01008":
                String service = request.getString("serviceNo");
                if (service == null) {
                    return null;
                }
                JSONObject data = request.getString("data") == null ? new JSONObject() : JSON.parseObject(request.getString("data"));
                JSONObject result = transfer(service, data);
                return result == null ? null : envelope(0, "", result.toJSONString());
            case "TSM01099":
                if (request.getString("msg") == null || !request.getString("msg").startsWith("FZInfo-->")) {
                    return null;
                }
                logs.add(request.getString("msg"));
                return envelope(0, "", null);
            case "uploadDrawMoneyLog":
                logs.add(request.toJSONString());
                return envelope(0, "", null);
            case "getNfcInduction":
                JSONObject induction = envelope(0, "", null);
                induction.put("induction", server.seed.getJSONObject("tsm").getIntValue("induction"));
                return induction;
            case "getM1Secret":
                return m1Secret(request.getString("cardno"));
            case "parseM1SectorData":
                return parseSectors(request.getString("data"));
            case "rechargeM1":
                return rechargeM1(request);
            case "queryLK4Sup":
                return queryLK4Sup(JSON.parseObject(request.getString("data")));
            default:
                return null;
        }
    }

    /** The data-transfer (TSM01008) services: the ResData answer {RESULT, MSG, BODY}, null if not served. */
    private JSONObject transfer(String service, JSONObject data) {
        JSONObject card;
        switch (service) {
            case "S01038":
                JSONObject version = new JSONObject();
                version.put("_result", true);
                version.put("_code", 0);
                version.put("ecardVersion", server.seed.getJSONObject("tsm").getString("ecardVersion"));
                return version;
            case "GetSamNO":
                JSONObject sam = new JSONObject();
                sam.put("SAMCARDNO", server.seed.getJSONObject("tsm").getString("samNo"));
                return resData(100, "", sam.toJSONString());
            case "GetFZinfo":
                card = findCard(data.getString("asn"));
                if (card == null) {
                    return resData(-1, "该卡未开通领款业务");
                }
                if (card.getJSONArray("unclaimed").isEmpty()) {
                    return resData(-1, "您暂无未领款项");
                }
                return resData(100, "", card.getJSONArray("unclaimed").toJSONString());
            case "queryLK4DL":
                card = findCard(data.getString("cardphyid"));
                if (card == null || card.getJSONArray("unclaimed").isEmpty()) {
                    return resData(-1, "您暂无未领款项");
                }
                JSONObject detail = new JSONObject();
                detail.put("idserial", card.getString("outid"));
                detail.put("username", card.getString("name"));
                JSONArray trades = new JSONArray();
                for (Object o : card.getJSONArray("unclaimed")) {
                    JSONObject trade = new JSONObject();
                    trade.put("txid", ((JSONObject) o).getIntValue("ID"));
                    trade.put("txamt", ((JSONObject) o).getString("OPFARE"));
                    trade.put("txname", ((JSONObject) o).getString("ACCDESCRP"));
                    trades.add(trade);
                }
                detail.put("tradelist", trades);
                return resData(100, "", detail.toJSONString());
            case "BankLK":
                return data.getIntValue("processtype") == 1 ? confirmLoad(data) : grantLoad(data);
            case "CommissionPay":
                return commissionPay(data);
            case "ReWriteResetDT":
                card = findCard(data.getString("asn"));
                if (card == null || data.getString("randomno") == null) {
                    return resData(-9, "卡片信息有误");
                }
                JSONObject auth = new JSONObject();
                auth.put("COMMAND", mac(card.getString("loadKey"), 8, "AUTH", data.getString("randomno")));
                return resData(100, "", auth.toJSONString());
            default:
                return null;
        }
    }

    /** BankLK request: checks the item and (CPU card) the card's MAC1, grants the load with MAC2. */
    private JSONObject grantLoad(JSONObject data) {
        JSONObject card = findCard(data.getString("asn"));
        JSONObject item = card == null ? null : findItem(card, data.getIntValue("planid"));
        if (item == null) {
            return resData(-9, "未找到该笔未领款");
        }
        String opdt = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
        String mac2 = "0";
        if ("cpu".equals(card.getString("type"))) {
            String terminal = String.format("%012X", Long.parseLong(data.getString("samcardno")));
            String mac1 = mac(card.getString("loadKey"), 4, "LOAD1", hex8(data.getLongValue("rand")),
                    String.format("%04X", data.getIntValue("saveopcount")), hex8(data.getLongValue("oddfare")),
                    hex8(item.getIntValue("OPFARE")), terminal);
            if (!mac1.equals(hex8(data.getLongValue("mac1")))) {
                return resData(-9, "MAC1校验失败");
            }
            mac2 = String.valueOf(Long.parseLong(mac(card.getString("loadKey"), 4, "LOAD2", hex8(data.getLongValue("rand")),
                    String.format("%04X", data.getIntValue("saveopcount")), hex8(item.getIntValue("OPFARE")), terminal, opdt), 16));
        }
        JSONObject grant = new JSONObject();
        grant.put("opdt", opdt);
        grant.put("opfare", item.getIntValue("OPFARE"));
        grant.put("saveopcount", data.getIntValue("saveopcount"));
        grant.put("samcardno", data.getString("samcardno"));
        grants.put(card.getString("asn") + "/" + item.getIntValue("ID"), grant);
        JSONObject body = new JSONObject();
        body.put("OPDT", opdt);
        body.put("MAC2", mac2);
        body.put("RESETDT", item.getString("RESETDT"));
        body.put("OPFARE", item.getIntValue("OPFARE"));
        body.put("ACCCODE", item.getIntValue("ACCCODE"));
        body.put("PLANID", item.getIntValue("ID"));
        return resData(100, "", body.toJSONString());
    }

    /** BankLK confirmation (processtype 1): the load's TAC must be the card's (or rechargeM1's); then the item is gone. */
    private JSONObject confirmLoad(JSONObject data) {
        JSONObject card = findCard(data.getString("asn"));
        JSONObject grant = card == null ? null : grants.get(card.getString("asn") + "/" + data.getIntValue("planid"));
        if (grant == null || !grant.getString("opdt").equals(data.getString("opdt"))) {
            return resData(-9, "未找到该笔领款");
        }
        String tac;
        if ("cpu".equals(card.getString("type"))) {
            tac = mac(card.getString("loadKey"), 4, "TAC", hex8(data.getLongValue("oddfare")),
                    String.format("%04X", grant.getIntValue("saveopcount")), hex8(grant.getIntValue("opfare")),
                    String.format("%012X", Long.parseLong(grant.getString("samcardno"))), grant.getString("opdt"));
        } else {
            tac = grant.getString("tac");
        }
        if (tac == null || !tac.equals(hex8(data.getLongValue("tac")))) {
            return resData(-9, "TAC校验失败");
        }
        grants.remove(card.getString("asn") + "/" + data.getIntValue("planid"));
        card.getJSONArray("unclaimed").remove(findItem(card, data.getIntValue("planid")));
        return resData(100, "领款确认成功");
    }

    /** CommissionPay (subsidy zero-out): operationtype 0 grants the debit of the whole subsidy purse (CPU: MAC1). */
    private JSONObject commissionPay(JSONObject data) {
        JSONObject card = findCard(data.getString("asn"));
        if (card == null) {
            return resData(-9, "卡片信息有误");
        }
        if (data.getIntValue("operationtype") != 0) {
            grants.remove(card.getString("asn") + "/zero");
            return resData(100, "冲零确认成功");
        }
        String opdt = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
        JSONObject grant = new JSONObject();
        grant.put("opdt", opdt);
        grant.put("opfare", 0);
        grants.put(card.getString("asn") + "/zero", grant);
        JSONObject body = new JSONObject();
        body.put("FAREID", 1);
        body.put("OPDT", opdt);
        body.put("MAC1", "cpu".equals(card.getString("type")) ? mac(card.getString("loadKey"), 4, "PURCHASE",
                hex8(data.getLongValue("randomno")), String.format("%04X", data.getIntValue("opcount")), hex8(data.getIntValue("opfare")),
                String.format("%012X", Long.parseLong(data.getString("samcardno"))), opdt) : "00000000");
        return resData(100, "", body.toJSONString());
    }

    /** getM1Secret: NN, the sector numbers, each sector's key A (+2 bytes) masked with a fresh mac, the mac. */
    private JSONObject m1Secret(String cardno) {
        JSONObject card = findCard(cardno);
        if (card == null || !"m1".equals(card.getString("type"))) {
            return envelope(2101, "该卡未开通领款业务", null);
        }
        int mask = server.random.nextInt();
        StringBuilder keys = new StringBuilder();
        for (int sector = 1; sector <= 4; sector++) {
            byte[] key = hex(card.getString("keyA") + "0000");
            for (int i = 0; i < key.length; i++) {
                keys.append(String.format("%02X", (key[i] ^ (mask >> (24 - 8 * (i % 4)))) & 0xff));
            }
        }
        return envelope(0, "", "04" + "01020304" + keys + hex8(mask & 0xffffffffL));
    }

    /** parseM1SectorData: the card's fields from the sectors it read (layout at the top). */
    private JSONObject parseSectors(String data) {
        JSONObject card = data == null || data.length() != 288 ? null : findCard(data.substring(16, 32));
        if (card == null) {
            return envelope(2101, "扇区数据有误", null);
        }
        JSONObject fields = new JSONObject();
        fields.put("customerid", Long.parseLong(data.substring(0, 6), 16));
        fields.put("cardno", Long.parseLong(data.substring(6, 14), 16));
        fields.put("cardsn", Integer.parseInt(data.substring(14, 16), 16));
        fields.put("asn", data.substring(16, 32));
        fields.put("outid", text(data.substring(32, 64), StandardCharsets.US_ASCII));
        fields.put("icno", text(data.substring(64, 96), StandardCharsets.US_ASCII));
        fields.put("username", text(data.substring(96, 128), Charset.forName("GBK")));
        String reset = data.substring(128, 136);
        fields.put("resetdate", reset.substring(0, 4) + "-" + reset.substring(4, 6) + "-" + reset.substring(6));
        fields.put("affairid07", Integer.parseInt(data.substring(136, 140), 16));
        fields.put("oddfare", Integer.parseInt(data.substring(160, 168), 16));
        fields.put("opcount", Integer.parseInt(data.substring(168, 172), 16));
        fields.put("saveopcount", Integer.parseInt(data.substring(172, 176), 16));
        fields.put("suboddfareacc", Integer.parseInt(data.substring(256, 264), 16));
        fields.put("subopcount", Integer.parseInt(data.substring(264, 268), 16));
        fields.put("subsaveopcount", Integer.parseInt(data.substring(268, 272), 16));
        fields.put("sumfare", fields.getIntValue("oddfare") + fields.getIntValue("suboddfareacc"));
        return envelope(0, "", fields.toJSONString());
    }

    /**
     * rechargeM1: the new purse blocks (sectors 3 and 4) for a granted load (wallet 0 main, 1 subsidy)
     * or a granted zero-out; the TAC answered is the one the confirmation must bring.
     */
    private JSONObject rechargeM1(JSONObject request) {
        JSONObject card = findCard(request.getString("cardno"));
        String blocks = request.getString("sectorData");
        JSONObject grant = null;
        String grantKey = null;
        if (card != null) {
            for (Map.Entry<String, JSONObject> entry : grants.entrySet()) {
                if (entry.getKey().startsWith(card.getString("asn") + "/") && entry.getValue().getString("opdt").equals(request.getString("time"))
                        && entry.getValue().getIntValue("opfare") == request.getIntValue("money") && entry.getValue().getString("tac") == null) {
                    grant = entry.getValue();
                    grantKey = entry.getKey();
                }
            }
        }
        if (grant == null || blocks == null || blocks.length() != 128) {
            return envelope(2101, "未找到可写入的领款", null);
        }
        int at = request.getIntValue("wallet") == 1 ? 96 : 0;
        long balance = grantKey.endsWith("/zero") ? 0 : Long.parseLong(blocks.substring(at, at + 8), 16) + request.getIntValue("money");
        int count = Integer.parseInt(blocks.substring(at + 12, at + 16), 16) + 1;
        String purse = hex8(balance) + blocks.substring(at + 8, at + 12) + String.format("%04X", count) + blocks.substring(at + 16, at + 30);
        int check = 0;
        for (int i = 0; i < 30; i += 2) {
            check ^= Integer.parseInt(purse.substring(i, i + 2), 16);
        }
        purse += String.format("%02X", check);
        String written = blocks.substring(0, at) + purse + blocks.substring(at + 32);
        String tac = mac(card.getString("keyA"), 4, "TAC", purse, grant.getString("opdt"));
        grant.put("tac", tac);
        JSONObject reply = envelope(0, "", written);
        reply.put("tac", tac);
        return reply;
    }

    /** queryLK4Sup: the card's unclaimed items as a Supwisdom table (batchno, seqno, summary, amount in yuan). */
    private JSONObject queryLK4Sup(JSONObject query) {
        JSONObject card = null;
        for (int i = 0; i < query.getJSONArray("colname").size(); i++) {
            if ("cardphyid".equals(query.getJSONArray("colname").getString(i))) {
                card = findCard(query.getJSONArray("rowdata").getString(i));
            }
        }
        JSONObject table = new JSONObject();
        table.put("retcode", card == null ? 1 : 0);
        table.put("retmsg", card == null ? "该卡未开通领款业务" : "");
        table.put("colname", JSON.parseArray("[\"batchno\",\"seqno\",\"summary\",\"amount\"]"));
        JSONArray rows = new JSONArray();
        if (card != null) {
            for (Object o : card.getJSONArray("unclaimed")) {
                JSONObject item = (JSONObject) o;
                rows.add(JSON.parseArray(JSON.toJSONString(new Object[] {"", item.getString("ID"), item.getString("ACCDESCRP"),
                        String.format(Locale.US, "%.2f", item.getIntValue("OPFARE") / 100.0)})));
            }
        }
        table.put("rowdata", rows);
        return envelope(0, "", table.toJSONString());
    }

    /** A card by its asn or its tag uid. */
    private JSONObject findCard(String key) {
        for (JSONObject card : cards) {
            if (key != null && (key.equalsIgnoreCase(card.getString("asn")) || key.equalsIgnoreCase(card.getString("uid")))) {
                return card;
            }
        }
        return null;
    }

    private static JSONObject findItem(JSONObject card, int id) {
        for (Object o : card.getJSONArray("unclaimed")) {
            if (((JSONObject) o).getIntValue("ID") == id) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    static JSONObject envelope(int code, String message, String data) {
        JSONObject reply = new JSONObject();
        reply.put("resultCode", code);
        reply.put("resultMessage", message);
        reply.put("data", data);
        return reply;
    }

    private static JSONObject resData(int result, String message) {
        return resData(result, message, null);
    }

    private static JSONObject resData(int result, String message, String body) {
        JSONObject data = new JSONObject();
        data.put("RESULT", result);
        data.put("MSG", message);
        data.put("BODY", body);
        return data;
    }

    private static String hex8(long value) {
        return String.format("%08X", value & 0xffffffffL);
    }

    static byte[] hex(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    private static String text(String hex, Charset charset) {
        return new String(hex(hex), charset).replace("\0", "").trim();
    }

    /** The first length bytes of HMAC-SHA256 under the key (hex) over the parts, as upper-case hex. */
    static String mac(String keyHex, int length, String... parts) {
        try {
            Mac hmac = Mac.getInstance("HmacSHA256");
            hmac.init(new SecretKeySpec(hex(keyHex), "HmacSHA256"));
            byte[] sum = hmac.doFinal(String.join("", parts).getBytes(StandardCharsets.US_ASCII));
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < length; i++) {
                sb.append(String.format("%02X", sum[i]));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
