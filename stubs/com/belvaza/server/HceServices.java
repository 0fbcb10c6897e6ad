/*
 * Part of the card-system (TSM) server replacement (see TsmServer): the HCE calls of TsmApiClient.
 */
package com.belvaza.server;

import com.alibaba.fastjson.JSONObject;

class HceServices {

    private final CampusServer server;

    HceServices(CampusServer server) {
        this.server = server;
    }

    /** The CommonDataResp answer to one call, or null for a command (or data-transfer service) it does not serve. */
    JSONObject handle(String command, JSONObject request) {
        return null;
    }
}
