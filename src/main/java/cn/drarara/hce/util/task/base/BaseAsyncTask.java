package cn.drarara.hce.util.task.base;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.core.util.StringUtils;

import cn.drarara.hce.util.network.res.ResData;

/**
 * 异步任务基类：子类实现 doInBackground(Integer...) 返回 ResData，在 onPostExecute(Object) 中取结果
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class BaseAsyncTask extends AsyncTask {

    protected abstract ResData doInBackground(Integer... params);

    /** 把 execute 传入的参数交给子类的 doInBackground(Integer...) */
    @Override
    protected final Object doInBackground(Object[] params) {
        Integer[] ints = new Integer[params == null ? 0 : params.length];
        for (int i = 0; i < ints.length; i++) {
            ints[i] = (Integer) params[i];
        }
        return doInBackground(ints);
    }

    /** 空串或解析失败时返回 null */
    protected <T> T json4Obj(String json, Class<T> clazz) {
        T t = null;
        if (!StringUtils.isBlank(json)) {
            try {
                t = JSONObject.parseObject(json, clazz);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return t;
    }
}
