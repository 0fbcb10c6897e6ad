/*
 * Parses a friend-info response body into FriendItem objects, one per element of its "data" array;
 * WXGroupMemberWXProfile uses it for avatar lookups.
 */
package com.belvaza.imnew.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

import java.util.ArrayList;
import java.util.List;

public class GetFriendInfoResponseData extends AbstractResponseData<List<FriendItem>> {

    @Override
    protected List<FriendItem> translateToObject(String data) {
        JSONObject jsonObject = JSON.parseObject(data);
        JSONArray array = jsonObject.getJSONArray("data");
        List<FriendItem> customUserList = new ArrayList<>();
        // An empty array gives an empty list. A key missing from an element leaves that field
        // null, since fastjson's getString returns null for absent keys.
        for(int i =0 ;i< array.size();i++){
            JSONObject json= array.getJSONObject(i);
            FriendItem user = new FriendItem();
            // The JSON key "id" becomes the identifier.
            user.setIdentifier(json.getString("id"));
            user.setName(json.getString("name"));
            user.setNickName(json.getString("nickName"));
            user.setSex(json.getString("sex"));
            user.setCustomPic(json.getString("customPic"));
            user.setCustomerId(json.getString("customerId"));
            user.setCustomerName(json.getString("customerName"));
            customUserList.add(user);
        }
        return customUserList;
    }
}
