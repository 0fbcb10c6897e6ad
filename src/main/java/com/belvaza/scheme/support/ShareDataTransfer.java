/*
 * Reads the share title, text, link and image URL from the JSON args into ShareActivity's extras
 * and always returns true.
 */
package com.belvaza.scheme.support;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.scheme.AbsSchemeDataTransfer;
import com.belvaza.ui.activity.share.ShareActivity;

import java.util.HashMap;

public class ShareDataTransfer extends AbsSchemeDataTransfer
{

    @Override
    public boolean transferData(HashMap<String, Object> map, String args)
    {
//        shareTitle：分享内容的标题
//        content：分享文案
//        url：分享内容链接
//        icon：要分享的图片的url
        String title = "";
        String content = "";
        String url = "";
        String icon = "";
        if (!TextUtils.isEmpty(args))
        {
            JSONObject jsonObject = JSON.parseObject(args);
            if (jsonObject.containsKey("shareTitle"))
            {
                title = jsonObject.getString("shareTitle");
            }
            if (jsonObject.containsKey("content"))
            {
                content = jsonObject.getString("content");
            }
            if (jsonObject.containsKey("url"))
            {
                url = jsonObject.getString("url");
            }
            if (jsonObject.containsKey("icon"))
            {
                icon = jsonObject.getString("icon");
            }
            // The four extras are put only inside the non-empty-args branch, so with empty args
            // the map gets none of them.
            map.put(ShareActivity.EXTRA_TITLE, title);
            map.put(ShareActivity.EXTRA_CONTENT, content);
            map.put(ShareActivity.EXTRA_URL, url);
            map.put(ShareActivity.EXTRA_ICON, icon);
        }
        return true;
    }

}
