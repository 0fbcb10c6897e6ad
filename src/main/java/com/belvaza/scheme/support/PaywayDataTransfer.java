/*
 * Copies orderInfo and targetUrl from the JSON args into the map under PaywayTransferActivity's
 * extra keys, each only when present, and always returns true.
 */
package com.belvaza.scheme.support;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.scheme.AbsSchemeDataTransfer;
import com.belvaza.ui.activity.ecard.PaywayTransferActivity;

import java.util.HashMap;

public class PaywayDataTransfer extends AbsSchemeDataTransfer
{

    @Override
    public boolean transferData(HashMap<String, Object> map, String args)
    {
        if (!TextUtils.isEmpty(args))
        {
            JSONObject jsonObject = JSON.parseObject(args);
            // Because of the containsKey checks, an absent field adds no key. A field present with
            // a JSON null is still put, with a null value.
            if (jsonObject.containsKey("orderInfo"))
            {
                String orderInfo = jsonObject.getString("orderInfo");
                map.put(PaywayTransferActivity.EXTRA_ORDER_INFO, orderInfo);
            }
            if (jsonObject.containsKey("targetUrl"))
            {
                String targetUrl = jsonObject.getString("targetUrl");
                map.put(PaywayTransferActivity.EXTRA_TARGET_URL, targetUrl);
            }
        }
        return true;
    }
}
