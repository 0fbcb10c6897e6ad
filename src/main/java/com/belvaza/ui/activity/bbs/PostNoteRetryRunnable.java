package com.belvaza.ui.activity.bbs;

class PostNoteRetryRunnable implements Runnable {
    final BbsPostNoteActivity activity;

    PostNoteRetryRunnable(BbsPostNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Retries the post loader.
        activity.postLoader.load();
    }
}
