/*
 * Parses JSON into the given class, returning null for null or empty input and, after printing the
 * stack trace, for any parse exception.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.task.card;

import cn.drarara.nfc.ecard.fzinfolk.util.StringUtil;

import com.alibaba.fastjson.JSONObject;

public class JsonUtil {

    public  <T> T parseJson(String json,Class<T> clazz){
        T data=null;
        if(!StringUtil.isEmpty(json)){

            try {
                data = JSONObject.parseObject(json, clazz);
            } catch (Exception e) {
                e.printStackTrace();

            }
        }

        return data;

    }
}
