/*
 * Builds the payload for the service code returned by getServiceData, carrying a friend id and
 * name, an optional group id, a message content and a flag. Callers fill the fields through the
 * setters first; getDataValue reads them all at call time into a fresh JSONObject.
 */
package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

public class BbsAddGoodFriendRequest extends BaseLoginServiceRequest {

    private long friendId;
    /**
     * groupId is boxed, so it stays null when never set, unlike friendId.
     */
    private Long groupId;
    private String friendName;
    private String content;
    private String flag;
    
    public BbsAddGoodFriendRequest() {
        super();
        
    }

    public String getContent() {
        return content;
    }

    @Override
    protected JSONObject getDataValue() {
        JSONObject object = new JSONObject();
        object.put("friendId", friendId);
        object.put("groupId", groupId);
        object.put("friendName", friendName);
        object.put("content", content);
        object.put("flag", flag);
        return object;
    }

    public String getFlag() {
        return flag;
    }

    public long getFriendId() {
        return friendId;
    }

    public String getFriendName() {
        return friendName;
    }

    public Long getGroupId() {
        return groupId;
    }

    @Override
    protected String getServiceData() {
        return "TXQ_GR002";
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setFriendId(long friendId) {
        this.friendId = friendId;
    }

    public void setFriendName(String friendName) {
        this.friendName = friendName;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

}
