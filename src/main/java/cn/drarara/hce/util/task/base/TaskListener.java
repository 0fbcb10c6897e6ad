/*
 * Receives a task's ResData result and a separate finished signal.
 */
package cn.drarara.hce.util.task.base;

import cn.drarara.hce.util.network.res.ResData;

public interface TaskListener {
    void onTaskResult(ResData resData);
    void onTaskFinished();
}
