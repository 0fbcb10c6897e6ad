/*
 * Runs downloadImage off the calling thread for the picture named in a check result, reaching the
 * owning EcardErrorDialog through the callback that started it.
 */
package com.belvaza.common;

import com.belvaza.rest.entities.ecard.EcardServiceCheckResult;

/**
 * 下载提示图片线程
 */
 class PicDownloadThread extends Thread {
     final EcardCheckCallback callback;
     final EcardServiceCheckResult result;

    PicDownloadThread(EcardCheckCallback ecardCheckCallback, EcardServiceCheckResult result) {
        super();
        this.callback = ecardCheckCallback;
        this.result = result;
    }

    @Override
    public void run() {
        callback.owner.downloadImage(result.getData().getPic());
    }
}
