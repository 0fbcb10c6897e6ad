/*
 * Parses a key-change reply into a ChangeKeyResult and records success or failure for the
 * ResponseData interface. toObjectFromJson must run first; before that the three getters return
 * null, null and false.
 */
package com.belvaza.rest.entities.login;

import com.beldatix.mobile.client.ResponseData;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeKeyResponseData implements ResponseData<ChangeKeyResult> {
    private ChangeKeyResult result;

    private String resultMsg;

    private boolean status;

    @Override
    public ChangeKeyResult getResultData() {
        return result;
    }

    @Override
    public String getResultMessage() {
        return resultMsg;
    }

    @Override
    public boolean getResultStatus() {
        return status;
    }

    @Override
    public void toObjectFromJson(String jsonString) {
        try {
            // Both "key" and "session" are required. A missing one, or text that is not a JSON
            // object, throws JSONException, which sets status to false and resultMsg to the
            // exception message. result is assigned before the reads, so it may then be a partly
            // filled object.
            JSONObject json = new JSONObject(jsonString);
            result = new ChangeKeyResult();
            result.setKey(json.getString("key"));
            result.setSession(json.getString("session"));
            resultMsg = "success";
            status = true;
        } catch (JSONException e) {
            e.printStackTrace();
            resultMsg = e.getMessage();
            status = false;
        }
    }

}
