/*
 * Base background task for reading a card: AsyncTask runs doInBackground on a worker thread, which
 * casts the parameters to Integer[] and passes them to readCard, whose ResData becomes the task
 * result. It also keeps a silent flag and an error message that falls back to a default prompt.
 */
package com.drarara.mobile.ncp.ble.watchdata.util.task.card;

import android.os.AsyncTask;

import cn.drarara.nfc.ecard.fzinfolk.util.StringUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResData;

/**
 * 通用读卡
 */

public class ReadCardTask extends AsyncTask {

    /**
     * 不做任何提示，限制错误提示信息
     */
    private boolean silent = false;

    /**
     * 错误提示信息
     */
    private String message;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }


    public boolean isSilent() {
        return silent;
    }

    /**
     * When StringUtil.isEmpty reports the message empty, the fixed prompt is stored in the field,
     * so later calls return that same text.
     */
    public String getMessage() {
        if (StringUtil.isEmpty(this.message)) {
            this.message = "未读取到信息，请检查手环是否发卡！";
        }
        return this.message;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Callers must pass an Integer[]; any other array type makes this cast throw.
        return readCard((Integer[]) params);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    /**
     * The default returns null, so the task result stays null unless a subclass overrides this.
     */
    protected ResData readCard(Integer... param) {
        return null;
    }
}
