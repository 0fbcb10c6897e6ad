/*
 * Keeps the post editor's hints in step with its text on each change: empty text shows the input
 * hint and the disabled confirm icon, and non-empty text shows the enabled icon plus an overflow
 * counter past 140 characters. Each change also runs topic matching again on the editor's text.
 */
package com.belvaza.ui.activity.bbs;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.drarara.jinmifeng.ncp.R;

import java.util.List;

class PostNoteTextWatcher implements TextWatcher {
    final BbsPostNoteActivity activity;
    private List<Object> matchedItems;

    PostNoteTextWatcher(BbsPostNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(s)) {
            activity.inputNumberHint.setVisibility(View.VISIBLE);
            activity.setHeadSettingImage(R.drawable.icon_confirm_unable);
        } else {
            activity.setHeadSettingImage(R.drawable.btn_confirm);
            activity.inputNumberHint.setVisibility(View.GONE);
            // Over 140 characters, the excess shows as a negative count, e.g. 150 gives -10字;
            // otherwise the counter is cleared. Empty text leaves the counter as it was.
            if (s.length() > 140) {
                activity.exceedNumberText.setText("-" + (s.length() - 140)
                        + "字");
            } else {
                activity.exceedNumberText.setText("");
            }
        }
        // The previous result is passed back in, and the returned list is kept for the next
        // change.
        matchedItems = activity.topicHelper.matchTopics(activity.inputEditText.getText(), matchedItems);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
