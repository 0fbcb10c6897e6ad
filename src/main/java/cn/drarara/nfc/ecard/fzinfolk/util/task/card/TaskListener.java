package cn.drarara.nfc.ecard.fzinfolk.util.task.card;

import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResData;

/**
 * Callbacks for a card task; onFinished marks the end of a task, and onProgress, onResult and
 * onError report its progress, result and failure.
 */
public interface TaskListener {

    /**
     * 进度
     *
     * @param message 信息
     */
    void onProgress(String message);

    /**
     * 结果
     *
     * @param result 结果数据
     */
    void onResult(ResData result);

    /**
     * 任务结束
     */
    void onFinished();

    /**
     * 异常
     *
     * @param msg 异常信息
     */
    void onError(String msg);
}
