/*
 * Stands in for the card-system (TSM) server that the NFC claim module (TsmServiceClient) and the HCE
 * module (TsmApiClient) post to. It is served by the backend replacement on the same port, at PATH;
 * the app reaches it through ApplicationPreference.setTsmServerUrl (CampusServer.getTsmUrl()).
 * Every call is one JSON object naming its "command"; the answer is the CommonDataResp envelope.
 */
package com.belvaza.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

class TsmServer {

    static final String PATH = "/admin/tsm_iface/app_service.action";

    private final CampusServer server;
    /** the HCE calls (card emulation, pay code) */
    final HceServices hce;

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
            reply = new JSONObject();
            reply.put("resultCode", 1);
            reply.put("resultMessage", "不支持的服务：" + command);
        }
        return reply.toJSONString().getBytes(StandardCharsets.UTF_8);
    }

    /** The NFC claim module's calls; null for a command (or data-transfer service) it does not serve. */
    private JSONObject claim(String command, JSONObject request) {
        return null;
    }
}
