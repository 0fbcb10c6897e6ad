/*
 * Base for background card tasks: an untyped AsyncTask whose background step passes its arguments,
 * as Integers, to loadResult, which subclasses override to build a ResData. It also holds message,
 * enabled, body and extra values that callers set and read, and a JSON helper that returns null on
 * parse errors.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.task.card;

import android.os.AsyncTask;

import cn.drarara.nfc.ecard.fzinfolk.util.StringUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResData;

import com.alibaba.fastjson.JSONObject;

public class BaseNFCAsyncTask extends AsyncTask{

    private String message;
    private boolean enabled=false;
    private String body;
    private String extra;

    protected ResData loadResult(Integer... params) {
        return null;
    }


    protected String getBody() {
        return body;
    }

    public String getExtra() {
        return extra;
    }

    protected void setBody(String body) {
        this.body = body;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * The default read-failure text is stored on first read when no message was set, so the result
     * is never empty.
     */
    public String getMessage() {
        if (StringUtil.isEmpty(message)){
            message="读卡失败，请重新放卡（2109）";
        }
        return message;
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

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Copying into Integer[] throws ArrayStoreException if any argument given to execute is
        // not an Integer.
        return loadResult(java.util.Arrays.copyOf(params, params.length, Integer[].class));
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }
}
