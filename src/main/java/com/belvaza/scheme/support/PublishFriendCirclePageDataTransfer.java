/*
 * Puts the JSON content field under arg_content when args is non-empty and returns true either
 * way. A missing content field puts null.
 */
package com.belvaza.scheme.support;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.scheme.AbsSchemeDataTransfer;

import java.util.HashMap;

public class PublishFriendCirclePageDataTransfer extends AbsSchemeDataTransfer
{

    @Override
    public boolean transferData(HashMap<String, Object> map, String args)
    {
        if (!TextUtils.isEmpty(args))
        {
            JSONObject jsonObject = JSON.parseObject(args);
            String content = jsonObject.getString("content");
            map.put("arg_content", content);
        }
        return true;
    }
}
