package com.belvaza.ui.activity.bbs;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The send button is enabled only while the reply box holds some non-blank text.
 */
class ReplyTextWatcher implements TextWatcher {
    final PostReplyPopup popup;

    ReplyTextWatcher(PostReplyPopup postReplyPopup) {
        this.popup = postReplyPopup;
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable s) {
        this.popup.sendButton.setEnabled(s.toString().trim().length() > 0);
    }
}
