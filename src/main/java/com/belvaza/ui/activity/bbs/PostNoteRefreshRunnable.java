package com.belvaza.ui.activity.bbs;

class PostNoteRefreshRunnable implements Runnable {
    final BbsPostNoteActivity activity;

    PostNoteRefreshRunnable(BbsPostNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Reloads through the post loader.
        activity.postLoader.load();
    }
}
