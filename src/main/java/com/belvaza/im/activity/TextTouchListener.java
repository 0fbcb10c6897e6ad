package com.belvaza.im.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Remembers which group's search box was touched, so it gets focus back when the list redraws it.
 */
class TextTouchListener implements View.OnTouchListener {

    final ContactTreeAdapter adapter;
    final int position;

    TextTouchListener(ContactTreeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            adapter.focusPosition = position;
        }
        // The touch is not consumed, so the EditText still places the cursor.
        return false;
    }
}
