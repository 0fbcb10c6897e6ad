/*
 * Passes the trimmed nickname text to the activity without closing the profile-completion dialog,
 * unlike the confirm listener. An input of "  Ann " is passed as "Ann".
 */
package com.belvaza.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

class IndexSearchSubmitListener implements OnClickListener {

    final IndexActivity activity;
    final EditText inputText;

    IndexSearchSubmitListener(IndexActivity activity, EditText inputText) {
        this.activity = activity;
        this.inputText = inputText;
    }

    @Override
    public void onClick(View v) {
        activity.updateNickname(inputText.getText().toString().trim());
    }
}
