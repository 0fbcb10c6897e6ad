/*
 * Touch interceptor for BasePopupWindow that dismisses the popup on a touch outside it and lets
 * every other event through.
 */
package com.belvaza.ui.widget;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchListener implements
        android.view.View.OnTouchListener {
    final BasePopupWindow owner;

    PopupTouchListener(BasePopupWindow owner){
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        // Returning true consumes the outside touch. Returning false for other events lets the
        // popup handle them as usual.
        if (ev.getAction() == MotionEvent.ACTION_OUTSIDE) {
            owner.popupWindow.dismiss();
            return true;
        }

        return false;
    }

}
