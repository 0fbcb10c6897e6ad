package cn.drarara.hce.util.task;

import android.os.AsyncTask;

import cn.drarara.hce.util.network.res.ResData;

/**
 * 结果为 ResData 的异步任务
 */
public abstract class ResDataTask extends AsyncTask<Integer, Integer, ResData> {
}
