/*
 * Helpers for subclasses that turn card replies into values. The number parsers fall back to 0 and
 * the JSON parser to null. parseResponse wraps a raw reply in a ResData.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.task.card;

import cn.drarara.nfc.ecard.fzinfolk.util.StringUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.codec.CardDataUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResData;

import com.alibaba.fastjson.JSONObject;

public class BaseParser {



    /**
     * Malformed text yields 0, the same result as the text "0".
     */
    protected double parseDouble(String str) {
        double i = 0;
        try {
           i = Double.parseDouble(str);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return i;
    }

    protected int parseInt(String str) {
        int i = 0;
        try {
            i = Integer.parseInt(str);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * Unless CardDataUtil reports failure, the extracted body goes into a 2109 ResData whose
     * message is the card's error text, or the default text when that is empty. A failing reply
     * gives a ResData built only from its status code.
     */
    protected ResData parseResponse(byte[] bytes){
        String response=null;
        String message="读卡失败，请重新放卡（2109）";
        ResData resData=null;
        if (!CardDataUtil.isFailure(bytes)) {
             response = CardDataUtil.extractBody(bytes);
            String error = CardDataUtil.getErrorMessage(response);
            if (StringUtil.isEmpty(error)){
                resData= new ResData(2109, message);
                resData.setBODY(response);
            }else {
                 resData=new ResData(2109,error);
                resData.setBODY(response);
            }
        }else {
            resData=new ResData(CardDataUtil.getStatusCode(bytes));
        }

        return resData;
    }

    protected <T> T parseJson(String json, Class<T> clazz) {
        T data = null;
        try {
            data = JSONObject.parseObject(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }
}
