/*
 * Runnable that selects the last row of the note detail list, for example row 9 when the adapter
 * holds 10 items.
 */
package com.belvaza.ui.activity.bbs;

class BbsScrollToBottomTask implements Runnable {

    final BbsNoteDetailActivity activity;

    BbsScrollToBottomTask(BbsNoteDetailActivity noteDetailActivity) {
        activity = noteDetailActivity;
    }

    @Override
    public void run() {
        activity.listView.setSelection(-1 + activity.adapter.getCount());
    }
}
