/*
 * Starts an NfcInductionTask only while isIdle holds, tracking it in the TaskManager task list; a
 * request made while busy is dropped.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import cn.drarara.nfc.ecard.fzinfolk.util.task.card.TaskManager;

/**Nfc感应参数获取任务加载器manager
 */
public class NfcInductionLoader extends TaskManager {

    public void fetchNfcInduction(Context context, String APPID, String APPKey, String APPSecret, NfcInductionCallback callback) {
        if (this.isIdle()) {
            synchronized (this) {
                int version = Build.VERSION.SDK_INT;
                NfcInductionTask task = new NfcInductionTask(this, context, APPID, APPKey, APPSecret, callback);
                // The task is registered before it starts, so removeTask in its completion or
                // cancel path finds it.
                addTask(task);
                if (version < 11) {
                    task.execute();
                } else {
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        }
    }
}
