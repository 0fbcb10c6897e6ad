/*
 * Handles the response to posting a reply on the note detail screen. On success it hides the
 * pop-up container, clears any picked images, removes the shadow, hands the result to the
 * activity, and then clears the reply input. An empty response shows a short toast instead.
 */
package com.belvaza.ui.activity.bbs;

import android.text.TextUtils;
import android.view.View;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextProgressTaskCallback;
import com.belvaza.rest.entities.bbs.ReplyBbsResponseData;
import com.belvaza.rest.entities.bbs.ReplyBbsResult;
import com.belvaza.ui.widget.ToastHelper;

class BbsReplySubmitCallback extends TextProgressTaskCallback {

    final BbsNoteDetailActivity activity;

    BbsReplySubmitCallback(BbsNoteDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void success(Object result) {
        handleReplyResult((ReplyBbsResult) result);
    }

    @Override
    public void responseEmpty() {
        super.responseEmpty();
        ToastHelper.show(this.activity, "开小差了~~~");
    }

    @Override
    protected ResponseData createResponseData(String data) {
        return new ReplyBbsResponseData();
    }

    protected void handleReplyResult(ReplyBbsResult result) {
        this.activity.popContainer.setVisibility(View.GONE);
        // selectedImages can be null, so it is checked before clearing.
        if(this.activity.selectedImages != null) {
            this.activity.selectedImages.clear();
        }
        this.activity.showShadow(false);
        // The activity consumes the result before the reply input is reset and emptied.
        this.activity.handleReplyResult(result);
        this.activity.resetReplyInput();
        this.activity.inputEditText.setText("");
        if (!TextUtils.isEmpty(result.getScore())) {
        }
    }

}
