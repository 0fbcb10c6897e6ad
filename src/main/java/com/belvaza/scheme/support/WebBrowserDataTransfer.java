package com.belvaza.scheme.support;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.scheme.AbsSchemeDataTransfer;

import java.util.HashMap;

/**
 * 通用webview：data 为 {"url":..., "title":...}，交给网页容器的 webpath、title
 */
public class WebBrowserDataTransfer extends AbsSchemeDataTransfer
{

    @Override
    public boolean transferData(HashMap<String, Object> map, String args)
    {
        if (!TextUtils.isEmpty(args))
        {
            JSONObject jsonObject = JSON.parseObject(args);
            map.put("webpath", jsonObject.getString("url"));
            if (jsonObject.containsKey("title"))
            {
                map.put("title", jsonObject.getString("title"));
            }
        }
        return true;
    }
}
