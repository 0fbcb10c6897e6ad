/*
 * Opens the home screen on tab 1 and, when args is present, picks a sub tab from the JSON type
 * field.
 */
package com.belvaza.scheme.support;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.scheme.AbsSchemeDataTransfer;

import java.util.HashMap;

public class FriendCircleHomeDataTransfer extends AbsSchemeDataTransfer
{

    @Override
    public boolean transferData(HashMap<String, Object> map, String args)
    {
        map.put("arg_tab_index", 1);
        if (!TextUtils.isEmpty(args))
        {
            JSONObject jsonObject = JSON.parseObject(args);
            String type = jsonObject.getString("type");//hot 热门，all 全部，school 校园
            // The mapping is hot to 0, all to 1 and school to 2, and any other or missing type
            // falls back to 0. With empty args, no sub tab index is put at all.
            if ("hot".equals(type))
            {
                map.put("arg_bbs_subtab_index", 0); 
            }
            else  if ("all".equals(type))
            {
                map.put("arg_bbs_subtab_index", 1);
            }
            else if ("school".equals(type))
            {
                map.put("arg_bbs_subtab_index", 2); 
            }
            else
            {
                map.put("arg_bbs_subtab_index", 0);
            }
        }
        return true;
    }
}
