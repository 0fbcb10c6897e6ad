/*
 * Stands in for the card-system (TSM) server that the NFC claim module (TsmServiceClient) and the HCE
 * module (TsmApiClient) post to. It is served by the backend replacement on the same port, at PATH;
 * the app reaches it through ApplicationPreference.setTsmServerUrl (CampusServer.getTsmUrl()).
 */
package com.belvaza.server;

import java.nio.charset.StandardCharsets;

class TsmServer {

    static final String PATH = "/admin/tsm_iface/app_service.action";

    private final CampusServer server;

    TsmServer(CampusServer server) {
        this.server = server;
    }

    /** Answers one posted request body. */
    byte[] handle(byte[] body) {
        String request = new String(body, StandardCharsets.UTF_8);
        return "".getBytes(StandardCharsets.UTF_8);
    }
}
