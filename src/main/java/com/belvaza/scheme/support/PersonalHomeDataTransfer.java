/*
 * Always puts the my_top view id under flag. When args is present, it also puts the JSON userId
 * under user_id, then returns true.
 */
package com.belvaza.scheme.support;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drarara.jinmifeng.ncp.R;
import com.belvaza.scheme.AbsSchemeDataTransfer;

import java.util.HashMap;

public class PersonalHomeDataTransfer extends AbsSchemeDataTransfer
{

    @Override
    public boolean transferData(HashMap<String, Object> map, String args)
    {
        map.put("flag", R.id.my_top);
        if (!TextUtils.isEmpty(args))
        {
            JSONObject jsonObject = JSON.parseObject(args);
            // userId is a boxed Long, so a missing userId field puts null under user_id rather
            // than throwing.
            Long userId = jsonObject.getLong("userId");
            map.put("user_id", userId);
        }
        return true;
    }
}
