/*
 * Confirm button of the profile-completion dialog: it closes the dialog, then passes the typed
 * nickname to the activity with surrounding whitespace trimmed. An all-blank input arrives as an
 * empty string.
 */
package com.belvaza.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

class IndexSearchClickListener implements OnClickListener {

    final IndexActivity activity;
    final EditText inputText;

    IndexSearchClickListener(IndexActivity activity, EditText inputText) {
        this.activity = activity;
        this.inputText = inputText;
    }

    @Override
    public void onClick(View v) {
        activity.perfectInfoDialog.dismiss();
        activity.updateNickname(inputText.getText().toString().trim());
    }

}
