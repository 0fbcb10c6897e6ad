package com.belvaza.ui.activity.bbs;

class PostNoteStartRunnable implements Runnable {
    final BbsPostNoteActivity activity;

    PostNoteStartRunnable(BbsPostNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Triggers the post loader.
        activity.postLoader.load();
    }
}
