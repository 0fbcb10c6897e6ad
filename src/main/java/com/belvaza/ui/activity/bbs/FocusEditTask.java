/*
 * Delayed task posted after a photo is accepted. It puts focus back on the reply text field and
 * switches the input panel to the keyboard.
 */
package com.belvaza.ui.activity.bbs;

class FocusEditTask implements Runnable {
    final PhotoSelectCallback callback;

    FocusEditTask(PhotoSelectCallback photoSelectCallback) {
        this.callback = photoSelectCallback;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.callback.popup.editText.requestFocus();
        this.callback.popup.faceLayout.switchToKeyboard();
    }
}
